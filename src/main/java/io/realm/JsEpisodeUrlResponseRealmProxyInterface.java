/*
 * The accessor contract for the payload linked from an episode-URL response. All four fields are
 * Strings, so any of them may be null when unset.
 */
package io.realm;

public interface JsEpisodeUrlResponseRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$cmd();
    public void realmSet$cmd(String value);

    public String realmGet$error();
    public void realmSet$error(String value);

    public String realmGet$load();
    public void realmSet$load(String value);

}
