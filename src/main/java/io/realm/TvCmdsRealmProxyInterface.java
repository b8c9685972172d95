/*
 * The accessor contract for one stream entry belonging to a TV channel. Each getter and setter
 * pair maps one persisted String column.
 */
package io.realm;

public interface TvCmdsRealmProxyInterface {
    /**
     * Every field is a String, including priority, status and changed. Ordering by priority
     * therefore compares text: "10" comes before "9" unless parsed first.
     */
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$ch_id();
    public void realmSet$ch_id(String value);

    public String realmGet$priority();
    public void realmSet$priority(String value);

    public String realmGet$url();
    public void realmSet$url(String value);

    public String realmGet$status();
    public void realmSet$status(String value);

    /**
     * use_http_tmp_link and use_load_balancing are Strings here but ints in TvData, so copying
     * between the two needs conversion.
     */
    public String realmGet$use_http_tmp_link();
    public void realmSet$use_http_tmp_link(String value);

    /**
     * The wowza, nginx and flussonic link fields are independent Strings. Any may be null when
     * unset.
     */
    public String realmGet$wowza_tmp_link();
    public void realmSet$wowza_tmp_link(String value);

    public String realmGet$nginx_secure_link();
    public void realmSet$nginx_secure_link(String value);

    public String realmGet$flussonic_tmp_link();
    public void realmSet$flussonic_tmp_link(String value);

    public String realmGet$user_agent_filter();
    public void realmSet$user_agent_filter(String value);

    public String realmGet$use_load_balancing();
    public void realmSet$use_load_balancing(String value);

    public String realmGet$changed();
    public void realmSet$changed(String value);

    /**
     * enable_monitoring is a String here, just as it is in TvData.
     */
    public String realmGet$enable_monitoring();
    public void realmSet$enable_monitoring(String value);

    public String realmGet$enable_balancer_monitoring();
    public void realmSet$enable_balancer_monitoring(String value);

}
