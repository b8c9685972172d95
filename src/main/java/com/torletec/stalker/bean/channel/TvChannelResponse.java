/*
 * A Realm-persisted object pairing a string key, stored as tvChannelResponseId, with one nested
 * JsTvChannelResponse. The accessors set and return both fields without checks.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class TvChannelResponse  extends RealmObject {
    private String tvChannelResponseId;
    private JsTvChannelResponse js;


    public String getId() {
        return tvChannelResponseId;
    }

    public void setId(String id) {
        this.tvChannelResponseId = id;
    }

    public JsTvChannelResponse getJs() {
        return js;
    }

    public void setJs(JsTvChannelResponse js) {
        this.js = js;
    }
}
