/*
 * Response whose data list holds CourseListview content items, so code written for those items can
 * take these directly.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 首页某一栏"换一批"返回的内容，元素与 CourseListview 的内容项相同。
 */
public class RandomListResult extends YvLiaoHttpResult {

    private List<CourseListview.DataBean.ContentsBean> data;

    public List<CourseListview.DataBean.ContentsBean> getData() {
        return data;
    }
}
