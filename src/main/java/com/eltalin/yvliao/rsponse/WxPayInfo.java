/*
 * Response type extending YvLiaoHttpResult whose single info object carries an appId string and an
 * apiKey string, both exposed only through getters with no setters or defaults.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 微信的 appId 和 apiKey(登录时当作 AppSecret 使用)。
 */
public class WxPayInfo extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String appId;
        private String apiKey;

        public String getAppId() {
            return appId;
        }

        public String getApiKey() {
            return apiKey;
        }
    }
}
