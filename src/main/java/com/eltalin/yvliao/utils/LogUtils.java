/*
 * Sends log lines at error, info and debug level under one shared tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.eltalin.yvliao.utils;

import android.util.Log;

/**
 * 日志工具:统一用一个TAG输出
 */
public class LogUtils {
    private static final String TAG = "yvliao";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
