/*
 * Reads and writes single values in the app's private preferences file, picking the typed setter
 * or getter from the runtime type of the value or of the default. Two helpers on top of get turn
 * stored course display settings into a label or a flag.
 */
package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.data.SharePreferenceKey;

/**
 * SharedPreferences工具,按值的类型存取;文件以应用包名命名
 */
public class SPUtils {

    /**
     * Uses the application context, so callers may pass any Context and no Activity is kept.
     */
    private static SharedPreferences getSp(Context context) {
        Context app = context.getApplicationContext();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存数据,按value的类型选择写入方法
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other type, String included, is stored as its toString text.
            editor.putString(key, value.toString());
        }
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
    }

    /**
     * 读取数据,类型由默认值决定,没有时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A String or null default lands here; SharedPreferences throws ClassCastException if the
        // key holds a non-string value.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 收费课展示-课程标签 0:无,1:有,2:会员;未设置或为0时返回null
     */
    public static String getChargedCourseShowLabel() {
        // The empty-string default makes a missing key read as "", which the check below turns
        // into null.
        String label = (String) get(APP.getApp(), SharePreferenceKey.CHARGED_COURSE_SHOW_LABEL, "");
        if (label == null || label.trim().isEmpty() || "0".equals(label.trim())) {
            return null;
        }
        return label;
    }

    /**
     * 支付购课是否显示原价 0:不显示,1:显示
     */
    public static boolean getIsShowOriginalPrice() {
        // Only the exact text "1" counts as shown; a missing key reads as "0" and gives false.
        return "1".equals(get(APP.getApp(), SharePreferenceKey.PURCHAES_COURSE_SHOW_ORIGINAL_PRICE, "0"));
    }
}
