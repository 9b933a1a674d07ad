// Small working replacement for the OkGo library's AbsCallback, which no registry serves: turns the
// HTTP answer into T (on OkHttp's thread) and hears the outcome (on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A failed request or a failed conversion. */
    public void onError(Response<T> response) {
    }
}
