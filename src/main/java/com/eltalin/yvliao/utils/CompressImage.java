/*
 * Decodes in two passes: bounds first to choose a power-of-two sample size, then the scaled
 * bitmap, which is written as JPEG and recycled whatever the outcome.
 */
package com.eltalin.yvliao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩:缩到长边不超过 1280 像素,再以 JPEG 质量 80 保存
 */
public class CompressImage {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 压缩 srcPath 的图片并保存到 dstPath(两者可相同)
     *
     * @return 是否保存成功
     */
    public static boolean saveHeadPhoto(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A missing or unreadable file leaves the bounds non-positive, so false returns before any
        // pixel decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Example: for a 4000 by 3000 image, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does
        // not, so sample is 4 and the result is about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // The source is fully decoded before this stream truncates dstPath, which is why
            // dstPath may equal srcPath.
            out = new FileOutputStream(dstPath);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogUtils.e("图片压缩失败:" + e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure alike, so the bitmap is never reused after this
            // method.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
