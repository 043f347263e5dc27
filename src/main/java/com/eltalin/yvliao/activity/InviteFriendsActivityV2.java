package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 邀请好友（type、module 由我的页照抄传入，未用）
 */
// TODO(#11) 邀请海报：getInviteImage 取图，带上用户的邀请码，作为图片分享
public class InviteFriendsActivityV2 extends BaseActivity {

    private String type;
    private String module;

    @Override
    protected void initVariables(Intent intent) {
        type = intent.getStringExtra("type");
        module = intent.getStringExtra("module");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("邀请好友");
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
