/*
 * Follows the same start-up order as BaseActivity, with one extra step. onCreate reads the intent,
 * restores saved state when the page is recreated, then builds views and loads data.
 * onSaveInstanceState passes the outgoing bundle to the subclass, which writes what
 * prcessSaveBundle later reads back.
 */
package com.eltalin.yvliao.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 带 Fragment 的页面基类：在 BaseActivity 的顺序上，有保存的状态时先交给 prcessSaveBundle 恢复
 */
public abstract class BaseFragmentActivity extends RxAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getIntent());
        // On a first start there is no bundle and the restore step is skipped, so prcessSaveBundle
        // never receives null. Restored values are in place before initViews and loadData run.
        if (savedInstanceState != null) {
            prcessSaveBundle(savedInstanceState);
        }
        initViews();
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentActivitySaveInstanceState(outState);
    }

    protected abstract void initVariables(Intent intent);

    protected abstract void initViews();

    protected abstract void loadData();

    /**
     * 保存页面状态（如 Fragment 和当前课程 id）
     */
    protected abstract void fragmentActivitySaveInstanceState(Bundle outState);

    /**
     * 恢复 fragmentActivitySaveInstanceState 保存的状态
     */
    protected abstract void prcessSaveBundle(Bundle savedInstanceState);
}
