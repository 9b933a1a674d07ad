package com.wd.topon.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.wd.topon.BaseApp;

/**
 * Facts about the phone and this install.
 */
public class SystemMsgUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return when the phone was switched on, in milliseconds since the epoch
     */
    public static long kaijiTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * @return when this app was first installed, as yyyy-MM-dd HH:mm:ss, or "" if unknown
     */
    public static String installedTime() {
        BaseApp app = BaseApp.getInstance();
        try {
            return Utils.ymdhmsTime(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return brand, model and Android version, e.g. "Xiaomi MI 9 Android 11"
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
