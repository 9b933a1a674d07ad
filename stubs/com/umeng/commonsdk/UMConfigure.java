// Stand-in for the Umeng common SDK's UMConfigure: accepts init; no OAID (a phone vendor's service) and no UMID here.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init: " + appKey + " " + channel + " " + deviceType);
    }

    /** Answers later on the main thread with "": no vendor OAID service here. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(""));
    }

    public static String getUMIDString(Context context) {
        return "";
    }
}
