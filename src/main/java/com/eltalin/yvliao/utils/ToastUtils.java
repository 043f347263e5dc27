/*
 * Every call posts a new task to the main looper, so the toast appears after the caller returns,
 * even when called on the main thread.
 */
package com.eltalin.yvliao.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.eltalin.yvliao.APP;

/**
 * 吐司工具:用Application的Context,可在子线程调用(切到主线程显示)
 */
public class ToastUtils {

    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(APP.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
