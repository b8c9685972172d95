/*
 * Declares Realm accessors for the short EPG response, a RealmList of ShortEpg entries.
 */
package io.realm;

import com.torletec.stalker.bean.channel.ShortEpg;

public interface ShortEpgResponseRealmProxyInterface {
    public RealmList<ShortEpg> realmGet$js();
    public void realmSet$js(RealmList<ShortEpg> value);
}
