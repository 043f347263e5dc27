/*
 * Response that wraps one body object with an image address, a target type and a target parameter,
 * read only through getters.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 目录页的会员横幅，内容在 body 里。
 */
public class VipImage extends YvLiaoHttpResult {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * urlType 1-7 决定点击后的去向，urlParam 为对应的 id。
     */
    public static class BodyBean {

        private String homepageImg;
        /**
         * A String even when it holds an id, so callers must parse it before using it as a number.
         */
        private String urlParam;
        private int urlType;

        public String getHomepageImg() {
            return homepageImg;
        }

        public String getUrlParam() {
            return urlParam;
        }

        public int getUrlType() {
            return urlType;
        }
    }
}
