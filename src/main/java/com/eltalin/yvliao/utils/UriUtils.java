/*
 * Turns a Uri into a File, first asking ImageUtil for a filesystem path and otherwise streaming
 * the Uri's content into a new file in the app cache directory.
 */
package com.eltalin.yvliao.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalin.yvliao.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件
 */
public class UriUtils {

    /**
     * 能解析出路径时直接返回该文件;否则把内容复制到缓存目录里再返回;都不行时返回 null
     */
    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = ImageUtil.getImageAbsolutePath(APP.getApp(), uri);
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        return copyToCache(uri);
    }

    private static File copyToCache(Uri uri) {
        // The name is built from the current time and always ends in .jpg, whatever the content
        // type.
        File file = new File(APP.getApp().getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = APP.getApp().getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers, and that is treated as failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (IOException | SecurityException e) {
            // Read, write and permission errors are logged and reported to the caller only as
            // null.
            LogUtils.e("Uri 转文件失败:" + e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
