/*
 * Realm-persisted record of two strings and an int, each with a plain getter and setter that keeps
 * the field's underscore name.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

/**
 * Suppresses every warning for the whole class, including those on the underscore field and
 * accessor names.
 */
@SuppressWarnings("ALL")
public class EpgWeek extends RealmObject {
    private String f_human;
    private String f_mysql;
    private int today;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public EpgWeek() {
    }

    public String getF_human() {
        return f_human;
    }

    public void setF_human(final String f_human) {
        this.f_human = f_human;
    }

    public String getF_mysql() {
        return f_mysql;
    }

    public void setF_mysql(final String f_mysql) {
        this.f_mysql = f_mysql;
    }

    public int getToday() {
        return today;
    }

    public void setToday(final int today) {
        this.today = today;
    }
}
