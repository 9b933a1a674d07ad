// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo: what one shown stand-in ad earned.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    private final double ecpm;
    private final String showId;
    private final Map<String, Object> extInfoMap = new HashMap<>();

    ATAdInfo(double ecpm, String showId) {
        this.ecpm = ecpm;
        this.showId = showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** Revenue of this one show: eCPM is per thousand shows. */
    public Double getPublisherRevenue() {
        return ecpm / 1000;
    }

    /** 0: no real ad network behind the stand-in. */
    public int getNetworkFirmId() {
        return 0;
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{showId=" + showId + ", ecpm=" + ecpm + ", publisherRevenue="
                + getPublisherRevenue() + ", networkFirmId=" + getNetworkFirmId() + "}";
    }
}
