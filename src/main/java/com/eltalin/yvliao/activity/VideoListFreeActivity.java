/*
 * Reuses the hot-course grid screen. Only the title changes, and the first page is fetched from
 * getFreeVideo instead of gethotList.
 */
package com.eltalin.yvliao.activity;

import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.VideoData;

/**
 * 免费专区（与热门课程同样的页面）
 */
public class VideoListFreeActivity extends VideoListHotActivity {

    @Override
    protected String getPageTitle() {
        return "免费专区";
    }

    @Override
    protected void getVideoList(MyObserverInHttpResult<VideoData> observer) {
        HttpUtils.getInstance().getFreeVideo(this, observer, "", 1, "");
    }
}
