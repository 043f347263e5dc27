/*
 * Wraps a purchased-course list that reuses CourseBean.DataBean items, next to the status and
 * error inherited from YvLiaoHttpResult.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 已购买的课程，条目与分类课程列表相同。
 */
public class CoursePurchseList extends YvLiaoHttpResult {

    private List<CourseBean.DataBean> data;

    public List<CourseBean.DataBean> getData() {
        return data;
    }
}
