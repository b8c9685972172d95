/*
 * Realm-stored wrapper that pairs a string identifier with a JsEpisodeUrlResponse payload. getId
 * and setId read and write the episodeUrlResponseId field.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class EpisodeUrlResponse extends RealmObject {

    private String episodeUrlResponseId;

    private JsEpisodeUrlResponse js;

    public String getId() {
        return episodeUrlResponseId;
    }

    public void setId(String id) {
        this.episodeUrlResponseId = id;
    }

    public JsEpisodeUrlResponse getJs() {
        return js;
    }

    public void setJs(JsEpisodeUrlResponse js) {
        this.js = js;
    }
}
