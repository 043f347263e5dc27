/*
 * Response whose info object holds one address string for the startup image; info stays null if
 * nothing fills it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 启动页图片。
 */
public class SplashImage extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String guideUrl;

        public String getGuideUrl() {
            return guideUrl;
        }
    }
}
