/*
 * Parses each OkGo response body as JSON, using a shared Gson, into the type argument given by the
 * caller's subclass, and logs failed requests.
 */
package com.wd.topon.http.callbck;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns the JSON body into T, the type argument of the caller's anonymous subclass
 * (e.g. {@code new JsonCallback<ResponseBean<List<YqmbdBean>>>() {...}}), with Gson.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Works only when the direct superclass is JsonCallback with a concrete argument, as with
        // an anonymous subclass; index 0 is that T.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // try-with-resources closes the reader, and the body with it.
        try (Reader reader = body.charStream()) {
            return GSON.fromJson(reader, type);
        }
    }

    @Override
    public void onError(Response<T> response) {
        Log.e(TAG, "request failed", response.getException());
    }
}
