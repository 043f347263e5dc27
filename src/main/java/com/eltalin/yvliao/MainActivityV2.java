package com.eltalin.yvliao;

/**
 * 第二代界面的主页面名称，与 MainActivityV3 是同一个页面
 */
public class MainActivityV2 extends MainActivityV3 {
}
