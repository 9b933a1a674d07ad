// Stand-in for the TopOn (AnyThink) SDK's ATSDK: accepts the set-up calls and reports this device.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init: appId=" + appId);
    }

    /** Calls back on the main thread with a short JSON description of this device. */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        String result = new JSONObject(info).toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(result));
    }
}
