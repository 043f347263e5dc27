/*
 * Fills in the shared title bar inside an Activity or a root View: the title text, the back button
 * and one or two right-hand icons, all found by id. The Activity form can show the back button and
 * wires it to finish the Activity. The two View forms share setTitleText, which always hides the
 * back button, and then set up the right icons. The Activity passed to the first form stays in a
 * static field until destroyTitleUtils clears it.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;

/**
 * 公共标题栏(layout_title_bar: 返回 img_left, 标题 tv_title, 右侧图标 img_right / img_right2)
 */
public class TitleBarUtils {
    /**
     * Static, so it holds the last Activity given to setTitle until destroyTitleUtils sets it back
     * to null.
     */
    private static Activity mActivity;

    /**
     * 页面标题;showBack 时显示返回键,点击关闭页面
     */
    public static void setTitle(Activity activity, String title, boolean showBack) {
        mActivity = activity;
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = activity.findViewById(R.id.img_left);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // The listener is set even when showBack is false; the button is then GONE and can't
            // be tapped.
            back.setOnClickListener(v -> activity.finish());
        }
    }

    /**
     * 没有返回键的标题,右侧一个图标;返回该图标,由调用方设置点击
     */
    public static View setTitle(View root, String title, @DrawableRes int iconRes) {
        setTitleText(root, title);
        // img_right has no null check, unlike the title and img_right2, so the layout must contain
        // it or this line throws NullPointerException.
        ImageView right = (ImageView) root.findViewById(R.id.img_right);
        right.setImageResource(iconRes);
        right.setVisibility(View.VISIBLE);
        View right2 = root.findViewById(R.id.img_right2);
        if (right2 != null) {
            right2.setVisibility(View.GONE);
            // Clearing the listener keeps a handler left by an earlier two-icon setup off the now
            // hidden second icon.
            right2.setOnClickListener(null);
        }
        // img_right keeps whatever listener it already had until the caller replaces it.
        return right;
    }

    /**
     * 没有返回键的标题,右侧两个图标各自的点击
     */
    public static void setTitleWhiteIcon(View root, String title, @DrawableRes int icon1, View.OnClickListener listener1,
                                         @DrawableRes int icon2, View.OnClickListener listener2) {
        setTitleText(root, title);
        ImageView right = (ImageView) root.findViewById(R.id.img_right);
        right.setImageResource(icon1);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener1);
        // Both right icons must exist here, because neither lookup is null-checked.
        ImageView right2 = (ImageView) root.findViewById(R.id.img_right2);
        right2.setImageResource(icon2);
        right2.setVisibility(View.VISIBLE);
        right2.setOnClickListener(listener2);
    }

    /**
     * Used by both View forms: these titles never show a back button, so it is hidden whatever
     * state it was left in.
     */
    private static void setTitleText(View root, String title) {
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = root.findViewById(R.id.img_left);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * 页面销毁时释放持有的 Activity
     */
    public static void destroyTitleUtils() {
        mActivity = null;
    }
}
