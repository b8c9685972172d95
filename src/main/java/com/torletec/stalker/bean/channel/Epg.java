/*
 * Realm stores this as a table whose columns are these private fields. Times appear both as
 * integer timestamps and as strings, and no accessors are declared here.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

/**
 * One programme of a channel's full EPG page (JsEpgResponse.data). Field names are the JSON keys.
 */
public class Epg extends RealmObject {

    private String id;
    private String real_id;
    private int start_timestamp;
    private int stop_timestamp;
    private String t_time;
    private String t_time_to;
    private String time;
    private String time_to;
    private String ch_id;
    private String name;
    private int mark_archive;
    private int mark_memo;
    private int mark_rec;
    private String descr;
    private int duration;
    private String category;
    private String actor;
    private String director;
    private int open;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Epg() {
    }
}
