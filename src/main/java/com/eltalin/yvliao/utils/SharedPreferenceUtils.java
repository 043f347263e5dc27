/*
 * Keeps a handle to the package-named private preferences file, obtained through the application
 * context so no Activity is held.
 */
package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装,与SPUtils同一个文件
 */
public class SharedPreferenceUtils {
    private SharedPreferences sp;

    public SharedPreferenceUtils(Context context) {
        Context app = context.getApplicationContext();
        sp = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }
}
