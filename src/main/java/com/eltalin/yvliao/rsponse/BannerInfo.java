/*
 * Response holding a list of banner entries, each with an image address, a click flag, a link type
 * and two link targets as strings.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 轮播图/横幅列表。
 */
public class BannerInfo extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * linkFlag 为 1 时可点击，linkType 决定跳转(vip/content/course/url)。linkObjId 为数字 id 或网址，
     * fLinkObjId 为 content 类型所属课程的 id。
     */
    public static class DataBean {

        /**
         * Gson maps fields by name, so banneUrl must stay spelled exactly as the JSON key.
         */
        private String banneUrl;
        private int linkFlag;
        private String linkType;
        private String linkObjId;
        /**
         * Likewise matched to the key fLinkObjId; the getter capitalizes it as getFLinkObjId.
         */
        private String fLinkObjId;

        public String getBanneUrl() {
            return banneUrl;
        }

        public int getLinkFlag() {
            return linkFlag;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkObjId() {
            return linkObjId;
        }

        public String getFLinkObjId() {
            return fLinkObjId;
        }
    }
}
