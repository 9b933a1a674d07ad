// Stand-in for the TopOn (AnyThink) SDK's ATBannerView: a view that loads a placeholder strip about 50dp high.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATPlaceholder;

/**
 * Loading always succeeds: on the next main-thread turn it puts a green 50dp placeholder in the
 * view and reports loaded and shown, and it never reports a failure or an auto-refresh as the real
 * SDK can.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("ATBannerView", "loadAd: " + placementId);
        handler.post(() -> {
            removeAllViews();
            addView(ATPlaceholder.block(getContext(), Color.rgb(0x4F, 0x9F, 0x5F), null),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ATPlaceholder.dp(getContext(), 50)));
            listener.onBannerLoaded();
            listener.onBannerShow(ATPlaceholder.newInfo());
        });
    }
}
