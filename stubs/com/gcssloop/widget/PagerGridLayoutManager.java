// Stand-in for pager-layoutmanager (com.gcssloop.widget): PagerGridLayoutManager, a RecyclerView
// LayoutManager that lays items out page by page, rows × columns on each page, row by row.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;
    /** 已滚动的距离（横向为 x，纵向为 y） */
    private int mOffset;
    private int mPageCount = -1;
    private int mPageIndex = -1;
    private PageListener mPageListener;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        // 已经布局过就马上告知当前状态
        if (mPageListener != null && mPageCount >= 0) {
            mPageListener.onPageSizeChanged(mPageCount);
            mPageListener.onPageSelect(Math.max(mPageIndex, 0));
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** 一页在滚动方向上的长度 */
    int pageLength() {
        return mOrientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    int getOnePageSize() {
        return mOnePageSize;
    }

    int getOffset() {
        return mOffset;
    }

    int getPageCount() {
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * pageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || pageWidth() <= 0 || pageHeight() <= 0) {
            removeAndRecycleAllViews(recycler);
            updatePageState();
            return;
        }
        if (state.isPreLayout()) return;
        mOffset = Math.min(mOffset, maxOffset());
        fill(recycler);
        updatePageState();
    }

    /** 把落在可见区域里的格子放好，其余回收 */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageW = pageWidth();
        int pageH = pageHeight();
        int itemW = pageW / mColumns;
        int itemH = pageH / mRows;
        Rect insets = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / mOnePageSize;
            int inPage = i % mOnePageSize;
            int left = getPaddingLeft() + (inPage % mColumns) * itemW;
            int top = getPaddingTop() + (inPage / mColumns) * itemH;
            if (mOrientation == HORIZONTAL) {
                left += page * pageW - mOffset;
            } else {
                top += page * pageH - mOffset;
            }
            if (left + itemW <= 0 || left >= getWidth() || top + itemH <= 0 || top >= getHeight()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemW - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemH - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + itemW, top + itemH);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(mOffset + delta, maxOffset()));
        int consumed = target - mOffset;
        if (consumed == 0) return 0;
        mOffset = target;
        fill(recycler);
        updatePageState();
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        mOffset = (position / mOnePageSize) * pageLength();
        requestLayout();
    }

    /** 从当前位置滚到 position 所在页的页首还差多少 */
    int offsetToPageOf(int position) {
        return (position / mOnePageSize) * pageLength() - mOffset;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int diff = offsetToPageOf(targetPosition);
        float direction = diff == 0 ? 0 : (diff > 0 ? 1 : -1);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    private void updatePageState() {
        int pageCount = getPageCount();
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            if (mPageListener != null) mPageListener.onPageSizeChanged(pageCount);
        }
        int length = pageLength();
        int pageIndex = length > 0 ? (mOffset + length / 2) / length : 0;
        if (pageIndex != mPageIndex) {
            mPageIndex = pageIndex;
            if (mPageListener != null) mPageListener.onPageSelect(pageIndex);
        }
    }
}
