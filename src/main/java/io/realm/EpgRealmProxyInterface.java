/*
 * Declares the getter and setter pairs Realm uses to read and write each persisted field of a full
 * EPG programme record. The two timestamps and the mark, duration and open fields are int values;
 * every other field is a String.
 */
package io.realm;

public interface EpgRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$real_id();
    public void realmSet$real_id(String value);
    /**
     * Timestamps are int, so the largest value they can hold is 2147483647.
     */
    public int realmGet$start_timestamp();
    public void realmSet$start_timestamp(int value);
    public int realmGet$stop_timestamp();
    public void realmSet$stop_timestamp(int value);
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
    /**
     * The three mark values are kept as int, not boolean.
     */
    public int realmGet$mark_archive();
    public void realmSet$mark_archive(int value);
    public int realmGet$mark_memo();
    public void realmSet$mark_memo(int value);
    public int realmGet$mark_rec();
    public void realmSet$mark_rec(int value);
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
    public int realmGet$open();
    public void realmSet$open(int value);
}
