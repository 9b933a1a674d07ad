// Stand-in for the GroMore (bytedance msdk) GMSplashAd: a splash ad object BackBean can carry (none is created here).
package com.bytedance.msdk.api.v2.ad.splash;

import android.util.Log;
import android.view.ViewGroup;

public class GMSplashAd {
    public void showAd(ViewGroup container) {
        Log.i("GMSplashAd", "showAd");
    }
}
