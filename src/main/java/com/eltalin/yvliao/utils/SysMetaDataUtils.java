/*
 * Reads one integer meta-data entry from the app's own manifest application element, returning 0
 * when there is no meta-data bundle, the key is absent or not an int, or the package lookup fails.
 */
package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eltalin.yvliao.data.META_DATA_CODE;

/**
 * 读取清单<application>里的meta-data
 */
public class SysMetaDataUtils {

    /**
     * 系统版本(界面代数):1、2、3
     */
    public static int getSysVersion(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getInt yields 0 for a missing key, same as the fallback below.
                return info.metaData.getInt(META_DATA_CODE.APP_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("读取meta-data失败:" + e.toString());
        }
        return 0;
    }
}
