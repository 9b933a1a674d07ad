package com.wd.topon;

/**
 * Runtime configuration filled in by BaseApp.initSetKey; every non-final field is empty until
 * then.
 */
public class Key {

    public static String NUM = "";

    public static String HttpUrl = "";


    public static String WX_APPID = "";
    public final static boolean isDy = true;

    public static String APP_ID = ""; //topon app_id
    public static String APPKEY = ""; //topon appKey

    public static String AD_JL = ""; //TOpon 激励视频
    public final static String AD_JLCJ = "";  //TOpon 激励视频场景

    public static String AD_CP = ""; //TOpon 插屏
    public static String AD_SPLASH = ""; //TOpon 启屏
    public static String AD_BANNER = ""; //TOpon Banner
}
