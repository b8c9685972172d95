/*
 * The accessor contract for a stored genre response: an int key, an int type and a to-many list of
 * genre entries.
 */
package io.realm;

import com.torletec.stalker.bean.genres.JSResponse;

public interface GenresResponseRealmProxyInterface {
    public int realmGet$genresResponseId();
    public void realmSet$genresResponseId(int value);

    public int realmGet$genresResponseType();
    public void realmSet$genresResponseType(int value);

    /**
     * The RealmList holds linked JSResponse objects. On a managed object, changing it must happen
     * inside a Realm write transaction.
     */
    public RealmList<JSResponse> realmGet$js();
    public void realmSet$js(RealmList<JSResponse> value);

}
