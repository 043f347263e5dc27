package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 社群（groupId 为窗口名，groupIdStr 为群 id；或 postId 为帖子 id）
 */
// TODO(#14) 按用途显示标题，并显示传入的 groupId / groupIdStr / postId；不做聊天功能
public class CommunityJoinActivity extends BaseActivity {

    private String groupId;
    private String groupIdStr;
    private String postId;

    @Override
    protected void initVariables(Intent intent) {
        groupId = intent.getStringExtra("groupId");
        groupIdStr = intent.getStringExtra("groupIdStr");
        postId = intent.getStringExtra("postId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("加入社群");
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
