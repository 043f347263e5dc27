/*
 * Holds the middle groups of a category page, each with a name, an image address, its own id and
 * the id of its category.
 */
package com.eltalin.yvliao.bean;

import java.util.List;

/**
 * 分类页的中间分组列表。
 */
public class HomeCenterGroupBeanV2 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * id 为分组 id，cateId 为所属分类 id。
     */
    public static class DataBean {
        private String name;
        private String imageUrl;

        /**
         * Both ids are primitive longs, so they stay 0 when left unset.
         */
        private long id;
        private long cateId;

        public long getId() {
            return id;
        }

        public long getCateId() {
            return cateId;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
