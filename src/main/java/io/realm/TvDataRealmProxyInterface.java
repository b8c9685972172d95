package io.realm;

import com.torletec.stalker.bean.channel.TvCmds;

/**
 * The accessor contract for a live-TV channel record: identity and display data, stream commands,
 * archive and recording settings, and user state such as favourite and lock. Fields mix int and
 * String types, sometimes for similarly named data held as the other type elsewhere. The cmds list
 * links a channel to its TvCmds entries, and on a managed object every setter must run inside a
 * write transaction.
 */
public interface TvDataRealmProxyInterface {
    /**
     * id is a String, while the program entry uses an int id.
     */
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$logo();
    public void realmSet$logo(String value);

    public String realmGet$base_ch();
    public void realmSet$base_ch(String value);

    /**
     * status is an int here but a String in TvCmds.
     */
    public int realmGet$status();
    public void realmSet$status(int value);

    public String realmGet$xmltv_id();
    public void realmSet$xmltv_id(String value);

    public String realmGet$service_id();
    public void realmSet$service_id(String value);

    /**
     * use_http_tmp_link is an int here but a String in TvCmds.
     */
    public int realmGet$use_http_tmp_link();
    public void realmSet$use_http_tmp_link(int value);

    /**
     * volume_correction is a String here but an int in SeasonData and VodData.
     */
    public String realmGet$volume_correction();
    public void realmSet$volume_correction(String value);

    public String realmGet$wowza_dvr();
    public void realmSet$wowza_dvr(String value);

    public String realmGet$nimble_dvr();
    public void realmSet$nimble_dvr(String value);

    /**
     * open is an int flag with no declared range.
     */
    public int realmGet$open();
    public void realmSet$open(int value);

    public String realmGet$enable_wowza_load_balancing();
    public void realmSet$enable_wowza_load_balancing(String value);

    /**
     * enable_tv_archive is an int while allow_local_timeshift is a String. Their values are not
     * checked against each other here.
     */
    public int realmGet$enable_tv_archive();
    public void realmSet$enable_tv_archive(int value);

    public String realmGet$allow_local_timeshift();
    public void realmSet$allow_local_timeshift(String value);

    /**
     * tv_archive_duration is an int with no unit fixed by this contract.
     */
    public int realmGet$tv_archive_duration();
    public void realmSet$tv_archive_duration(int value);

    public String realmGet$modified();
    public void realmSet$modified(String value);

    public String realmGet$enable_monitoring();
    public void realmSet$enable_monitoring(String value);

    public String realmGet$monitoring_status();
    public void realmSet$monitoring_status(String value);

    /**
     * hd is a String here but an int in SeasonData and VodData.
     */
    public String realmGet$hd();
    public void realmSet$hd(String value);

    /**
     * number is a String, so ordering channels by it as text puts "10" before "9". Compare parsed
     * values for numeric order.
     */
    public String realmGet$number();
    public void realmSet$number(String value);

    public String realmGet$bonus_ch();
    public void realmSet$bonus_ch(String value);

    /**
     * censored and cost are Strings here but ints in SeasonData and VodData.
     */
    public String realmGet$censored();
    public void realmSet$censored(String value);

    public String realmGet$cost();
    public void realmSet$cost(String value);

    public String realmGet$tv_genre_id();
    public void realmSet$tv_genre_id(String value);

    /**
     * fav is an int, matching the favourite field on the other records.
     */
    public int realmGet$fav();
    public void realmSet$fav(int value);

    public String realmGet$correct_time();
    public void realmSet$correct_time(String value);

    /**
     * cmd and cmd_1 to 3 are four fixed String columns kept alongside the cmds list. Nothing here
     * keeps them in step.
     */
    public String realmGet$cmd();
    public void realmSet$cmd(String value);

    public String realmGet$cmd_1();
    public void realmSet$cmd_1(String value);

    public String realmGet$cmd_2();
    public void realmSet$cmd_2(String value);

    public String realmGet$cmd_3();
    public void realmSet$cmd_3(String value);

    /**
     * locked and lock are two separate int columns. Setting one does not change the other.
     */
    public int realmGet$locked();
    public void realmSet$locked(int value);

    /**
     * This is a to-many link to TvCmds. Removing an element from it unlinks that entry but does
     * not delete the TvCmds object itself.
     */
    public RealmList<TvCmds> realmGet$cmds();
    public void realmSet$cmds(RealmList<TvCmds> value);

    public int realmGet$allow_remote_pvr();
    public void realmSet$allow_remote_pvr(int value);

    public String realmGet$wowza_tmp_link();
    public void realmSet$wowza_tmp_link(String value);

    /**
     * use_load_balancing is an int here but a String in TvCmds.
     */
    public int realmGet$use_load_balancing();
    public void realmSet$use_load_balancing(int value);

    public String realmGet$genres_str();
    public void realmSet$genres_str(String value);

    public int realmGet$lock();
    public void realmSet$lock(int value);

    /**
     * cur_playing and mc_cmd are plain Strings and may be null.
     */
    public String realmGet$cur_playing();
    public void realmSet$cur_playing(String value);

    public String realmGet$mc_cmd();
    public void realmSet$mc_cmd(String value);

    public String realmGet$nginx_secure_link();
    public void realmSet$nginx_secure_link(String value);

    /**
     * count is a String here, unlike the int count on SeasonData and VodData.
     */
    public String realmGet$count();
    public void realmSet$count(String value);

    /**
     * pvr, allow_local_pvr, allow_remote_pvr and allow_pvr are independent ints. No rule here
     * derives one from the others.
     */
    public int realmGet$pvr();
    public void realmSet$pvr(int value);

    public int realmGet$allow_local_pvr();
    public void realmSet$allow_local_pvr(int value);

    public int realmGet$allow_pvr();
    public void realmSet$allow_pvr(int value);

    /**
     * archive is an int separate from enable_tv_archive.
     */
    public int realmGet$archive();
    public void realmSet$archive(int value);

}
