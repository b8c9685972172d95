/*
 * Declares Realm accessors for one day of the EPG week: two date strings and an int today value.
 */
package io.realm;

public interface EpgWeekRealmProxyInterface {
    public String realmGet$f_human();
    public void realmSet$f_human(String value);
    public String realmGet$f_mysql();
    public void realmSet$f_mysql(String value);
    public int realmGet$today();
    public void realmSet$today(int value);
}
