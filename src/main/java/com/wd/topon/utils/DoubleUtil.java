package com.wd.topon.utils;

public class DoubleUtil {

    /**
     * @return v1 / v2 rounded half up to two decimals (coins / 10000 gives yuan)
     */
    public static double div(double v1, double v2) {
        return Utils.div(v1, v2, 2);
    }
}
