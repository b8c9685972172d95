/*
 * Realm object that keeps one JsVodChannelResponse under a string id; getId and setId read and
 * write vodChannelResponseId directly, without the null fallbacks TvData uses.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

//数据库
public class VodChannelResponse extends RealmObject {
    private String vodChannelResponseId;
    private JsVodChannelResponse js;

    //常用方法
    public String getId() {
        return vodChannelResponseId;
    }

    public void setId(String id) {
        this.vodChannelResponseId = id;
    }

    public JsVodChannelResponse getJs() {
        return js;
    }

    public void setJs(JsVodChannelResponse js) {
        this.js = js;
    }
}
