package io.realm;

import com.torletec.stalker.bean.channel.JsSeasonRespone;

/**
 * The accessor contract for a stored season response: a String key and a to-one link to its
 * JsSeasonRespone page. The key accessor is named vodChannelResponseId, the same name the VOD
 * response uses.
 */
public interface SeasonResponseRealmProxyInterface {
    public String realmGet$vodChannelResponseId();
    public void realmSet$vodChannelResponseId(String value);

    public JsSeasonRespone realmGet$js();
    public void realmSet$js(JsSeasonRespone value);

}
