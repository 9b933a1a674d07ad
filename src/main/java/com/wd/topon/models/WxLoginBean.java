package com.wd.topon.models;

/**
 * Data of api/tj/wx_code: the WeChat identity behind a sign-in code.
 */
public class WxLoginBean {
    private String open_id;
    private String union_id;
    private String name;
    private String avatar;

    public String getOpen_id() {
        return open_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
