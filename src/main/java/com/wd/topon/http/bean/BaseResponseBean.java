package com.wd.topon.http.bean;

/**
 * The backend's answer when its data is not read: code 1 is success, info its message.
 */
public class BaseResponseBean {
    public int code;
    public String info;
}
