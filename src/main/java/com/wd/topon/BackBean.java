/*
 * Plain holder for an ad result: an ad id, an eCPM string, two int codes, a view and a splash ad,
 * stored without validation or conversion.
 */
package com.wd.topon;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/**
 * Result passed to ad callbacks; view holds a rendered ad view and splashAd a splash ad object.
 */
public class BackBean {

    private String ad_id;
    private String ecpm;
    /**
     * Nothing sets defaults. Until a setter runs, status and code read 0 and the other fields read
     * null.
     */
    private int status;
    private int code;
    private View view;
    private GMSplashAd splashAd;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(GMSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
