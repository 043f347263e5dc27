package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 听课：把一个内容当音频播放（id：内容 id）
 */
// TODO(#14) 按 id 把该内容当音频播放（尽量借用课程详情页）
public class ListenContentActivity extends BaseActivity {

    private long id;

    @Override
    protected void initVariables(Intent intent) {
        id = intent.getLongExtra("id", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("听课");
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
