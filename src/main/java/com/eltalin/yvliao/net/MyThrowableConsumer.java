/*
 * Error consumer for RxJava subscribe calls that only logs the throwable's toString and swallows
 * it.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * 请求出错时的回调
 */
public class MyThrowableConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.e(throwable.toString());
    }
}
