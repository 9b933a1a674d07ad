package com.wd.topon.models;

/**
 * Data of api/tj/search_phone: is_phone 0 means the WeChat user is not registered yet.
 */
public class PhoneLoginBean {
    private int is_phone;

    public int getIs_phone() {
        return is_phone;
    }
}
