/*
 * Switches a FrameLayout between its own content children and two lazily added state views, a
 * centered spinner and a full-size retry text. Showing loading or error makes that one child
 * visible and hides every other child, content included; showContent reverses this by hiding only
 * the two state views. The state views are created on first use and reused afterwards.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 多状态布局:加载中 / 内容 / 出错(点击重试)
 */
public class MultipleStatusView extends FrameLayout {
    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private View.OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * 显示加载中,内容隐藏
     */
    public void showLoading() {
        // Created once; later calls reuse it, so repeated showLoading adds no extra children.
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        showOnly(mLoadingView);
    }

    /**
     * 显示出错,点击回调重试监听
     */
    public void showError() {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setText("加载失败,点击重试");
            mErrorView.setGravity(Gravity.CENTER);
            // The listener is read at click time, so setOnRetryClickListener may be called before
            // or after the error view exists.
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
            // Added as the last child, so it draws on top of the content while visible.
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(mErrorView);
    }

    private void showOnly(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示内容
     */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child becomes VISIBLE, including a child that was hidden before
            // showLoading or showError.
            child.setVisibility(child == mLoadingView || child == mErrorView ? View.GONE : View.VISIBLE);
        }
    }
}
