/*
 * Collects portal addresses: three absolute base URLs and relative portal.php query paths, each
 * naming a content type and an action.
 */
package com.torletec.stalker.network.support;

public interface ApiConstants {

    String APP_EMPIRE_URL = "http://iptv-portal.example:25461/";

    String APP_BASE_URL = "http://iptv-portal.example:25461/";

    /**
     * The same host as APP_BASE_URL with the c/ directory added, so a relative portal.php path
     * resolved against it lands under c/.
     */
    String BASE_URL = "http://iptv-portal.example:25461/c/";

    /**
     * This is a query fragment in name=value form, not a URL.
     */
    String APP_MAC = "mac=00:00:00:00:00:00";

    String MIAN_INFO_URL = "portal.php?type=account_info&action=get_main_info";

    String ACTIVATION_URL = "portal.php?type=stb&action=handshake";

    String IPTV_URL = "portal.php?type=itv&action=create_link"; //Media

    String VOD_CHANNEL_URL = "portal.php?type=vod&action=get_ordered_list";

    String VOD_GENRES_URL = "portal.php?type=vod&action=get_categories";

    String TV_CHANNEL_URL = "portal.php?type=itv&action=get_ordered_list";

    String TV_GENRES_URL = "portal.php?type=itv&action=get_genres";

    String SERIES_CHANNEL_URL = "portal.php?type=series&action=get_ordered_list";

    String SERIES_GENRES_URL = "portal.php?type=series&action=get_categories";

    /**
     * This is the same string as SERIES_CHANNEL_URL, so seasons and the series list are fetched
     * with the same type and action.
     */
    String SERIES_SEASON_URL = "portal.php?type=series&action=get_ordered_list";

    String SERIES_EPISODE_URL = "portal.php?type=vod&action=create_link"; //Media

    String EPG_URL = "portal.php?type=itv&action=get_short_epg";

}
