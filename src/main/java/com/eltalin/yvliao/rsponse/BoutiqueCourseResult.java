/*
 * List of course entries, each with its own id, the id of its course, text, an image and like
 * data. Only likeCount and likeState have setters.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 精品课程(推荐课程)列表,新的在前
 */
public class BoutiqueCourseResult extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        /**
         * Kept apart from id, which identifies the entry itself.
         */
        private long courseId;
        private String title;
        private String summary;
        private String imageUrl;
        private int likeCount;
        /**
         * 1 已点赞
         */
        private int likeState;

        public long getId() {
            return id;
        }

        public long getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Setting a count is not tied to likeState, so callers change both together.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }
    }
}
