/*
 * Builds one line of text from the Intent's group name, group id and post id and shows it on a
 * generic info layout. Nothing is loaded from the network.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

/**
 * 加入社群(groupId 为窗口名，groupIdStr 为群 id；或 postId 为帖子 id)：显示要加入的群或帖子
 */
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
        setContentView(R.layout.activity_info_page);
        TitleBarUtils.setTitle(this, "加入社群", true);
        StringBuilder info = new StringBuilder();
        // The group part is added only when groupId is non-empty. A null groupIdStr becomes "", so
        // groupId "A" alone gives "A：".
        if (!TextUtils.isEmpty(groupId)) {
            info.append(groupId).append("：").append(groupIdStr == null ? "" : groupIdStr);
        }
        // Appended right after the group part with no separator: groupId "A", groupIdStr "B" and
        // postId "C" give "A：B帖子：C". With no extras at all the text stays empty.
        if (!TextUtils.isEmpty(postId)) {
            info.append("帖子：").append(postId);
        }
        ((TextView) findViewById(R.id.tv_info)).setText(info);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
