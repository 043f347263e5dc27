/*
 * Version response; info is null when the server omits it, which CheckBaseVersion treats as
 * already current.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 最新版本:CheckBaseVersion 用 versionCode 与安装的版本比较
 */
public class CheckVersion extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * An int compared directly with the installed PackageInfo versionCode.
         */
        private int versionCode;
        private String versionName;
        /**
         * Opened through an ACTION_VIEW intent when the user accepts the update.
         */
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
