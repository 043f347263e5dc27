/*
 * One page of comments for CommentFragment; a null or short data list tells it that no further
 * page follows. Each item holds the author name and avatar, text, creation time, like count and
 * like state.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 评论列表(comment/list),一页最多 12 条
 */
public class CommentListResult extends YvLiaoHttpResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent as the comment id when CommentFragment toggles a like.
         */
        private long id;
        private String name;
        private String iconUrl;
        private String comment;
        /**
         * A long passed straight to DateTimeUtils.getFriendlyTimestamp for display.
         */
        private long createTim;
        private int likeCount;
        /**
         * 1 means liked; after a successful toggle, CommentFragment sets it to 1 or 0 and moves
         * likeCount by one.
         */
        private int likeState;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getComment() {
            return comment;
        }

        public long getCreateTim() {
            return createTim;
        }

        public int getLikeCount() {
            return likeCount;
        }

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
