/*
 * Holds the user fields that Gson fills from the backend's JSON, matched by field name, and
 * exposes them through read-only getters.
 */
package com.wd.topon.models;

/**
 * The user as api/tj/login and api/tj/app_user_list answer it; meiri and xinren are 0 while
 * the daily and the newcomer red packet are still to be claimed.
 */
public class BaseBeanLogin {
    /**
     * Gson matches keys to these names exactly as written, so renaming a field stops it being
     * filled; absent string keys stay null and absent numbers stay 0.
     */
    private int id;
    private String token;
    private String balance;
    private String recommend_code;
    private String recommend_code_link;
    private String precommend_code;
    private String level;
    private String level_name;
    private String active_value;
    private int teamnumber;
    private String tap_name;
    private String avatar;
    private String zfb_name;
    private String zfb_number;
    /**
     * Because a missing meiri or xinren reads as 0, an answer without them looks the same as one
     * whose red packet is still to be claimed.
     */
    private int meiri;
    private int xinren;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getBalance() {
        return balance;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public String getRecommend_code_link() {
        return recommend_code_link;
    }

    public String getPrecommend_code() {
        return precommend_code;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getActive_value() {
        return active_value;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public String getTap_name() {
        return tap_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getZfb_name() {
        return zfb_name;
    }

    public String getZfb_number() {
        return zfb_number;
    }

    public int getMeiri() {
        return meiri;
    }

    public int getXinren() {
        return xinren;
    }
}
