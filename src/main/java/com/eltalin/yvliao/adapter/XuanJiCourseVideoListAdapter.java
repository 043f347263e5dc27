/*
 * Reuses CourseVideoListAdapter for the full-screen grouped episode list. The only changes are the
 * xuanji group and row layouts and white normal text for the dark background.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;

import java.util.List;

/**
 * 全屏时的选集列表(分组),深色背景上的 CourseVideoListAdapter
 */
public class XuanJiCourseVideoListAdapter extends CourseVideoListAdapter {

    public XuanJiCourseVideoListAdapter(Activity activity, List<CourseDetailMapBean> data) {
        super(activity, data, R.layout.item_xuanji_course_group, R.layout.item_xuanji_video_lv, 0xFFFFFFFF);
    }
}
