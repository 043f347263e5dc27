package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 我的订单
 */
// TODO(#10) MyOrder 按状态列出订单，用 MyOrderAdapter 显示
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("我的订单");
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
