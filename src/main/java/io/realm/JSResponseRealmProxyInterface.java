/*
 * The accessor contract for one genre entry, the element type of the genre response list. Each
 * getter and setter pair maps a single persisted column.
 */
package io.realm;

public interface JSResponseRealmProxyInterface {
    public int realmGet$number();
    public void realmSet$number(int value);

    public String realmGet$alias();
    public void realmSet$alias(String value);

    /**
     * id is a String while number is an int, so the two cannot be compared or swapped without a
     * conversion.
     */
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$title();
    public void realmSet$title(String value);

    public int realmGet$censored();
    public void realmSet$censored(int value);

    /**
     * active_sub is a real boolean, whereas censored beside it is held as an int.
     */
    public boolean realmGet$active_sub();
    public void realmSet$active_sub(boolean value);

    public String realmGet$modified();
    public void realmSet$modified(String value);

}
