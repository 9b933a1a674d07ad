package com.wd.topon.http.net;

import com.lzy.okgo.OkGo;
import com.wd.topon.http.callbck.JsonCallback;

import java.util.Map;

/**
 * Every screen's request: a form POST whose JSON answer reaches the callback on the main thread.
 */
public class OkUtil {

    /**
     * @param tag the activity, fragment or callback the request belongs to
     */
    public static <T> void postRequest(String url, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        OkGo.<T>post(url).tag(tag).params(params).execute(callback);
    }
}
