/*
 * Base RxJava observer that turns the stream callbacks into three abstract hooks: onSubscribe goes
 * to onStart, each value goes to onSuccess, and errors reach onFailure as a readable message. An
 * exception thrown from onSuccess is routed through onError, so exceptions raised by subclass
 * handlers also end in onFailure.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 不要求返回类型的观察者：每个结果都交给 onSuccess，出错时交给 onFailure
 */
public abstract class MyObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t) throws Exception;

    public abstract void onFailure(String failureCodeMsg);

    public abstract void onStart(Disposable d);

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("MyObserver onError:" + e);
        // Checked in this order: the server's own error text first, then fixed messages for HTTP
        // status errors, I/O failures and anything else.
        if (e instanceof ApiException) {
            onFailure(e.getMessage());
        } else if (e instanceof HttpException) {
            onFailure("网络开小差了呢");
        } else if (e instanceof IOException) {
            onFailure("网络连接异常，请检查网络");
        } else {
            onFailure("未提前预料到的错误");
        }
    }

    @Override
    public void onComplete() {
    }
}
