/*
 * Reports device memory and storage as two sizes joined by a slash, each formatted for display by
 * Formatter.formatFileSize.
 */
package com.wd.topon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Memory and storage figures, as "available/total".
 */
public class SDCardUtils {

    public static String getRAMInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Both values come from the MemoryInfo the system just filled in, available first and
        // total second, so the text reads like "1.20 GB/3.70 GB".
        return Formatter.formatFileSize(context, memoryInfo.availMem) + "/"
                + Formatter.formatFileSize(context, memoryInfo.totalMem);
    }

    /**
     * @param type 0 the internal storage, 1 the external storage
     */
    public static String getStorageInfo(Context context, int type) {
        // Any type other than 0 selects the external storage directory.
        File path = type == 0 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        return Formatter.formatFileSize(context, statFs.getAvailableBytes()) + "/"
                + Formatter.formatFileSize(context, statFs.getTotalBytes());
    }
}
