/*
 * Carries the home category response: a status and one DataBean per category, each of which
 * becomes a tab.
 */
package com.eltalin.yvliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类列表，每个分类一个标签页。
 */
public class HomeCategoryBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable，放在分类页的参数里。category 为 "推荐" 时显示功能图标；hasGroup 为 1 时有中间分组。
     */
    public static class DataBean implements Serializable {

        private long id;
        private String category;
        /**
         * Boxed, so a missing value stays null; the class comment gives 1 as the value meaning
         * there is a middle group.
         */
        private Integer hasGroup;

        public long getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public Integer getHasGroup() {
            return hasGroup;
        }
    }
}
