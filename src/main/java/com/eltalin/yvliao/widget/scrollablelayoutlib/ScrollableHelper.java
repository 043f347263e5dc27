/*
 * Tracks which page currently owns the scrolling content, so ScrollableLayout can ask whether that
 * content is at its top before it pulls the header back down. Pages register through
 * setCurrentScrollableContainer and the layout calls isTop.
 */
package com.eltalin.yvliao.widget.scrollablelayoutlib;

import android.view.View;

/**
 * 记录当前页面里可滚动的 View,供 ScrollableLayout 判断内容是否在顶部
 */
public class ScrollableHelper {
    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * 页面提供自己的可滚动 View(WebView、RecyclerView 等)
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    public View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页面的内容已在最顶部(或还没有页面),这时下拉才把头部拉回来
     */
    public boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false once the content can't move further up. With no view
        // the answer is true, so the header can always be pulled down.
        return view == null || !view.canScrollVertically(-1);
    }
}
