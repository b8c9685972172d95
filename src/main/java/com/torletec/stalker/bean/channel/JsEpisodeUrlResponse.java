/*
 * Realm-stored payload of four strings: cmd, error, id and load. Each one has a plain getter and
 * setter with no checks. Objects of this type are held as the js field of EpisodeUrlResponse.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class JsEpisodeUrlResponse extends RealmObject {

    private String cmd;
    private String error;
    private String id;
    private String load;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
