/*
 * A Realm-persisted record of fourteen string fields: an id, a ch_id, a priority, a URL, a status,
 * and link, balancing and monitoring settings. Each accessor reads or writes its field directly,
 * with two exceptions. getId and getUrl return fixed fallback values when their field is null, so
 * neither getter ever returns null. Setters store null unchanged, so the fallbacks apply only when
 * reading.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class TvCmds  extends RealmObject {
    /**
     * Can hold null. getId hides that case, so this raw field and its getter can differ.
     */
    private String id;
    private String ch_id;
    private String priority;
    private String url;
    private String status;
    /**
     * This field and the other flag-like fields below are kept as plain strings. Nothing in this
     * class converts or checks their values.
     */
    private String use_http_tmp_link;
    private String wowza_tmp_link;
    private String user_agent_filter;
    private String use_load_balancing;
    private String changed;
    private String enable_monitoring;
    private String enable_balancer_monitoring;
    private String nginx_secure_link;
    private String flussonic_tmp_link;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public TvCmds() {
    }

    /**
     * Returns the stored id, or the fixed literal "32345" when none was set. For example, a new
     * TvCmds() returns "32345". Every instance with a null id returns that same value, so the
     * result alone cannot tell such records apart.
     */
    public String getId() {
        if (id != null)
            return id;
        else
            return "32345";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCh_id() {
        return ch_id;
    }

    public void setCh_id(String ch_id) {
        this.ch_id = ch_id;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Returns an empty string instead of null when no URL was set, so callers can use string
     * methods on the result directly. An empty result can mean either that the field is null or
     * that "" was stored.
     */
    public String getUrl() {

        if (url != null)
            return url;
        else
            return "";
    }

    /**
     * Stores the argument as given, including null. getUrl supplies the fallback only when
     * reading.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUse_http_tmp_link() {
        return use_http_tmp_link;
    }

    public void setUse_http_tmp_link(String use_http_tmp_link) {
        this.use_http_tmp_link = use_http_tmp_link;
    }

    public String getWowza_tmp_link() {
        return wowza_tmp_link;
    }

    public void setWowza_tmp_link(String wowza_tmp_link) {
        this.wowza_tmp_link = wowza_tmp_link;
    }

    public String getUser_agent_filter() {
        return user_agent_filter;
    }

    public void setUser_agent_filter(String user_agent_filter) {
        this.user_agent_filter = user_agent_filter;
    }

    public String getUse_load_balancing() {
        return use_load_balancing;
    }

    public void setUse_load_balancing(String use_load_balancing) {
        this.use_load_balancing = use_load_balancing;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getEnable_monitoring() {
        return enable_monitoring;
    }

    public void setEnable_monitoring(String enable_monitoring) {
        this.enable_monitoring = enable_monitoring;
    }

    public String getEnable_balancer_monitoring() {
        return enable_balancer_monitoring;
    }

    public void setEnable_balancer_monitoring(String enable_balancer_monitoring) {
        this.enable_balancer_monitoring = enable_balancer_monitoring;
    }

    public String getNginx_secure_link() {
        return nginx_secure_link;
    }

    public void setNginx_secure_link(String nginx_secure_link) {
        this.nginx_secure_link = nginx_secure_link;
    }

    public String getFlussonic_tmp_link() {
        return flussonic_tmp_link;
    }

    public void setFlussonic_tmp_link(String flussonic_tmp_link) {
        this.flussonic_tmp_link = flussonic_tmp_link;
    }
}
