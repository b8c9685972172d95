package com.torletec.stalker.constants;

/**
 * 常量类
 */
public class AppConstants {

    /*********** 跳转需要 ***********/
    // 依据 Type 跳转相应界面
    public static String Type = "Type";

    // IPTV三个界面带过去的数字
    public static final int CodeVod = 0x7d2;
    /**
     * The three codes are 2001 to 2003; CodeIptv holds the lowest value, so the values do not
     * follow declaration order.
     */
    public static final int CodeIptv = 0x7d1;
    public static final int CodeSeries = 0x7d3;

    /************ 跳转需要 ***********/

    /*********** 机顶盒 portal 相关常量 ***********/
    public static String Portal = "Portal";

    // 依据 Portal1~5 来展示相应的机顶盒
    public static String Portal1 = "Portal1";
    public static String Portal2 = "Portal2";
    public static String Portal3 = "Portal3";
    public static String Portal4 = "Portal4";
    public static String Portal5 = "Portal5";

    // 依据 portal_id1~5 来获取具体的 portal_url
    public static final int Portal_id1 = 0x3e9;
    /**
     * These ids run 1001 to 1005 in steps of one; keep them distinct so each one selects a single
     * portal_url.
     */
    public static final int Portal_id2 = 0x3ea;
    public static final int Portal_id3 = 0x3eb;
    public static final int Portal_id4 = 0x3ec;
    public static final int Portal_id5 = 0x3ed;
    /*********** 机顶盒 portal 相关常量 ***********/

    // 点击获取该分类下所有子目录
    public static String genresId = "genresResponseId";
    public static String genresType = "genresResponseType";

    /*********** IPTVActivity 按键 Keycode***********/
    // 红色按键
    public static final int KEYCODE_RED = 0x1f;
    // 黄色按键
    public static final int KEYCODE_YELLOW = 0x20;
    // 蓝色按键
    public static final int KEYCODE_BLUE = 0x85;
    // 绿色
    public static final int KEYCODE_GREEN = 0x86;

    /*********** IPTVActivity 按键 Keycode***********/

}
