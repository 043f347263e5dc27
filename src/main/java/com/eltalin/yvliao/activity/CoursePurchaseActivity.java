package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 支付未完成的课程订单（money、orderNo、courseId）
 */
// TODO(#10) 为未付款的课程订单支付：getCourseSign 按支付方式取签名，支付后 coursePayNotify
public class CoursePurchaseActivity extends BaseActivity {

    private double money;
    private String orderNo;
    private long courseId;

    @Override
    protected void initVariables(Intent intent) {
        money = intent.getDoubleExtra("money", 0);
        orderNo = intent.getStringExtra("orderNo");
        courseId = intent.getLongExtra("courseId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("课程购买");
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
