/*
 * Shows the membership benefits layout under a fixed title; nothing is loaded.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

/**
 * 会员权益
 */
public class EquityActivity extends BaseActivity {

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_equity);
        TitleBarUtils.setTitle(this, "会员权益", true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
