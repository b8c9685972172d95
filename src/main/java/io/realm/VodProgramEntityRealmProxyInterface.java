/*
 * Declares paired accessors for one program record, each field with a realmGet$ reader and a
 * matching realmSet$ writer. Implementing classes hold the actual values, and the interface itself
 * keeps no state and needs no call order.
 */
package io.realm;

/**
 * There are 23 field pairs, and each setter takes exactly the type its getter returns, so a value
 * read can be written back unchanged.
 */
public interface VodProgramEntityRealmProxyInterface {
    /**
     * These ids and fav are primitive int, so unlike the String fields they can never hold null.
     */
    public int realmGet$vod_id();
    public void realmSet$vod_id(int value);
    public int realmGet$vod_type_id();
    public void realmSet$vod_type_id(int value);
    public String realmGet$vod_name();
    public void realmSet$vod_name(String value);
    public String realmGet$vod_logo();
    public void realmSet$vod_logo(String value);

    public String realmGet$vod_group_name();
    public void realmSet$vod_group_name(String value);
    public String realmGet$vod_streaming_url();
    public void realmSet$vod_streaming_url(String value);
    public String realmGet$stream_type();
    public void realmSet$stream_type(String value);
    /**
     * added, releasedate, rating, duration, playdate, playtime and playNum are plain Strings, so
     * any parsing into dates or numbers happens outside this interface.
     */
    public String realmGet$added();
    public void realmSet$added(String value);
    public String realmGet$plot();
    public void realmSet$plot(String value);
    public String realmGet$cast();
    public void realmSet$cast(String value);
    public String realmGet$director();
    public void realmSet$director(String value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$releasedate();
    public void realmSet$releasedate(String value);
    public String realmGet$rating();
    public void realmSet$rating(String value);
    public String realmGet$duration();
    public void realmSet$duration(String value);
    public int realmGet$fav();
    public void realmSet$fav(int value);
    public String realmGet$container_extension();
    public void realmSet$container_extension(String value);
    public String realmGet$vod_show_name();
    public void realmSet$vod_show_name(String value);
    public String realmGet$playdate();
    public void realmSet$playdate(String value);
    public String realmGet$playtime();
    public void realmSet$playtime(String value);
    public String realmGet$vod_stream_type();
    public void realmSet$vod_stream_type(String value);
    public String realmGet$playNum();
    public void realmSet$playNum(String value);
    /**
     * This is the only boolean field, and as a primitive it has just two states and no null.
     */
    public boolean realmGet$isTVserial();
    public void realmSet$isTVserial(boolean value);
}
