package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 会员卡激活
 */
// TODO(#10) 输入会员卡号，vipCard 激活会员
public class VipCardActivity extends BaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VipCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("会员卡激活");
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
