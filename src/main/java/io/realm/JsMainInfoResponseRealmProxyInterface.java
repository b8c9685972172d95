/*
 * The accessor contract for the main-info payload, which holds two persisted String fields.
 */
package io.realm;

public interface JsMainInfoResponseRealmProxyInterface {
    public String realmGet$mac();
    public void realmSet$mac(String value);

    public String realmGet$phone();
    public void realmSet$phone(String value);

}
