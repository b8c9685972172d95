/*
 * The Realm accessor contract for an episode record. Each realmGet$/realmSet$ pair reads or writes
 * one persisted field: against the database when the object is managed, or against its own field
 * when it is not.
 */
package io.realm;

public interface EpisodeEntityRealmProxyInterface {
    /**
     * id, season and episodeNum are primitive ints, so they default to 0 and cannot be null. Every
     * String field here can be null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);

    public int realmGet$season();
    public void realmSet$season(int value);

    public int realmGet$episodeNum();
    public void realmSet$episodeNum(int value);

    public String realmGet$directSource();
    public void realmSet$directSource(String value);

    public String realmGet$title();
    public void realmSet$title(String value);

    public String realmGet$containerExtension();
    public void realmSet$containerExtension(String value);

    public String realmGet$playUrl();
    public void realmSet$playUrl(String value);

    public String realmGet$customSid();
    public void realmSet$customSid(String value);

    public String realmGet$added();
    public void realmSet$added(String value);

    public String realmGet$duration();
    public void realmSet$duration(String value);

}
