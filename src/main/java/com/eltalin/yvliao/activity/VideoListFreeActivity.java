package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 免费专区（type 为 fp_free）
 */
// TODO(#6) getFreeVideo 列出免费课程，用 VideoAdapter 显示
public class VideoListFreeActivity extends BaseActivity {

    private String type;

    @Override
    protected void initVariables(Intent intent) {
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("免费专区");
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
