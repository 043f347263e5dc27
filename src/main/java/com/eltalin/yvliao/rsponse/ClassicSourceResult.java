/*
 * List of material items, each with id, title, text, image and video addresses, and like data;
 * only likeCount and likeState have setters.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 必发素材(每日素材)列表:iType "1" 图片,"2" 视频,新的在前
 */
public class ClassicSourceResult extends YvLiaoHttpResult {

    /**
     * Null when the response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive id, 0 when absent.
         */
        private long id;
        private String title;
        private String content;
        private String imageUrl;
        private String videoUrl;
        private int likeCount;
        /**
         * 1 已点赞
         */
        private int likeState;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Counts and states are set separately; keeping likeCount consistent with likeState is up
         * to the caller.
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
