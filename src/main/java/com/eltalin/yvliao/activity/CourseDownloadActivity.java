/*
 * Reuses the generic info layout to show a fixed message that there are no downloaded courses.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

/**
 * 课程下载(课程目录的会员横幅打开,不带参数;没有下载接口,这里只是入口页)
 */
public class CourseDownloadActivity extends BaseActivity {

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_info_page);
        TitleBarUtils.setTitle(this, "课程下载", true);
        ((TextView) findViewById(R.id.tv_info)).setText("暂无下载的课程");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
