// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): SinaRefreshView, the header
// that says 下拉刷新 / 释放刷新 / 正在刷新 and spins while refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private final TextView refreshTextView;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        refreshTextView = new TextView(context);
        refreshTextView.setTextColor(Color.GRAY);
        refreshTextView.setTextSize(14);
        refreshTextView.setPadding(size / 2, 0, 0, 0);
        addView(refreshTextView);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        refreshTextView.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshTextView.setText("正在刷新");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        refreshTextView.setText("下拉刷新");
        progressBar.setVisibility(GONE);
    }
}
