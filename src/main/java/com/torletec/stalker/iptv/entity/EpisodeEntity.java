/*
 * Holds one episode as a Realm-persisted record: an id, episode and season numbers, a title, and
 * strings for the container extension, custom sid, added value, source, play URL and duration.
 * Each field is reached only through a plain getter and setter, with no validation or derived
 * values. EpisodeEntity$$Parcelable extends it to pass episodes through a Parcel.
 */
package com.torletec.stalker.iptv.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EpisodeEntity extends RealmObject {
    /**
     * Realm primary key, so a stored episode is identified by id and two stored episodes cannot
     * share one.
     */
    @PrimaryKey
    private int id;
    private int episodeNum;
    private String title;
    private String containerExtension;
    private String customSid;
    private String added;
    private int season;
    private String directSource;
    private String playUrl;
    /**
     * Duration is kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String duration;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getAdded() {
        return added;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getSeason() {
        return season;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
