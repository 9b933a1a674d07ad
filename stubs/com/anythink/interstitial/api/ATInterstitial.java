// Stand-in for the TopOn (AnyThink) SDK's ATInterstitial: a placeholder dialog the user closes with 关闭.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholder;

/**
 * Loading always succeeds on the next main-thread turn and never fails as the real SDK can; show
 * opens a non-cancelable placeholder dialog, reports show at once, and reports close only when 关闭
 * is tapped.
 */
public class ATInterstitial {
    private static final String TAG = "ATInterstitial";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario: " + placementId + " / " + scenarioId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "load: " + placementId);
        handler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = ATPlaceholder.newInfo();
        Button close = ATPlaceholder.closeButton(activity);
        Dialog dialog = ATPlaceholder.showDialog(activity,
                ATPlaceholder.block(activity, Color.rgb(0xBF, 0x6F, 0x3F), close), false);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onInterstitialAdClose(info);
        });
        listener.onInterstitialAdShow(info);
    }
}
