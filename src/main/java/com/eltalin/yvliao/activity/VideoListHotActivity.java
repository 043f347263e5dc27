/*
 * Shows one page of courses in a grid. initViews sets the title from getPageTitle, and loadData
 * asks getVideoList for the list. On success the list goes to a new VideoAdapter, which draws the
 * cells and opens the course detail page when a cover is tapped. Subclasses override just these
 * two hooks to reuse the page for other lists.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 热门课程：第一页内容用 VideoAdapter 显示，点击封面打开课程详情。
 * 最新课程、免费专区是同样的页面，只换标题和接口。
 */
public class VideoListHotActivity extends BaseActivity {

    private GridView gv_video_list;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_list_simple);
        // The title comes from the overridable getPageTitle, so a subclass changes only this text
        // while the layout and grid stay the same.
        TitleBarUtils.setTitle(this, getPageTitle(), true);
        gv_video_list = (GridView) findViewById(R.id.gv_video_list);
    }

    @Override
    protected void loadData() {
        getVideoList(new MyObserverInHttpResult<VideoData>() {
            @Override
            public void onSuccess(VideoData videoData) throws Exception {
                // Each successful response replaces the adapter outright, so the grid always shows
                // exactly the list from the latest response.
                gv_video_list.setAdapter(new VideoAdapter(VideoListHotActivity.this, videoData.getData()));
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    protected String getPageTitle() {
        return "热门课程";
    }

    protected void getVideoList(MyObserverInHttpResult<VideoData> observer) {
        // Asks for page 1 with empty strings on either side, and nothing here requests further
        // pages, so only the first page is ever shown.
        HttpUtils.getInstance().gethotList(this, observer, "", 1, "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TitleBarUtils.destroyTitleUtils();
    }
}
