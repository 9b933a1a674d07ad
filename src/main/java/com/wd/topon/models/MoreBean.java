package com.wd.topon.models;

/**
 * One game of api/tj/getMoreGame: its name, icon and link.
 */
public class MoreBean {
    private String appname;
    private String img;
    private String href;

    public String getAppname() {
        return appname;
    }

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }
}
