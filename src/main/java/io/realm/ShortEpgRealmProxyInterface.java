/*
 * Declares Realm accessors for a short EPG entry. It mirrors the full EPG record's ids,
 * timestamps, time strings, channel, name, description, duration, category, actor and director,
 * but has no mark_rec or open accessors and adds a String correct field.
 */
package io.realm;

public interface ShortEpgRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$real_id();
    public void realmSet$real_id(String value);
    /**
     * Here stop_timestamp comes before start_timestamp; both are int, as in the full record.
     */
    public int realmGet$stop_timestamp();
    public void realmSet$stop_timestamp(int value);
    public int realmGet$start_timestamp();
    public void realmSet$start_timestamp(int value);
    public String realmGet$t_time();
    public void realmSet$t_time(String value);
    public String realmGet$t_time_to();
    public void realmSet$t_time_to(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    public String realmGet$time_to();
    public void realmSet$time_to(String value);
    public String realmGet$ch_id();
    public void realmSet$ch_id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$mark_memo();
    public void realmSet$mark_memo(int value);
    public int realmGet$mark_archive();
    public void realmSet$mark_archive(int value);
    public String realmGet$descr();
    public void realmSet$descr(String value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$actor();
    public void realmSet$actor(String value);
    public String realmGet$director();
    public void realmSet$director(String value);
    public String realmGet$correct();
    public void realmSet$correct(String value);
}
