/*
 * A Realm-persisted object holding a string key in vodChannelResponseId and one nested
 * JsSeasonRespone. getId and setId read and write that key field unchanged.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class SeasonResponse  extends RealmObject {
    private String vodChannelResponseId;
    private JsSeasonRespone js;


    public String getId() {
        return vodChannelResponseId;
    }

    public void setId(String id) {
        this.vodChannelResponseId = id;
    }

    public JsSeasonRespone getJs() {
        return js;
    }

    public void setJs(JsSeasonRespone js) {
        this.js = js;
    }
}
