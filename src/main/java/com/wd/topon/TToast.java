/*
 * Shows short or timed toasts through one cached Toast field. If no toast can be obtained, the
 * message is logged instead.
 */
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
            // String.valueOf turns a null message into the text "null".
            toast.setText(String.valueOf(message));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + message);
        }
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    private static Toast getToast(Context context) {
        // A null context reuses the last toast. If none was ever made, or reset cleared it, the
        // message goes to the log instead.
        if (context == null) {
            return sToast;
        }
        sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        sToast = null;
    }

}
