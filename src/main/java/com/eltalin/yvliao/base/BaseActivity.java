/*
 * Fixes the start-up order for pages. After the platform onCreate, the page reads its intent, then
 * sets up its views, then requests data. Because initViews always runs before loadData, loadData
 * can rely on views that initViews prepared.
 */
package com.eltalin.yvliao.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 页面基类：onCreate 中依次调用 initVariables、initViews、loadData；
 * 布局由子类自己设置，EventBus 由需要的子类自己注册
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getIntent());
        initViews();
        loadData();
    }

    /**
     * 读取传入的参数
     */
    protected abstract void initVariables(Intent intent);

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 请求数据
     */
    protected abstract void loadData();
}
