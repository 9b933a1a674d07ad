/*
 * Loads and shows TopOn splash, banner, interstitial and rewarded video ads in the current
 * Activity, and turns SDK listener events into BackBean messages for a caller's ICallBack. Every
 * message has code 4 and a status that names the event: 1 reward play end, 2 banner view, 3
 * failure, 4 close, 5 play start, 6 click, 7 revenue, 8 interstitial close. One shared instance
 * keeps the latest Activity and the latest callback. topOnAd stores that callback and then picks a
 * load path by flag. The splash path instead takes its callback as a parameter. The interstitial
 * and rewarded ad objects are built once and reused, so their listeners report to whichever
 * callback the field holds when an event fires.
 */
package com.wd.topon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class TopOnAdUtils {
    ATSplashAd splashAd;
    ATInterstitial mInterstitialAd;
    ATRewardVideoAd mRewardVideoAd;
    private Activity activity;
    private static TopOnAdUtils topOnAdUtils;
    Handler mHandler = new Handler(Looper.getMainLooper());
    ICallBack<BackBean> callBack;

    /**
     * Creates the shared instance on first use and overwrites its activity on every call. All
     * later loads, shows and size lookups use the Activity passed most recently, and the instance
     * keeps a reference to it.
     */
    public static TopOnAdUtils getInstance(Activity activity) {
        if (topOnAdUtils == null) {
            topOnAdUtils = new TopOnAdUtils();
        }
        topOnAdUtils.activity = activity;
        return topOnAdUtils;
    }

    /**
     * The callback must be stored before dispatching, because the listeners read the field rather
     * than this parameter. Flag 2 loads a rewarded video and passes ids as the user id, flag 3
     * loads a banner and flag 6 loads an interstitial. Any other flag only replaces the stored
     * callback.
     */
    public void topOnAd(String ids, int flag, ICallBack<BackBean> callBack) {
        this.callBack = callBack;
        switch (flag) {
            case 2:
                loadAdJL(ids);
                break;
            case 3:
                loadAdBanner();
                break;
            case 6:
                loadAdCp();
                break;

        }
    }

    // Splash
    public void topOnAdSplash(ICallBack<BackBean> callBack, FrameLayout topon_splash_container) {
        loadAdSplash(callBack, topon_splash_container);
    }

    /**
     * Works out the splash size from the current orientation and locks the Activity to the sensor
     * variant of that orientation. For a 1080x2340 portrait screen the size is 1080 by
     * (int)(2340*0.85)=1989. For a 2340x1080 landscape screen it is (int)(2340*0.9)=2106 by 1080.
     * Orientations that are neither portrait nor landscape use the portrait sizing. The values are
     * written into the container's existing LayoutParams object and also sent to the SDK as
     * extras.
     */
    private void loadAdSplash(ICallBack<BackBean> callBack, FrameLayout splash_container) {
        ViewGroup.LayoutParams vp = splash_container.getLayoutParams();
        // 根据当前设备的方向设置屏幕方向与容器尺寸
        final int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏开屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            vp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            vp.height = activity.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏开屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            vp.width = activity.getResources().getDisplayMetrics().widthPixels;
            vp.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            // 其他方向按竖屏开屏处理
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            vp.width = activity.getResources().getDisplayMetrics().widthPixels;
            vp.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        }
        // A new splash ad object and listener are made on every call. The listener captures this
        // method's callback parameter, so splash events never go to the shared field.
        splashAd = new ATSplashAd(this.activity, Key.AD_SPLASH, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i("TopOn开屏", "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i("TopOn开屏", "onAdLoaded---------isTimeout:" + isTimeout);
                // If the SDK reports a load but has nothing cached, the method returns after
                // logging, and the caller gets no callback at all for this attempt.
                if (!splashAd.isAdReady()) {
                    Log.e("TopOn开屏", "onAdLoaded: no cache");
                    return;
                }
                splashAd.show(activity, splash_container);
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i("TopOn开屏", "onAdLoadTimeout---------");
                // A timeout and a no-fill both end the attempt with status 3, so the caller can
                // move on without a splash.
                goToFail(callBack);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i("TopOn开屏", "onNoAdError---------:" + adError.getFullErrorInfo());
                goToFail(callBack);
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                Log.i("TopOn开屏", "onAdShow:\n" + adInfo.toString());

            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                Log.i("TopOn开屏", "onAdClick:\n" + adInfo.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // A dismiss of any type reports status 4, the same status a rewarded video uses
                // when it closes.
                Log.i("TopOn开屏", "onAdDismiss type:" + atSplashAdExtraInfo.getDismissType() + "\n" + adInfo.toString());

                CloseAd(callBack);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        // The computed width and height go to the SDK under key_width and key_height, so the ad is
        // requested at the container's planned size.
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", vp.width);
        extra.put("key_height", vp.height);
        splashAd.setLocalExtra(extra);

        ATSplashAd.entryAdScenario(Key.AD_SPLASH, "YOUR_SCENARIO_ID");
        // A splash cached from an earlier load is shown at once. Otherwise a request starts, and
        // the show happens later in onAdLoaded.
        if (splashAd.isAdReady()) {
            Log.i("TopOn开屏", "SplashAd is ready to show.");
            splashAd.show(activity, splash_container);
        } else {
            Log.i("TopOn开屏", "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    // Banner
    private void loadAdBanner() {
        // A new banner view is made on each call, as wide as the screen with wrap-content height.
        // It goes to the caller with status 2 before loading starts, so the caller can attach it
        // to its layout first. Banner failures and refresh failures are only logged, and no
        // failure status is sent.
        ATBannerView mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(Key.AD_BANNER);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        goViewBanner(callBack, mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e("TopOn banner", "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("TopOn banner", "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.e("TopOn banner", "onBannerClicked");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e("TopOn banner", "onBannerShow");
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close the banner takes itself out of whatever parent the caller attached it
                // to. The null and parent checks avoid a cast on a view that is already detached.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                Log.e("TopOn banner", "onBannerClose");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.e("TopOn banner", "onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("TopOn banner", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        mBannerView.loadAd();
    }

    // 插屏
    private void loadAdCp() {
        // The interstitial object and its listener are built only on the first call. Later calls
        // just load again, and their events go to the current callBack field.
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, Key.AD_CP);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.e("TopOn插屏", "onInterstitialAdLoaded");
                    // The ad is shown as soon as it loads, so a call with flag 6 both loads and
                    // displays it.
                    showCpAd();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.e("TopOn插屏", "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                    goToFail(callBack);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    Log.e("TopOn插屏", "onInterstitialAdClicked");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    Log.e("TopOn插屏", "onInterstitialAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    Log.e("TopOn插屏", "onInterstitialAdClose");

                    // A closed interstitial reports status 8, which the caller can tell apart from
                    // a splash or rewarded close (status 4).
                    CloseAdCp(callBack);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    Log.e("TopOn插屏", "onInterstitialAdVideoStart");

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    Log.e("TopOn插屏", "onInterstitialAdVideoEnd");
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e("TopOn插屏", "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                    goToFail(callBack);
                }
            });
        }
        mInterstitialAd.load();
    }

    /**
     * Enters the ad scenario and shows the interstitial only if one is ready. If none is ready,
     * nothing is shown and no status is sent.
     */
    private void showCpAd() {
        ATInterstitial.entryAdScenario(Key.AD_CP, null);
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }
    }

    // 激励
    private void loadAdJL(String userId) {
        // The rewarded ad is built once, like the interstitial, while the user extras below are
        // set again on every load.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, Key.AD_JL);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.e("TopOn激励", "onRewardedVideoAdLoaded:");
                    showJlAd();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.e("TopOn激励", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                    goToFail(callBack);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    Log.e("TopOn激励", "onRewardedVideoAdPlayStart:");
                    // Play start, play end, close and click report statuses 5, 1, 4 and 6, so a
                    // full view normally gives 5, then 1, then 4.
                    ShowAd(callBack);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Log.e("TopOn激励", "onRewardedVideoAdPlayEnd:");
                    gotoSuccess(callBack);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    Log.e("TopOn激励", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                    goToFail(callBack);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Log.e("TopOn激励", "onRewardedVideoAdClosed:");
                    CloseAd(callBack);
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // Sends status 7 with the revenue scaled by 100000 as a string, for example
                    // 0.00123 becomes "123.0". Network firm 8 uses the gdt_trans_id entry of the
                    // extra info map, which String.valueOf turns into "null" if the entry is
                    // missing. Firm 28 uses the fixed text kuaishou, and any other firm uses the
                    // show id.
                    Log.e("TopOn激励", "onReward金币:" + entity.getEcpm());
                    Log.e("TopOn激励", "onReward金额:" + entity.getPublisherRevenue());
                    // 按广告平台选取回传的广告标识
                    goEcpm(callBack, doublemul(entity.getPublisherRevenue(), 100000) + "", entity.getNetworkFirmId() == 8 ? String.valueOf(entity.getExtInfoMap().get("gdt_trans_id")) : entity.getNetworkFirmId() == 28 ? "kuaishou" : entity.getShowId());
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    Log.e("TopOn激励", "onRewardedVideoAdPlayClicked:");
                    ClickAd(callBack);
                }
            });
        }
        // The user id comes from the ids argument of topOnAd. The custom data comes from Key.NUM,
        // and both are attached before each load.
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        extra.put("user_custom_data", Key.NUM);
        mRewardVideoAd.setLocalExtra(extra);
        mRewardVideoAd.load();
    }

    /**
     * Multiplies through BigDecimal built from each double's decimal string, so the product
     * matches the printed decimal values. For example, 0.1 times 3 gives 0.3 rather than
     * 0.30000000000000004. The result is converted back to double at the end.
     */
    public static double doublemul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Shows the rewarded video only when the SDK reports it ready. Otherwise the call does nothing
     * and sends no status.
     */
    private void showJlAd() {
        ATRewardVideoAd.entryAdScenario(Key.AD_JL, "");
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        }
    }

    /**
     * Status 3 is used for splash timeouts and no-fill, interstitial load and video errors, and
     * rewarded load or play failures.
     */
    private void goToFail(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(3);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    /**
     * Status 2 carries the banner itself through setView. It is sent before any load result is
     * known.
     */
    private void goViewBanner(ICallBack<BackBean> callBack, ATBannerView mBannerView) {
        BackBean backBean = new BackBean();
        backBean.setStatus(2);
        backBean.setCode(4);
        backBean.setView(mBannerView);
        callBack.onCallBack(backBean);

    }

    /**
     * Sends a GMSplashAd view with status 0 through setSplashAd, unlike the banner, which uses
     * setView.
     */
    private void goView(ICallBack<BackBean> callBack, GMSplashAd view) {
        BackBean backBean = new BackBean();
        backBean.setStatus(0);
        backBean.setCode(4);
        backBean.setSplashAd(view);
        callBack.onCallBack(backBean);

    }

    /**
     * Status 1 marks that a rewarded video played to its end, and it is sent from
     * onRewardedVideoAdPlayEnd.
     */
    private void gotoSuccess(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(1);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    /**
     * Status 4 is shared by splash dismiss and rewarded close. Each callback message, this one
     * included, is a new BackBean.
     */
    private void CloseAd(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(4);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    private void CloseAdCp(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(8);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    private void ShowAd(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(5);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    private void ClickAd(ICallBack<BackBean> callBack) {
        BackBean backBean = new BackBean();
        backBean.setStatus(6);
        backBean.setCode(4);
        callBack.onCallBack(backBean);
    }

    /**
     * Status 7 is the only message that fills ecpm and ad_id, and both arrive already formatted as
     * strings by onReward.
     */
    private void goEcpm(ICallBack<BackBean> callBack, String ecpm, String ad_id) {
        BackBean backBean = new BackBean();
        backBean.setStatus(7);
        backBean.setCode(4);
        backBean.setEcpm(ecpm);
        backBean.setAd_id(ad_id);
        callBack.onCallBack(backBean);
    }
}
