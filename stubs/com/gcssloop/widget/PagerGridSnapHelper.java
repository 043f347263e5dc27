// Stand-in for pager-layoutmanager (com.gcssloop.widget): PagerGridSnapHelper, which makes flings and
// drags of a PagerGridLayoutManager come to rest on whole pages.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
            int distance = lm.offsetToPageOf(lm.getPosition(targetView));
            if (lm.canScrollHorizontally()) out[0] = distance;
            else out[1] = distance;
        }
        return out;
    }

    /** 离当前位置最近那一页上的一个格子 */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int length = lm.pageLength();
        if (length <= 0) return null;
        int page = (lm.getOffset() + length / 2) / length;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (lm.getPosition(child) / lm.getOnePageSize() == page) return child;
        }
        return null;
    }

    /** 按甩动方向去下一页或上一页的第一个格子 */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int length = lm.pageLength();
        int pages = lm.getPageCount();
        if (length <= 0 || pages == 0) return RecyclerView.NO_POSITION;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        // Here any positive velocity turns to the next page. The library turns the page only when
        // the fling speed passes its fling threshold.
        int page = lm.getOffset() / length + (velocity > 0 ? 1 : 0);
        page = Math.max(0, Math.min(page, pages - 1));
        return page * lm.getOnePageSize();
    }
}
