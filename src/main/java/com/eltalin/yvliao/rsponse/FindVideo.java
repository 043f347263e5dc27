package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 发现模块的内容列表；点赞、收藏等操作也用它接收结果(只看 status)。
 */
public class FindVideo extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条内容；列表项交给适配器显示。
     */
    public static class DataBean {
        private long id;
        private long courseId;
        private String contentName;
        private int learnCount;
        private String contentImageUrl;
        private String contentVipType;

        public long getId() {
            return id;
        }

        public long getCourseId() {
            return courseId;
        }

        public String getContentName() {
            return contentName;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public String getContentImageUrl() {
            return contentImageUrl;
        }

        public String getContentVipType() {
            return contentVipType;
        }
    }
}
