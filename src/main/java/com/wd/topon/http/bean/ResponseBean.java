package com.wd.topon.http.bean;

/**
 * The backend's answer: code 1 is success, info its message, data the payload.
 */
public class ResponseBean<T> {
    public int code;
    public String info;
    public T data;
}
