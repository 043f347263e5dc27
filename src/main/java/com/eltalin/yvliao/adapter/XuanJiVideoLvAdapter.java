/*
 * Reuses VideoLvAdapter for the full-screen ungrouped episode list, swapping in the xuanji row
 * layout and white normal text.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.CourseDetail;

import java.util.List;

/**
 * 全屏时的选集列表(不分组),深色背景上的 VideoLvAdapter
 */
public class XuanJiVideoLvAdapter extends VideoLvAdapter {

    public XuanJiVideoLvAdapter(Activity activity, List<CourseDetail.MediaBean> data) {
        super(activity, data, R.layout.item_xuanji_video_lv, 0xFFFFFFFF);
    }
}
