package com.wd.topon;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {

    private static Toast sToast;

    public static void show(Context context, String message, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(message));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + message);
        }
    }

    /**
     * This overload does nothing, so the messages passed to it are never shown.
     */
    public static void show(Context context, String message) {
        // 此重载不显示任何提示
    }

    private static Toast getToast(Context context) {
        if (context == null) {
            return sToast;
        }
        // A new toast is built on each call with the application context, so no activity is kept
        // alive.
        sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        sToast = null;
    }

}
