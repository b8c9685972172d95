/*
 * Realm-stored genre or category entry with a plain getter and setter for each field. Parsing
 * fills it by field name, and queries read it by column.
 */
package com.torletec.stalker.bean.genres;

import io.realm.RealmObject;

/**
 * One live genre or VOD/series category of the portal. The field names are the JSON keys and the
 * Realm columns that RealmController queries.
 */
public class JSResponse extends RealmObject {

    /**
     * Kept as a String, so ids compare as text, not as numbers.
     */
    private String id;
    private String title;
    private String alias;
    private int number;
    /**
     * censored is an int, not a boolean, so it holds whatever number the reply gives.
     */
    private int censored;
    private boolean active_sub;
    /**
     * modified is kept as the reply's text and is not parsed into a time.
     */
    private String modified;

    /**
     * Realm needs this public no-argument constructor.
     */
    public JSResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCensored() {
        return censored;
    }

    public void setCensored(int censored) {
        this.censored = censored;
    }

    public boolean isActive_sub() {
        return active_sub;
    }

    public void setActive_sub(boolean active_sub) {
        this.active_sub = active_sub;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
