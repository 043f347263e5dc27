package com.eltalin.yvliao.utils;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.data.SharePreferenceKey;
import com.eltalin.yvliao.net.NetActions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 启动时拉取系统设置,存入SharedPreferences(SPUtils)
 */
public class SysSettingUtil {

    private static final String[] KEYS = {
            SharePreferenceKey.PURCHAES_COURSE_SHOW_ORIGINAL_PRICE,
            SharePreferenceKey.CHARGED_COURSE_SHOW_LABEL
    };

    public static void initSetting() {
        NetActions.getSetting(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JsonObject root = JsonParser.parseString(responseInfo.result).getAsJsonObject();
                    // 设置项可能在info里,也可能在最外层
                    JsonObject settings = root;
                    if (root.has("info") && root.get("info").isJsonObject()) {
                        settings = root.getAsJsonObject("info");
                    }
                    for (String key : KEYS) {
                        JsonElement value = settings.get(key);
                        if (value != null && value.isJsonPrimitive()) {
                            SPUtils.put(APP.getApp(), key, value.getAsString());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("系统设置解析失败:" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 失败时保留上次保存的设置
                LogUtils.e("获取系统设置失败:" + msg);
            }
        });
    }
}
