/*
 * Drives a fragment's setup through lifecycle callbacks. It keeps the host activity on attach,
 * passes saved state to prcessSaveBundle in onCreate, and calls loadData from onActivityCreated,
 * which the platform calls after onCreateView. Subclasses therefore have their views built before
 * loadData runs.
 */
package com.eltalin.yvliao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 课程页中的 Fragment 基类：子类自己创建视图，onCreate 后恢复状态，视图创建后加载数据
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored on attach, so subclasses can use the activity before their view exists.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prcessSaveBundle(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * 恢复保存的状态，没有时为 null
     */
    protected abstract void prcessSaveBundle(Bundle savedInstanceState);

    /**
     * 视图创建后加载数据
     */
    protected abstract void loadData();
}
