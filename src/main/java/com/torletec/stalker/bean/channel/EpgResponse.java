/*
 * Realm-persisted holder pairing a string id with one JsEpgResponse, which in turn carries the Epg
 * list and its paging counters.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class EpgResponse extends RealmObject{

    private String vodChannelResponseId;
    private JsEpgResponse js;

    public EpgResponse() {
    }

    /**
     * The accessor names differ from the field, so getId and setId are the only way to reach
     * vodChannelResponseId.
     */
    public String getId() {
        return vodChannelResponseId;
    }

    public void setId(final String id) {
        this.vodChannelResponseId = id;
    }

    public JsEpgResponse getJs() {
        return js;
    }

    public void setJs(final JsEpgResponse js) {
        this.js = js;
    }
}
