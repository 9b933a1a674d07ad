// Stand-in for the OpenInstall attribution SDK's OpenInstall: accepts init; every install carried no channel and no data.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
        Log.i("OpenInstall", "init");
    }

    /** Answers later on the main thread with empty install data. */
    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }
}
