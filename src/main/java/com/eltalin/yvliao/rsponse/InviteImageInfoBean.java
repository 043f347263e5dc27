/*
 * Response with a single info object that carries two strings for the invite poster; info stays
 * null unless something fills it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 邀请海报：imageUrl 为海报底图，verCode 为用户的邀请码。
 */
public class InviteImageInfoBean extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String imageUrl;
        private String verCode;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVerCode() {
            return verCode;
        }
    }
}
