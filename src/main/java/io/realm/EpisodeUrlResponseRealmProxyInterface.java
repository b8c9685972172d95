/*
 * The accessor contract for a stored episode-URL response: a String key plus a single to-one link
 * to its JsEpisodeUrlResponse payload.
 */
package io.realm;

import com.torletec.stalker.bean.channel.JsEpisodeUrlResponse;

public interface EpisodeUrlResponseRealmProxyInterface {
    public String realmGet$episodeUrlResponseId();
    public void realmSet$episodeUrlResponseId(String value);

    public JsEpisodeUrlResponse realmGet$js();
    public void realmSet$js(JsEpisodeUrlResponse value);

}
