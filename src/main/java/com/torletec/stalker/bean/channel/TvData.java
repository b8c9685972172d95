/*
 * Stores one TV channel as a Realm object so channel lists can be kept in the local database and
 * read back later. Each field is exposed through a plain getter and setter pair. Several getters
 * return a fixed fallback string when their field is null, so display and parsing code gets a
 * non-null value. That fallback is computed on every read and is never written back to the field.
 * The nested list of TvCmds is held as a RealmList, so those rows are persisted as linked objects
 * rather than copied into this row.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm persists every non-static, non-transient field declared here, so adding, removing or
 * renaming a field changes the stored schema and needs a schema migration for existing databases.
 */
public class TvData  extends RealmObject {
    /**
     * The primary key makes Realm reject a second stored channel with the same id, and update
     * calls match rows by it; the fallback in getId applies only on read, so the stored key itself
     * can still be null.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String number;
    private String censored;
    private String cmd;
    private String cost;
    private String count;
    /**
     * The int fields read as 0 when the source never supplied them, since primitives cannot be
     * null.
     */
    private int status;
    private String hd;
    private String tv_genre_id;
    private String base_ch;
    private String xmltv_id;
    private String service_id;
    private String bonus_ch;
    private String volume_correction;
    private int use_http_tmp_link;
    private String mc_cmd;
    private int enable_tv_archive;
    private String wowza_tmp_link;
    private String wowza_dvr;
    private String monitoring_status;
    private String enable_monitoring;
    private String enable_wowza_load_balancing;
    private String cmd_1;
    private String cmd_2;
    private String cmd_3;
    private String logo;
    private String correct_time;
    private String nimble_dvr;
    private int allow_pvr;
    private int allow_local_pvr;
    private int allow_remote_pvr;
    private String modified;
    private String allow_local_timeshift;
    private String nginx_secure_link;
    private int tv_archive_duration;
    /**
     * On an object created with new and never given a list this field is null, so getCmds can
     * return null there.
     */
    private RealmList<TvCmds> cmds;
    private int locked;
    private int lock;
    private int fav;
    private int archive;
    private String genres_str;
    private String cur_playing;
    private int open;
    private int use_load_balancing;
    private int pvr;



    //常用get/set方法
    public String getId() {
        // When id is null the caller gets the constant "22345", not null; the stored field stays
        // null.
        if(id == null){
            return "22345";
        }
        return id;
    }

