/*
 * Declares Realm accessors for the EPG week response, a RealmList of EpgWeek entries.
 */
package io.realm;

import com.torletec.stalker.bean.channel.EpgWeek;

public interface EpgWeekResponseRealmProxyInterface {
    public RealmList<EpgWeek> realmGet$js();
    public void realmSet$js(RealmList<EpgWeek> value);
}
