/*
 * Page of courses: size comes from the response and data holds the items, each with id, name,
 * summary, image, learner count and a VIP type string. No setters are provided.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 分类下的课程列表，size 为本页条数。
 */
public class CourseBean extends YvLiaoHttpResult {

    /**
     * Taken from the JSON rather than computed from data, so it is 0 when the field is absent.
     */
    private int size;
    private List<DataBean> data;

    public int getSize() {
        return size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一门课程；列表项交给适配器显示。
     */
    public static class DataBean {
        private long id;
        private String name;
        private String summary;
        private String imageUrl;
        private int learnCount;
        /**
         * Kept as the raw string sent by the server.
         */
        private String courseVipType;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public String getCourseVipType() {
            return courseVipType;
        }
    }
}
