// Stand-in for the bytedance AppLog (Douyin promotion analytics) SDK entry: accepts and logs the calls.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
        Log.i("AppLog", "setEncryptAndCompress: " + enable);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i("AppLog", "init: " + config);
    }
}
