package com.wd.topon.models;

/**
 * Data of api/tj/getADTime: seconds before the video red packet opens again.
 */
public class TimeBean {
    private String time;

    public String getTime() {
        return time;
    }
}
