/*
 * Encrypts a UTF-8 string with AES in CBC mode, using the key and IV from the constants, and
 * returns single-line Base64, or null after logging any failure.
 */
package com.eltalin.yvliao.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS7Padding 加密,结果Base64
 * (JCE里PKCS5Padding对16字节分组即PKCS7)
 */
public class EncrypaAES_PKCS7 {
    // 占位密钥和向量,各16字节;真实值未知
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "YOUR_AES_IV_16B_";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The key and IV bytes come from UTF-8 encoding; AES needs a 16, 24 or 32 byte key and CBC
     * needs a 16 byte IV, or init throws and null is returned.
     */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(UTF_8)));
            // Padding fills to whole 16 byte blocks: 5 input bytes become 16, and 16 bytes become
            // 32. A null content throws inside the try and also gives null.
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("加密失败:" + e.toString());
            return null;
        }
    }
}
