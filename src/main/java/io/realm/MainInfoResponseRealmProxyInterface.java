/*
 * The accessor contract for a stored main-info response: a String key and a to-one link to its
 * JsMainInfoResponse payload.
 */
package io.realm;

import com.torletec.stalker.bean.channel.JsMainInfoResponse;

public interface MainInfoResponseRealmProxyInterface {
    public String realmGet$mainInfoResponseId();
    public void realmSet$mainInfoResponseId(String value);

    public JsMainInfoResponse realmGet$js();
    public void realmSet$js(JsMainInfoResponse value);

}
