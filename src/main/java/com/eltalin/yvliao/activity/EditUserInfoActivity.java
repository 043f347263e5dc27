package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 修改用户名或手机号，title 为 "修改用户名" 或 "修改手机号"
 */
// TODO(#7) 修改用户名：updateUserInfo 后发送 USERINFOREFRESH 事件；修改手机号：updatePhonecode + updateGetCode
public class EditUserInfoActivity extends BaseActivity {

    private String title;

    @Override
    protected void initVariables(Intent intent) {
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText(title);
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
