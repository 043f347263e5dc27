/*
 * Gives each home tab fragment a view inflated from getLayoutRes and keeps it in mView for
 * subclasses. removeChildFragments empties the child fragment manager so a rebuilt view can host
 * fresh pages.
 */
package com.eltalin.yvliao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 首页各标签页的基类：按 getLayoutRes 创建视图，存入 mView
 */
public abstract class BaseFragmentV3 extends RxFragment {
    protected View mView;

    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutRes(), container, false);
        return mView;
    }

    /**
     * 视图重建时上一次的页面还在子管理器里，新的适配器会按标签找回它们而不用新建的页面，所以先移走
     */
    protected void removeChildFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment old : getChildFragmentManager().getFragments()) {
            transaction.remove(old);
        }
        // The commit runs at once, so the old pages are gone before the caller goes on. State loss
        // is allowed, so the commit does not throw after the state has been saved.
        transaction.commitNowAllowingStateLoss();
    }
}
