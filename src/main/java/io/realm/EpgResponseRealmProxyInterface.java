/*
 * Declares Realm accessors for a paged EPG response: an id string and a nested JsEpgResponse.
 */
package io.realm;

import com.torletec.stalker.bean.channel.JsEpgResponse;

public interface EpgResponseRealmProxyInterface {
    public String realmGet$vodChannelResponseId();
    public void realmSet$vodChannelResponseId(String value);
    public JsEpgResponse realmGet$js();
    public void realmSet$js(JsEpgResponse value);
}
