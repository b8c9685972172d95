/*
 * Holds the prefix and suffix of a weather request URL, with the language value going between
 * them.
 */
package com.torletec.stalker;

public class TargetUrl {

    public static final String url1 = "https://api.thinkpage.cn/v3/weather/now.json?key=YOUR_API_KEY&location=ip&language=";
    public static final String url2 = "&unit=c";
}
