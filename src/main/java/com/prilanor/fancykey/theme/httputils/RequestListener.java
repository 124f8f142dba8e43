/*
 * Callbacks a request delivers on the main thread: start, throttled progress, result, failure or
 * cancellation.
 */
package com.prilanor.fancykey.theme.httputils;

/**
 * Http请求回调
 */
public interface RequestListener<T> {
    void onStart();

    void onProgress(long current, long total);

    void onSuccess(T data);

    void onFailure(int code, String msg, Throwable e);

    void onCancel();
}
