/*
 * Resolves a content id from the intent to its course by paging through the course list until an
 * item with that id turns up. It then opens VideoDetailsActivity with the course id and the
 * content id and closes itself. When the pages run out the user sees a not-found toast; on a
 * request failure the screen simply closes. Meanwhile the layout only shows a loading text.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 听课：把一个内容当音频播放（id：内容 id）。
 * 按 id 在内容列表里找到所属课程，交给课程详情页播放（试看、会员和购买的规则都在那里）。
 */
public class ListenContentActivity extends BaseActivity {

    private long id;

    @Override
    protected void initVariables(Intent intent) {
        // This is -1 when the extra is missing, and the search then looks for an item whose id is
        // -1.
        id = intent.getLongExtra("id", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_info_page);
        TitleBarUtils.setTitle(this, "听课", true);
        ((TextView) findViewById(R.id.tv_info)).setText("正在加载");
    }

    @Override
    protected void loadData() {
        findContent(1);
    }

    // 内容列表每页 10 条，逐页找
    private void findContent(final int page) {
        HttpUtils.getInstance().getCourseList(this, new MyObserverInHttpResult<VideoData>() {
            @Override
            public void onSuccess(VideoData bean) {
                for (VideoData.DataBean item : bean.getData()) {
                    if (item.getId() == id) {
                        Intent intent = new Intent(ListenContentActivity.this, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", item.getCourseId());
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
                // getSize() is taken as the total count. With 23 items, page 1 covers 10 and page
                // 2 covers 20, both below 23, so page 3 is fetched. After page 3, 30 >= 23 ends
                // the search.
                if (page * 10 < bean.getSize()) {
                    findContent(page + 1);
                } else {
                    ToastUtils.showToast("内容不存在");
                    finish();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {
                finish();
            }
        }, "", page, "", "");
    }

    @Override
    public void onClick(View v) {

    }
}
