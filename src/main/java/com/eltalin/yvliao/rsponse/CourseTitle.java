/*
 * Response that lists course entries as id and name pairs, with status and error inherited from
 * YvLiaoHttpResult.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 课程目录：一个模块（或分类、分组）下的课程，课程列表页每门课程一个标签。
 */
public class CourseTitle extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一门课程：id 与名称。
     */
    public static class DataBean {
        /**
         * Kept as a long; narrowing it to int could cut off large ids.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
