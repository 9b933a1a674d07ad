/*
 * Shows text through ToastUtils. The Context argument is ignored.
 */
package com.wd.topon;

import android.content.Context;

import com.hjq.toast.ToastUtils;

public final class TToastNew {


    public static void show(Context context, String text) {
        show(text);
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }


}
