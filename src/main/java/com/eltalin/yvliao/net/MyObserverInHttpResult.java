/*
 * An RxJava Observer base class that unwraps YvLiaoHttpResult responses. onSubscribe keeps the
 * Disposable and passes it to onStart. onNext sends a status-1 result to onSuccess and turns any
 * other status into an ApiException for onError. onError maps the throwable to a user message,
 * shows it as a toast and calls onFailure. onComplete dismisses the LoadingUtil dialog, and
 * cancelRequest disposes the stored subscription, so onSubscribe must have run before either is
 * reached from onNext.
 */
package com.eltalin.yvliao.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.LoadingUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class MyObserverInHttpResult<T> implements Observer<T>{

    /**
     * Assigned in onSubscribe and read by cancelRequest; null until a subscription starts.
     */
    private Disposable disposable;
    public abstract void onSuccess(T bean) throws Exception;
    public abstract void onStart(Disposable d);
    public abstract void onFailure(String error);

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.i("onSubscribe方法执行");
        this.disposable = d;
        this.onStart(d);
    }

    @Override
    public void onNext(T value) {
        // Only YvLiaoHttpResult values are accepted; any other type throws ClassCastException out
        // of onNext.
        if (!(value instanceof YvLiaoHttpResult)){
            throw new ClassCastException("检查参数传递类型");
        }else {
            YvLiaoHttpResult base=(YvLiaoHttpResult) value;
            LogUtils.d("获取的响应码"+base.getStatus());
            LogUtils.i("onNext方法执行"+base.getStatus());
            // Status 1 is the only success code. Any other status, for example 0, goes to onError
            // as an ApiException built from the status and the server's error text.
            if (base.getStatus() == 1){
                try {
                    onSuccess(value);
                } catch (Exception e) {
                    // An exception from onSuccess is reported like a network error. Either way
                    // the request is completed here, since disposing it keeps onComplete away.
                    onError(e);
                    e.printStackTrace();
                }finally {
                    // Runs on success and after an onSuccess failure, dismissing the loading
                    // dialog before disposing; a non-1 status skips both.
                    onComplete();
                    cancelRequest();
                }
            }else{
                onError(new ApiException(base.getStatus(),base.getError()));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        //请求失败的提示文字
        LogUtils.e("onError方法执行"+e.toString());
        // Order matters: JsonSyntaxException is a RuntimeException, so it must be tested before
        // the RuntimeException branch. IOException is checked last because the timeout, connect,
        // host and service exceptions are all IOException subclasses.
        String errorMsg = "";
        if (e instanceof ApiException) {
            errorMsg = e.getMessage();
        } else if (e instanceof HttpException) {
            errorMsg = "网络开小差了呢";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "服务器响应超时";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络连接异常，请检查网络";
        } else if (e instanceof JsonSyntaxException) {
            errorMsg = "数据返回格式错误";
        } else if (e instanceof NullPointerException) {
            errorMsg = "";
        } else if (e instanceof RuntimeException) {
            //其他运行时异常不提示
        } else if (e instanceof UnknownHostException) {
            errorMsg = "无法解析主机，请检查网络连接";
        } else if (e instanceof UnknownServiceException) {
            errorMsg = "未知的服务器错误";
        } else if (e instanceof IOException) {
            errorMsg = "没有网络，请检查网络连接";
        } else {
            errorMsg = "未提前预料到的错误";
        }
        //当用户账号失效时
        if ("当前帐号失效，请重新登录".equals(e.getMessage())) {
            APP.userOut();
            EventBus.getDefault().post(new EventBean(EventBean.USEROUT_SYSTEM, true));
        }
        // An empty message stops here with no toast, log or onFailure; this covers
        // NullPointerException and uncaught runtime exceptions.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        ToastUtils.showToast(errorMsg);
        LogUtils.e(e.toString());
        e.printStackTrace();
        onFailure(errorMsg); //失败回调
    }

    @Override
    public void onComplete() {
        LoadingUtil.dismiss();
    }

    public void cancelRequest() {
        if (!disposable.isDisposed()) {
            LogUtils.e("网络请求已结束或被取消!");
            disposable.dispose();
        }
    }


}
