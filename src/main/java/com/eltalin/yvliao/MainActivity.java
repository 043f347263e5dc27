package com.eltalin.yvliao;

/**
 * 第一代界面的主页面名称，与 MainActivityV3 是同一个页面
 */
public class MainActivity extends MainActivityV3 {
}
