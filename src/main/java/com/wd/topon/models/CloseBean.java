package com.wd.topon.models;

/**
 * Data of api/index/authentication_is_close: is_close 1 means the real-name check is on.
 */
public class CloseBean {
    private int is_close;

    public int getIs_close() {
        return is_close;
    }
}
