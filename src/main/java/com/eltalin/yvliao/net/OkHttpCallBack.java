/*
 * Success receives the response body text; Failure receives an exception message or a non-2xx
 * body.
 */
package com.eltalin.yvliao.net;

/**
 * OkHttpUtils 的回调，在主线程执行
 */
public interface OkHttpCallBack {
    void Success(String json);

    void Failure(String msg);
}