    /**
     * Setters store the argument exactly as given, null included; only the matching getters
     * substitute fallbacks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // A missing name reads as "N/A", so it can be shown in a list without a null check.
        if(name == null){
            return "N/A";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        // A missing number reads as "9999" instead of null.
        if(number == null){
            return "9999";
        }
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCensored() {
        // Unlike the getters above, this one has no fallback and may return null.
        return censored;
    }

    public void setCensored(String censored) {
        this.censored = censored;
    }

    public String getCmd() {
        // A missing cmd reads as the empty string, so callers can call String methods on it
        // without a null check.
        if(cmd == null){
            return "";
        }
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCount() {
        // The fallback "0" keeps numeric parsing working: with count null,
        // Integer.parseInt(getCount()) yields 0 rather than throwing.
        if(count == null){
            return "0";
        }
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns 0 for a channel whose status was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHd() {
        // A missing hd reads as "0", the same text a parse would turn into zero.
        if(hd == null){
            return "0";
        }
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getTv_genre_id() {
        // A missing genre id reads as the constant "12345" instead of null.
        if(tv_genre_id == null){
            return "12345";
        }
        return tv_genre_id;
    }

    public void setTv_genre_id(String tv_genre_id) {
        this.tv_genre_id = tv_genre_id;
    }

    public String getBase_ch() {
        return base_ch;
    }

    public void setBase_ch(String base_ch) {
        this.base_ch = base_ch;
    }

    public String getXmltv_id() {
        return xmltv_id;
    }

    public void setXmltv_id(String xmltv_id) {
        this.xmltv_id = xmltv_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getBonus_ch() {
        return bonus_ch;
    }

    public void setBonus_ch(String bonus_ch) {
        this.bonus_ch = bonus_ch;
    }

    public String getVolume_correction() {
        return volume_correction;
    }

    public void setVolume_correction(String volume_correction) {
        this.volume_correction = volume_correction;
    }

    public int getUse_http_tmp_link() {
        return use_http_tmp_link;
    }

    public void setUse_http_tmp_link(int use_http_tmp_link) {
        this.use_http_tmp_link = use_http_tmp_link;
    }

    public String getMc_cmd() {
        return mc_cmd;
    }

    public void setMc_cmd(String mc_cmd) {
        this.mc_cmd = mc_cmd;
    }

    public int getEnable_tv_archive() {
        return enable_tv_archive;
    }

    public void setEnable_tv_archive(int enable_tv_archive) {
        this.enable_tv_archive = enable_tv_archive;
    }

    public String getWowza_tmp_link() {
        return wowza_tmp_link;
    }

    public void setWowza_tmp_link(String wowza_tmp_link) {
        this.wowza_tmp_link = wowza_tmp_link;
    }

    public String getWowza_dvr() {
        return wowza_dvr;
    }

    public void setWowza_dvr(String wowza_dvr) {
        this.wowza_dvr = wowza_dvr;
    }

    public String getMonitoring_status() {
        return monitoring_status;
    }

    public void setMonitoring_status(String monitoring_status) {
        this.monitoring_status = monitoring_status;
    }

    public String getEnable_monitoring() {
        return enable_monitoring;
    }

    public void setEnable_monitoring(String enable_monitoring) {
        this.enable_monitoring = enable_monitoring;
    }

    public String getEnable_wowza_load_balancing() {
        return enable_wowza_load_balancing;
    }

    public void setEnable_wowza_load_balancing(String enable_wowza_load_balancing) {
        this.enable_wowza_load_balancing = enable_wowza_load_balancing;
    }

    public String getCmd_1() {
        return cmd_1;
    }

    public void setCmd_1(String cmd_1) {
        this.cmd_1 = cmd_1;
    }

    public String getCmd_2() {
        return cmd_2;
    }

    public void setCmd_2(String cmd_2) {
        this.cmd_2 = cmd_2;
    }

    public String getCmd_3() {
        return cmd_3;
    }

    public void setCmd_3(String cmd_3) {
        this.cmd_3 = cmd_3;
    }

    public String getLogo() {
        // A missing logo reads as the empty string, so callers can test isEmpty() instead of
        // checking for null.
        if(logo == null){
            return "";
        }
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCorrect_time() {
        return correct_time;
    }

    public void setCorrect_time(String correct_time) {
        this.correct_time = correct_time;
    }

    public String getNimble_dvr() {
        return nimble_dvr;
    }

    public void setNimble_dvr(String nimble_dvr) {
        this.nimble_dvr = nimble_dvr;
    }

    public int getAllow_pvr() {
        return allow_pvr;
    }

    public void setAllow_pvr(int allow_pvr) {
        this.allow_pvr = allow_pvr;
    }

    public int getAllow_local_pvr() {
        return allow_local_pvr;
    }

    public void setAllow_local_pvr(int allow_local_pvr) {
        this.allow_local_pvr = allow_local_pvr;
    }

    public int getAllow_remote_pvr() {
        return allow_remote_pvr;
    }

    public void setAllow_remote_pvr(int allow_remote_pvr) {
        this.allow_remote_pvr = allow_remote_pvr;
    }

    public String getModified() {
        // A missing modified value reads as the empty string rather than null.
        if(modified ==null){
            return "";

        }
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getAllow_local_timeshift() {
        return allow_local_timeshift;
    }

    public void setAllow_local_timeshift(String allow_local_timeshift) {
        this.allow_local_timeshift = allow_local_timeshift;
    }

    public String getNginx_secure_link() {
        return nginx_secure_link;
    }

    public void setNginx_secure_link(String nginx_secure_link) {
        this.nginx_secure_link = nginx_secure_link;
    }

    public int getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setTv_archive_duration(int tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    /**
     * Reads locked, which is stored apart from lock; each setter changes only its own field.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getArchive() {
        return archive;
    }

    public void setArchive(int archive) {
        this.archive = archive;
    }

    public String getGenres_str() {
        return genres_str;
    }

    public void setGenres_str(String genres_str) {
        this.genres_str = genres_str;
    }

    public String getCur_playing() {
        return cur_playing;
    }

    public void setCur_playing(String cur_playing) {
        this.cur_playing = cur_playing;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes to it on a managed object must
     * happen inside a Realm write transaction.
     */
    public RealmList<TvCmds> getCmds() {
        return cmds;
    }

    /**
     * Replaces the whole list reference; on a managed object Realm stores the new contents as
     * links to TvCmds rows.
     */
    public void setCmds(RealmList<TvCmds> cmds) {
        this.cmds = cmds;
    }

    public int getUse_load_balancing() {
        return use_load_balancing;
    }

    public void setUse_load_balancing(int use_load_balancing) {
        this.use_load_balancing = use_load_balancing;
    }

    /**
     * Returns 0 when pvr was never set, like the other int fields.
     */
    public int getPvr() {
        return pvr;
    }

    public void setPvr(int pvr) {
        this.pvr = pvr;
    }
}
