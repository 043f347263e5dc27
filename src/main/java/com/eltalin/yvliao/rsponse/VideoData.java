/*
 * Search response that pairs a size count with a data list, where each entry carries ids, a name,
 * an image address, a learn count and a vip type string. The entry class is also the base of
 * FindVideo.DataBean, so a field added here shows up there as well.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 课程内容搜索结果，size 为本页条数。
 */
public class VideoData extends YvLiaoHttpResult {

    /**
     * Read as sent and not checked against data.size(), so the two can differ.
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
     * 一条内容。id 和 courseId 为 long，作为 long 类型的 extra 传给详情页。
     * contentVipType(vip/free/charge)不能为 null。
     */
    public static class DataBean {

        private long id;
        private long courseId;
        private String contentName;
        /**
         * An int count; a value outside the int range cannot be held here.
         */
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
