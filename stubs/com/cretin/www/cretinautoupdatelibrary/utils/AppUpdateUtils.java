// A small working replacement for the cretin AutoUpdate library (which no registry serves): checks
// the offered version against the installed one and, when it is newer, opens UpdateDialogActivity,
// which shows the update dialog and downloads the APK through the configured connection creator.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {
    private static AppUpdateUtils instance;

    private final Context context;
    private final UpdateConfig config;
    private DownloadInfo downloadInfo;

    private AppUpdateUtils(Context context, UpdateConfig config) {
        this.context = context;
        this.config = config;
    }

    public static void init(Context context, UpdateConfig config) {
        instance = new AppUpdateUtils(context.getApplicationContext(), config);
    }

    public static AppUpdateUtils getInstance() {
        return instance;
    }

    /**
     * Opens the update dialog when the offered prodVersionCode is above the installed versionCode;
     * otherwise does nothing. The dialog runs in its own activity on top of the current screen,
     * so it needs no activity from the caller.
     */
    public void checkUpdate(DownloadInfo info) {
        if (info.getProdVersionCode() <= installedVersionCode()) return;
        downloadInfo = info;
        context.startActivity(new Intent(context, UpdateDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    UpdateConfig getConfig() {
        return config;
    }

    DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
