/*
 * Two process-wide static switches, both false until their setters are called; nothing here
 * persists them.
 */
package com.wd.topon.utils;

/**
 * Switches for the app's debug logging.
 */
public class LogUtil {
    private static boolean debugOn;
    private static boolean isShowClassName;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setIsShowClassName(boolean show) {
        isShowClassName = show;
    }
}
