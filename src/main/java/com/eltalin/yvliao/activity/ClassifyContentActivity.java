/*
 * Shows the courses of one category in a single-column GridView. It asks getFindCourseList for the
 * category id from the Intent and sets a new FindAllVideoAdapter on each successful response. On
 * failure the grid is left without an adapter. The shared title bar helper is torn down when the
 * activity is destroyed.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.FindAllVideoAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 一个分类下的课程（classifyId：分类 id），一行一门课程，点击打开课程详情
 */
public class ClassifyContentActivity extends BaseActivity {

    private long classifyId;
    private GridView gv_video_list;

    @Override
    protected void initVariables(Intent intent) {
        // Defaults to -1 when the extra is missing, which is sent as the string "-1".
        classifyId = intent.getLongExtra("classifyId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_list_simple);
        TitleBarUtils.setTitle(this, "分类课程", true);
        gv_video_list = (GridView) findViewById(R.id.gv_video_list);
        // One column, so the grid lays out as a plain vertical list.
        gv_video_list.setNumColumns(1);
    }

    @Override
    protected void loadData() {
        HttpUtils.getInstance().getFindCourseList(this, new MyObserverInHttpResult<CourseBean>() {
            @Override
            public void onSuccess(CourseBean courseBean) throws Exception {
                gv_video_list.setAdapter(new FindAllVideoAdapter(ClassifyContentActivity.this, courseBean.getData()));
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, "", 1, classifyId + "", "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and clears TitleBarUtils' shared state for this screen.
        TitleBarUtils.destroyTitleUtils();
    }
}
