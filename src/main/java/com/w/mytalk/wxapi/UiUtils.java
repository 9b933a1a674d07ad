package com.w.mytalk.wxapi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * On Android 8.0 a translucent or floating activity that fixes its orientation crashes; these help
 * such an activity drop its orientation.
 */
public class UiUtils {

    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean translucentOrFloating = attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        attributes.recycle();
        return translucentOrFloating;
    }

    /**
     * Sets the activity's requested orientation back to unspecified.
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
