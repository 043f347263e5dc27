package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 活动详情，由课程目录的会员横幅打开（id：活动 id）
 */
// TODO(#12) 按 id 用 getActivityDetails 取活动详情并显示
public class ActivityDetailsActivity extends BaseActivity {

    private long id;

    @Override
    protected void initVariables(Intent intent) {
        id = intent.getLongExtra("id", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("活动详情");
        findViewById(R.id.iv_simple_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_simple_back) {
            finish();
        }
    }
}
