package com.eltalin.yvliao.activity;

/**
 * 课程详情页在 GraphicFragment 中的另一个名字，与 VideoDetailsActivity 是同一个页面
 */
public class FindVideoDetailsActivity extends VideoDetailsActivity {
}
