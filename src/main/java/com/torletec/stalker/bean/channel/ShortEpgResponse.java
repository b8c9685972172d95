/*
 * Realm-persisted wrapper whose only content is js, a RealmList of ShortEpg entries.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ShortEpgResponse extends RealmObject {
    /**
     * Null on a new instance until setJs is called, so getJs callers must handle null.
     */
    private RealmList<ShortEpg> js;

    public ShortEpgResponse() {
    }

    public RealmList<ShortEpg> getJs() {
        return js;
    }

    public void setJs(final RealmList<ShortEpg> js) {
        this.js = js;
    }
}
