// Stand-in for the TopOn (AnyThink) SDK's ATSplashAd: a placeholder splash that stays 3 s or until clicked (skip).
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholder;

import java.util.Map;

public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario: " + placementId + " / " + scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Always succeeds on the next main-loop turn without fetching anything, unlike the SDK, which
     * loads over the network and can report onNoAdError.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd: " + placementId + " " + localExtra);
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = ATPlaceholder.newInfo();
        View placeholder = ATPlaceholder.block(activity, Color.rgb(0x3F, 0x7F, 0xBF), null);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable timeOver = () -> dismiss(placeholder, info, ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER);
        // A tap skips here and no onAdClick is sent, unlike the SDK, where tapping the ad counts
        // as a click.
        placeholder.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            dismiss(placeholder, info, ATSplashAdExtraInfo.DISMISS_TYPE_SKIP);
        });
        listener.onAdShow(info);
        handler.postDelayed(timeOver, ATPlaceholder.PLAY_MILLIS);
    }

    private void dismiss(View placeholder, ATAdInfo info, int dismissType) {
        placeholder.setOnClickListener(null);
        if (placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        listener.onAdDismiss(info, new ATSplashAdExtraInfo(dismissType));
    }
}
