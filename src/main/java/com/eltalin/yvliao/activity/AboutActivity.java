/*
 * Shows a titled "about" screen, with a version line built as "版本 v" plus the app version name
 * from PackageUtils.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.checkversion.PackageUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

/**
 * 关于页面:应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);
        // The third argument is passed as true, the same as on the other screens.
        TitleBarUtils.setTitle(this, "关于我们", true);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 v" + PackageUtils.getAppVersionName(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
