/*
 * Response that carries menu entries of name, icon address and bizType; its shape matches MinList,
 * but the two are separate types whose entries cannot be swapped for each other.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * "我的"页面的菜单项，点击按 bizType 区分。
 */
public class TopMinList extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String iconUrl;

        private String bizType;

        public String getBizType() {
            return bizType;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
