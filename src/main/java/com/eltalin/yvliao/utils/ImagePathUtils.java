/*
 * Builds a timestamped JPEG path named IMG_yyyyMMdd_HHmmss.jpg in the first available directory:
 * app external pictures, then app cache, then the JVM temp dir when no APP instance exists.
 */
package com.eltalin.yvliao.utils;

import android.os.Environment;

import com.eltalin.yvliao.APP;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片的保存路径
 */
public class ImagePathUtils {

    /**
     * 返回一个新照片文件的路径(只生成路径,不创建文件;类加载时调用也安全)
     */
    public static String createPhotoFile() {
        // Names are unique only per second, so two calls within the same second return the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File dir = null;
        if (APP.getApp() != null) {
            dir = APP.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = APP.getApp().getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(dir, name).getAbsolutePath();
    }
}
