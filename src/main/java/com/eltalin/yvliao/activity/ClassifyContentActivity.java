package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 一个分类下的课程（classifyId：分类 id）
 */
// TODO(#6) 按 classifyId 列出该分类的课程（knowledge/course/category/course/list）
public class ClassifyContentActivity extends BaseActivity {

    private long classifyId;

    @Override
    protected void initVariables(Intent intent) {
        classifyId = intent.getLongExtra("classifyId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("分类课程");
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
