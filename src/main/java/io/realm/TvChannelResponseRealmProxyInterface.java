package io.realm;

import com.torletec.stalker.bean.channel.JsTvChannelResponse;

/**
 * The accessor contract for a stored live-TV response: a String key and a to-one link to a
 * JsTvChannelResponse page.
 */
public interface TvChannelResponseRealmProxyInterface {
    public String realmGet$tvChannelResponseId();
    public void realmSet$tvChannelResponseId(String value);

    public JsTvChannelResponse realmGet$js();
    public void realmSet$js(JsTvChannelResponse value);

}
