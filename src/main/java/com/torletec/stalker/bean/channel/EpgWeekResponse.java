/*
 * Realm-persisted wrapper whose only content is js, an ordered RealmList of EpgWeek records.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmList;
import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class EpgWeekResponse extends RealmObject {
    /**
     * Null on a new instance until setJs is called.
     */
    private RealmList<EpgWeek> js;

    public EpgWeekResponse() {
    }

    public RealmList<EpgWeek> getJs() {
        return js;
    }

    public void setJs(final RealmList<EpgWeek> js) {
        this.js = js;
    }
}
