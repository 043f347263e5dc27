/*
 * Funnels each result into a three-argument onSuccess with the result's error text, the result
 * itself and the url given at construction, which is empty by default. The cast needs T to be a
 * YvLiaoHttpResult; onStart and onFailure do nothing.
 */
package com.eltalin.yvliao.net;

import io.reactivex.disposables.Disposable;

/**
 * 只关心成功结果的回调：msg 为提示信息，url 为请求的接口
 */
public abstract class NetRequestCallBack<T> extends MyObserverInHttpResult<T> {
    private final String url;

    public NetRequestCallBack() {
        this("");
    }

    public NetRequestCallBack(String url) {
        this.url = url;
    }

    protected abstract void onSuccess(String msg, T result, String url);

    @Override
    public void onSuccess(T bean) throws Exception {
        onSuccess(((YvLiaoHttpResult) bean).getError(), bean, url);
    }

    @Override
    public void onStart(Disposable d) {
    }

    @Override
    public void onFailure(String error) {
    }
}
