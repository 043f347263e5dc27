// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a frame around one scrolling
// child. Pulling down at the top shows the header and, past its height, refreshes; pulling up at the
// end shows the footer and, past its height, loads more. The finish calls put the child back.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final FrameLayout mHeadLayout;
    private final FrameLayout mBottomLayout;
    private View mChildView;
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mRefreshListener;

    private float mHeadHeight;
    private float mMaxHeadHeight;
    private float mBottomHeight;
    private float mMaxBottomHeight;
    private boolean mEnableLoadmore = true;

    private final int mTouchSlop;
    private int mState = IDLE;
    private float mStartY;
    /** 大于 0 露出头部，小于 0 露出底部 */
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The tr_ height attributes in XML are not read here, so these values hold until the
        // setters change them. The library takes them from its attributes.
        mHeadHeight = dp2px(80);
        mMaxHeadHeight = dp2px(120);
        mBottomHeight = dp2px(60);
        mMaxBottomHeight = dp2px(120);
        mHeadLayout = new FrameLayout(context);
        mBottomLayout = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachChild();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachChild();
    }

    /** 第一个子控件是内容，头部和底部叠在它上面，平时移出可见区 */
    private void attachChild() {
        if (mChildView != null || getChildCount() == 0) return;
        mChildView = getChildAt(0);
        addView(mHeadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mMaxHeadHeight, Gravity.TOP));
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mMaxBottomHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) return;
        mHeadLayout.removeAllViews();
        mHeaderView = headerView;
        mHeadLayout.addView(headerView.getView(),
                new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.BOTTOM));
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottomView == null) return;
        mBottomLayout.removeAllViews();
        mBottomView = bottomView;
        mBottomLayout.addView(bottomView.getView(),
                new LayoutParams(LayoutParams.MATCH_PARENT, (int) mBottomHeight, Gravity.TOP));
    }

    /** 单位 dp：拉过这个高度松手才刷新 */
    public void setHeaderHeight(float headHeightDp) {
        mHeadHeight = dp2px(headHeightDp);
        if (mHeaderView != null) mHeaderView.getView().getLayoutParams().height = (int) mHeadHeight;
        mHeadLayout.requestLayout();
    }

    /** 单位 dp：最多能拉下的高度 */
    public void setMaxHeadHeight(float maxHeightDp) {
        mMaxHeadHeight = dp2px(maxHeightDp);
        if (mHeadLayout.getLayoutParams() != null) {
            mHeadLayout.getLayoutParams().height = (int) mMaxHeadHeight;
            mHeadLayout.requestLayout();
        }
        applyOffset(mOffset);
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void finishRefreshing() {
        if (mState != REFRESHING) return;
        mState = IDLE;
        // Here the header only gets reset() and the content jumps back at once. The library calls
        // the header's onFinish, animates the close, and also tells the listener through
        // onFinishRefresh.
        if (mHeaderView != null) mHeaderView.reset();
        applyOffset(0);
    }

    public void finishLoadmore() {
        if (mState != LOADING) return;
        mState = IDLE;
        // Likewise for loading, the library also animates the footer back and calls the listener's
        // onFinishLoadMore.
        if (mBottomView != null) mBottomView.reset();
        applyOffset(0);
    }

    /** 空闲时判断这次移动是不是在拉头部或底部 */
    private boolean startPullIfNeeded(float y) {
        if (mState != IDLE || mChildView == null) return false;
        float dy = y - mStartY;
        // Here a pull can only start from a drag. The library also has startRefresh and
        // startLoadMore to begin one from code.
        if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
            mState = PULLING_DOWN;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !mChildView.canScrollVertically(1)) {
            mState = PULLING_UP;
        } else {
            return false;
        }
        mStartY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPullIfNeeded(ev.getY())) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY());
                // The drag distance is simply halved here. The library damps the pull more the
                // farther it goes.
                float dy = (ev.getY() - mStartY) / 2;
                if (mState == PULLING_DOWN) {
                    applyOffset(Math.max(0, Math.min(dy, mMaxHeadHeight)));
                } else if (mState == PULLING_UP) {
                    applyOffset(Math.min(0, Math.max(dy, -mMaxBottomHeight)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onRelease() {
        if (mState == PULLING_DOWN) {
            if (mOffset >= mHeadHeight) {
                mState = REFRESHING;
                applyOffset(mHeadHeight);
                if (mHeaderView != null) mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
                if (mRefreshListener != null) mRefreshListener.onRefresh(this);
            } else {
                mState = IDLE;
                if (mHeaderView != null) mHeaderView.reset();
                applyOffset(0);
            }
        } else if (mState == PULLING_UP) {
            if (-mOffset >= mBottomHeight) {
                mState = LOADING;
                applyOffset(-mBottomHeight);
                if (mBottomView != null) mBottomView.startAnim(mMaxBottomHeight, mBottomHeight);
                if (mRefreshListener != null) mRefreshListener.onLoadMore(this);
            } else {
                mState = IDLE;
                if (mBottomView != null) mBottomView.reset();
                applyOffset(0);
            }
        }
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        if (mChildView != null) mChildView.setTranslationY(offset);
        mHeadLayout.setTranslationY(Math.max(offset, 0) - mMaxHeadHeight);
        mBottomLayout.setTranslationY(mMaxBottomHeight + Math.min(offset, 0));
        if (offset > 0 && mHeaderView != null && mState == PULLING_DOWN) {
            mHeaderView.onPullingDown(offset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
        } else if (offset < 0 && mBottomView != null && mState == PULLING_UP) {
            mBottomView.onPullingUp(-offset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
        }
    }

    private float dp2px(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
