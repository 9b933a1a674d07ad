// Stand-in helper shared by the TopOn (AnyThink) SDK stand-ins (the SDK has no such class): placeholder views, dialogs, ad infos.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public final class ATPlaceholder {
    /** How long a splash stays and a rewarded video plays, in ms. */
    public static final long PLAY_MILLIS = 3000;
    /** Stand-in eCPM of every show. */
    public static final double ECPM = 50.0;

    private ATPlaceholder() {
    }

    public static ATAdInfo newInfo() {
        return new ATAdInfo(ECPM, "stand-in-" + UUID.randomUUID());
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A coloured block with the word 广告, and the close button below it when one is given. */
    public static LinearLayout block(Context context, int color, Button closeButton) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER);
        block.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText("广告");
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        block.addView(text);
        if (closeButton != null) {
            block.addView(closeButton);
        }
        return block;
    }

    public static Button closeButton(Context context) {
        Button button = new Button(context);
        button.setText("关闭");
        return button;
    }

    /** Shows content in a dialog on the activity that only the content's close button dismisses. */
    public static Dialog showDialog(Activity activity, View content, boolean fullScreen) {
        Dialog dialog = fullScreen
                ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : dp(activity, 300)));
        dialog.show();
        return dialog;
    }
}
