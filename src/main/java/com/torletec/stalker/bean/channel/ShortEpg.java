/*
 * Realm-persisted record held in the list of a ShortEpgResponse: string ids and text labels, an
 * int duration, two int timestamps, four time strings and two int markers. Each field has one
 * plain getter and setter named after it, and no accessor validates, converts or links one field
 * to another.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class ShortEpg extends RealmObject {

        /**
         * id is a plain String with no primary key annotation, so Realm does not enforce that it
         * is unique.
         */
        private String id;
        private String ch_id;
        private String correct;
        /**
         * time and time_to are kept as raw strings next to the int timestamps; the class never
         * parses them or checks them against each other.
         */
        private String time;
        private String time_to;
        /**
         * duration is stored on its own; nothing here keeps it equal to stop_timestamp minus
         * start_timestamp.
         */
        private int duration;

        private String name;
        private String descr;
        private String real_id;
        private String category;
        private String director;
        private String actor;
        /**
         * Stored as int, so both timestamps are limited to the signed 32-bit range, at most
         * 2147483647.
         */
        private int start_timestamp;
        private int stop_timestamp;
        /**
         * t_time and t_time_to are two more strings, independent of time and time_to.
         */
        private String t_time;
        private String t_time_to;
        /**
         * mark_memo and mark_archive are ints rather than booleans, so any value can be stored;
         * both default to 0.
         */
        private int mark_memo;
        private int mark_archive;


        /**
         * Realm needs this public no-argument constructor; every String field starts null and
         * every int field 0.
         */
        public ShortEpg() {
        }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getCh_id() {
        return ch_id;
    }

    public void setCh_id(final String ch_id) {
        this.ch_id = ch_id;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(final String correct) {
        this.correct = correct;
    }

    public String getTime() {
        return time;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public String getTime_to() {
        return time_to;
    }

    public void setTime_to(final String time_to) {
        this.time_to = time_to;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(final String descr) {
        this.descr = descr;
    }

    public String getReal_id() {
        return real_id;
    }

    public void setReal_id(final String real_id) {
        this.real_id = real_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(final String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(final String actor) {
        this.actor = actor;
    }

    public int getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(final int start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public int getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(final int stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public String getT_time() {
        return t_time;
    }

    public void setT_time(final String t_time) {
        this.t_time = t_time;
    }

    public String getT_time_to() {
        return t_time_to;
    }

    public void setT_time_to(final String t_time_to) {
        this.t_time_to = t_time_to;
    }

    public int getMark_memo() {
        return mark_memo;
    }

    public void setMark_memo(final int mark_memo) {
        this.mark_memo = mark_memo;
    }

    public int getMark_archive() {
        return mark_archive;
    }

    public void setMark_archive(final int mark_archive) {
        this.mark_archive = mark_archive;
    }
}
