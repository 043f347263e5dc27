/*
 * Supplies a transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread. With a lifecycle provider, the stream also ends at that provider's DESTROY
 * event; with a null provider it runs until it completes or is disposed.
 */
package com.eltalin.yvliao.net;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程管理：io 线程请求，主线程回调，并绑定到页面的生命周期，页面销毁时结束
 */
public class RxManager {
    private final LifecycleProvider provider;

    public RxManager(LifecycleProvider provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<T, T> setIoManager() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (provider == null) {
                    return observable;
                }
                // 短信倒计时等在页面暂停时也要继续，所以绑定到销毁而不是对应的生命周期
                Object destroy = provider instanceof Fragment ? FragmentEvent.DESTROY : ActivityEvent.DESTROY;
                return observable.compose(provider.bindUntilEvent(destroy));
            }
        };
    }
}
