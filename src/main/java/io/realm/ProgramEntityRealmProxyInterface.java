/*
 * The accessor contract for a program entry. Each realmGet$/realmSet$ pair maps one persisted
 * column, with ints for id, type and favourite and Strings for the rest.
 */
package io.realm;

public interface ProgramEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);

    /**
     * The tvg_name and stream_type setters are declared apart from their getters at the end.
     * Declaration order in an interface has no effect, so both fields still have a full pair.
     */
    public void realmSet$tvg_name(String value);
    public void realmSet$stream_type(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);

    public int realmGet$type_id();
    public void realmSet$type_id(int value);

    /**
     * fav is an int rather than a boolean, so callers decide which values count as set.
     */
    public int realmGet$fav();
    public void realmSet$fav(int value);

    public String realmGet$tvg_group_name();
    public void realmSet$tvg_group_name(String value);

    public String realmGet$streaming_url();
    public void realmSet$streaming_url(String value);

    public String realmGet$stream_type();
    public String realmGet$tvg_name();
}
