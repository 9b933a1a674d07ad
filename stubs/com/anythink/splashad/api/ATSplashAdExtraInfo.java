// Stand-in for the TopOn (AnyThink) SDK's ATSplashAdExtraInfo: why a splash ad was dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    public static final int DISMISS_TYPE_TIMEOVER = 1;
    public static final int DISMISS_TYPE_SKIP = 2;

    private final int dismissType;

    ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
