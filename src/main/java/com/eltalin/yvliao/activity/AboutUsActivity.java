package com.eltalin.yvliao.activity;

/**
 * 关于我们:与 AboutActivity 同一页面的另一个名字
 */
public class AboutUsActivity extends AboutActivity {
}
