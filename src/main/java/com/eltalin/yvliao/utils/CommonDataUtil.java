/*
 * Stores a password string under the key passWord through SPUtils, using the application context
 * from APP.
 */
package com.eltalin.yvliao.utils;

import com.eltalin.yvliao.APP;

/**
 * 常用数据保存(登录密码)
 */
public class CommonDataUtil {
    private static final String PASSWORD = "passWord";

    public static void putPassWord(String passWord) {
        SPUtils.put(APP.getApp(), PASSWORD, passWord);
    }
}
