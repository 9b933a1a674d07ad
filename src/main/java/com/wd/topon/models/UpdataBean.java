/*
 * Holds the app configuration and the newest release, read through getters only: no setter or
 * constructor sets a field, so each stays null, or 0 for code, until the object is filled from a
 * response.
 */
package com.wd.topon.models;

/**
 * Data of api/tj/getAppConfig: QQ group, notice, website and the newest version (code, name,
 * log, APK link).
 */
public class UpdataBean {
    private String qq;
    private String home_game_notice;
    private String qq_key;
    private String qq_key1;
    private String qq_key2;
    private String gw_website;
    /**
     * A whole number, unlike version, which is text; 0 when the response lacks it.
     */
    private int code;
    private String version;
    private String version_text;
    private String href;

    public String getQq() {
        return qq;
    }

    public String getHome_game_notice() {
        return home_game_notice;
    }

    public String getQq_key() {
        return qq_key;
    }

    public String getQq_key1() {
        return qq_key1;
    }

    public String getQq_key2() {
        return qq_key2;
    }

    public String getGw_website() {
        return gw_website;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_text() {
        return version_text;
    }

    public String getHref() {
        return href;
    }
}
