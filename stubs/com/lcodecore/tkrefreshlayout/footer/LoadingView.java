// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): LoadingView, the footer
// spinner shown while pulling up and loading more.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends FrameLayout implements IBottomView {
    private final ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        int size = (int) (34 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    /** 拉得越多越不透明 */
    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        progressBar.setAlpha(Math.min(1f, fraction));
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setAlpha(1f);
    }

    @Override
    public void reset() {
        progressBar.setAlpha(0f);
    }
}
