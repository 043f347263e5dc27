/*
 * Like response whose info gives the count and state after the change, rather than a difference to
 * apply; info is null if the field is absent.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 素材/精品课程点赞的结果:点赞后的数量和状态
 */
public class ClassicSourceClickLikeResult extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int likeCount;
        /**
         * 1 已点赞
         */
        private int likeState;

        public int getLikeCount() {
            return likeCount;
        }

        public int getLikeState() {
            return likeState;
        }
    }
}
