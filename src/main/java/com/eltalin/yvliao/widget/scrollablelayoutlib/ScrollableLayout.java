/*
 * Vertical layout whose first child is a header that scrolls away before the content below it
 * moves. onMeasure gives the children the layout's height plus the header's height and records
 * that height as maxY. scrollTo clamps every scroll to the range 0..maxY and reports each change
 * to the listener. dispatchTouchEvent classifies each gesture once as horizontal or vertical. On
 * vertical moves it scrolls the layout itself while the header is partly shown, and it asks the
 * ScrollableHelper whether the page is at its top before pulling the header back.
 */
package com.eltalin.yvliao.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部(第一个子 View) + 下面的分页内容。
 * 上滑时先把头部滚出屏幕,滚完后滑动交给当前页面的 WebView/RecyclerView;
 * 下滑时当前页面回到顶部后再把头部拉回来。每次滚动回调 onScroll(当前位置, 头部高度)
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    private final int touchSlop;
    /**
     * Header height from the last measure pass; it is also the upper scroll limit.
     */
    private int maxY;
    private float downX;
    private float downY;
    /**
     * Advances only by whole pixels, so the dropped fractions carry into the next move.
     */
    private float lastY;
    /** 本次手势已判定为竖直滑动 */
    private boolean vertical;
    /** 本次手势是横向的(翻页),全部交给子 View */
    private boolean horizontal;
    /** 本次手势滚动过头部,抬手时子 View 不再当作点击 */
    private boolean movedHeader;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 内容按 自身高度 + 头部高度 排开:头部滚走后,下面的标签和页面正好占满
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        // With no header, or an unbounded height, the layout measures as a plain LinearLayout and
        // maxY keeps its previous value.
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, heightMeasureSpec, 0);
        maxY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a height of 1920 and a 600 header measure the children in 2520, so at scrollY
        // 600 the content below fills the 1920 view exactly.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        // The view still reports the parent's height; only its children get the taller space.
        setMeasuredDimension(getMeasuredWidth(), height);
        // If the header got shorter, the current scroll could sit past the new limit.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    /**
     * 只在 0 到头部高度之间滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Example with maxY 600: y 650 becomes 600 and y -30 becomes 0. x is ignored, so the
        // layout never scrolls sideways.
        y = Math.max(0, Math.min(y, maxY));
        // The listener fires only on a real change, so moves pressed against either limit report
        // nothing.
        if (y != getScrollY()) {
            super.scrollTo(0, y);
            if (onScrollListener != null) {
                onScrollListener.onScroll(y, maxY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                vertical = false;
                horizontal = false;
                movedHeader = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!vertical && !horizontal) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // Direction is fixed once movement passes touchSlop. A horizontal result also
                    // needs dx larger than dy; for example, slop 24, dx 30 and dy 10 give
                    // horizontal.
                    if (dx > touchSlop && dx > dy) {
                        horizontal = true;
                    } else if (dy > touchSlop) {
                        vertical = true;
                    }
                }
                if (vertical) {
                    // A positive dy means the finger moved up. Example: lastY 500.7 and y 480 give
                    // dy 20 and lastY 480.7.
                    int dy = (int) (lastY - y);
                    lastY -= dy;
                    // 上滑且头部还没滚完,或下滑且页面已在顶部而头部没全露出:由头部滚动,页面不动
                    if ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && mHelper.isTop())) {
                        scrollBy(0, dy);
                        movedHeader = true;
                        // Returning true keeps this move from the children, so the page doesn't
                        // scroll in the same step as the header.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (movedHeader) {
                    // Turning the up into a cancel stops a child from treating a header drag as a
                    // click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
