/*
 * A Realm-persisted object that pairs a string key with one nested JsMainInfoResponse. Its
 * accessors read and write both fields directly.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class MainInfoResponse  extends RealmObject {
    private String mainInfoResponseId;
    private JsMainInfoResponse js;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public MainInfoResponse() {
    }


    public String getId() {
        return mainInfoResponseId;
    }

    public void setId(String id) {
        this.mainInfoResponseId = id;
    }

    public JsMainInfoResponse getJs() {
        return js;
    }

    public void setJs(JsMainInfoResponse js) {
        this.js = js;
    }
}
