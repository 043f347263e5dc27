// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): Tencent. There is no QQ client here.
// A share to QQ or QZone is recorded (getLastShareParams) and answered on the main thread:
// onComplete with {"ret":0} for a non-empty request, onError(-6) for an empty one. handleResultData
// reads a result Intent the way a QQ client would return it (key_error_code / key_error_msg /
// key_response); an Intent without a response counts as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int ERROR_PARAM = -6;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Tencent sInstance;
    private static Bundle sLastShareParams;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) sInstance = new Tencent(appId);
        return sInstance;
    }

    /** 最近一次分享请求的参数；没有时为 null */
    public static synchronized Bundle getLastShareParams() {
        return sLastShareParams;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private static void share(Bundle params, final IUiListener listener) {
        final boolean valid = params != null && !params.isEmpty();
        synchronized (Tencent.class) {
            sLastShareParams = valid ? new Bundle(params) : null;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (valid) {
                    listener.onComplete(okResponse());
                } else {
                    listener.onError(new UiError(ERROR_PARAM, "传入参数有误!", null));
                }
            }
        });
    }

    private static JSONObject okResponse() {
        try {
            return new JSONObject().put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 处理 QQ 返回的结果；data 为 null 时返回 false */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) return false;
        if (listener == null) return true;
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"),
                    data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
        return true;
    }
}
