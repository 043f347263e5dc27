/*
 * Reuses the hot-course grid screen. Only the title changes, and the first page is fetched from
 * getnewVideo instead of gethotList.
 */
package com.eltalin.yvliao.activity;

import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.VideoData;

/**
 * 最新课程（与热门课程同样的页面）
 */
public class VideoListNewActivity extends VideoListHotActivity {

    @Override
    protected String getPageTitle() {
        return "最新课程";
    }

    @Override
    protected void getVideoList(MyObserverInHttpResult<VideoData> observer) {
        HttpUtils.getInstance().getnewVideo(this, observer, "", 1, "");
    }
}
