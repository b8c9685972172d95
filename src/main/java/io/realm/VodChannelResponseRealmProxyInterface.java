package io.realm;

import com.torletec.stalker.bean.channel.JsVodChannelResponse;

/**
 * The accessor contract for a stored VOD response: a String key and a to-one link to a
 * JsVodChannelResponse page.
 */
public interface VodChannelResponseRealmProxyInterface {
    public String realmGet$vodChannelResponseId();
    public void realmSet$vodChannelResponseId(String value);

    public JsVodChannelResponse realmGet$js();
    public void realmSet$js(JsVodChannelResponse value);

}
