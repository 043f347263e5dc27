// Stand-in for PromptDialog (me.leefeng.promptlibrary): a loading prompt laid over an Activity's
// content — a dimmed layer that takes the touches, with a spinner and a message in the middle.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private FrameLayout layer;
    private TextView textView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** 显示加载中；已在显示时只换文字 */
    public void showLoading(String msg) {
        if (layer == null) createLayer();
        textView.setText(msg);
        textView.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        if (layer.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.bringToFront();
    }

    /**
     * The layer is removed at once; the library's PromptDialog animates its dialog out over its
     * view animation duration.
     */
    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private void createLayer() {
        float density = activity.getResources().getDisplayMetrics().density;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x33000000);
        layer.setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(textView);
        layer.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
