/*
 * Single-method callback through which ad helpers return a result of type T.
 */
package com.wd.topon;

public interface ICallBack<T> {
    void onCallBack(T t);

}
