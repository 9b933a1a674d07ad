// Stand-in for the TopOn (AnyThink) SDK's ATRewardVideoAd: a full-screen placeholder that "plays" 3 s, rewards, then may be closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholder;

import java.util.Map;

/**
 * Loading always succeeds on the next main-thread turn and never fails as the real SDK can; show
 * plays no video but opens a full-screen placeholder.
 */
public class ATRewardVideoAd {
    private static final String TAG = "ATRewardVideoAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario: " + placementId + " / " + scenarioId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        Log.i(TAG, "load: " + placementId + " " + localExtra);
        handler.post(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Play start now; after the play time the reward and play end; the close button shows only then. */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = ATPlaceholder.newInfo();
        Button close = ATPlaceholder.closeButton(activity);
        close.setVisibility(View.GONE);
        Dialog dialog = ATPlaceholder.showDialog(activity,
                ATPlaceholder.block(activity, Color.rgb(0x8F, 0x4F, 0xBF), close), true);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onRewardedVideoAdClosed(info);
        });
        listener.onRewardedVideoAdPlayStart(info);
        // After PLAY_MILLIS (3000 ms) the reward and the play end fire together, and only then
        // does 关闭 become visible.
        handler.postDelayed(() -> {
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            close.setVisibility(View.VISIBLE);
        }, ATPlaceholder.PLAY_MILLIS);
    }
}
