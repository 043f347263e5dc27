/*
 * Requests two named settings, sent as one comma-joined key list, and writes each returned name
 * and value into preferences through SPUtils.put. The start and failure callbacks are empty, so
 * values stored earlier stay in place.
 */
package com.eltalin.yvliao.utils;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.data.SharePreferenceKey;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.SettingParamsResult;

import io.reactivex.disposables.Disposable;

/**
 * 启动时拉取系统设置,存入SharedPreferences(SPUtils),失败时保留上次保存的设置
 */
public class SysSettingUtil {

    public static void initSetting() {
        HttpUtils.getInstance().settingParams(null, new MyObserverInHttpResult<SettingParamsResult>() {
            @Override
            public void onSuccess(SettingParamsResult result) {
                for (SettingParamsResult.DataBean setting : result.getData()) {
                    // Each setting is stored under the name the server returns, so readers in
                    // SPUtils only find it if those names match their keys; a null value removes
                    // the key.
                    SPUtils.put(APP.getApp(), setting.getName(), setting.getValue());
                }
            }

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onFailure(String error) {
            }
        }, SharePreferenceKey.PURCHAES_COURSE_SHOW_ORIGINAL_PRICE + "," + SharePreferenceKey.CHARGED_COURSE_SHOW_LABEL);
    }
}
