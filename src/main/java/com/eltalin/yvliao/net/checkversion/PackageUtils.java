/*
 * Reads versionName and versionCode of the app's own package from PackageManager, returning
 * fallbacks instead of throwing.
 */
package com.eltalin.yvliao.net.checkversion;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取本应用的版本信息
 */
public class PackageUtils {

    /**
     * 版本名,读取失败时返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package that declares no versionName also gives the empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号,读取失败时返回 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, CheckBaseVersion treats any positive server code as newer.
            return 0;
        }
    }
}
