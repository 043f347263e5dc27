/*
 * Response that holds home icon entries, each with a display name, an icon address and a link type
 * string that callers branch on.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 首页功能图标列表。
 */
public class HomeGrouping extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * linkType: hot/all/category/new/free/signup
     */
    public static class DataBean {
        private String name;
        private String iconUrl;

        /**
         * Held as a free-form String, so a value outside the listed ones reaches callers unchanged
         * and has to be handled there.
         */
        private String linkType;

        public String getLinkType() {
            return linkType;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
