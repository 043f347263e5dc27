/*
 * A pager title for the category indicator that switches to the selected color and a larger text
 * size when its tab is selected, and back to the normal color and size when deselected.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeCategoryIndicatorItemView extends SimplePagerTitleView {
    private int normalTextSize = 15;
    private int selectTextSize = 18;

    /**
     * The field defaults are overwritten here by converting 50 px and 58 px to sp with the
     * device's scaled density; at 2.0 these become 25 and 29, which setTextSize then treats as sp.
     */
    public HomeCategoryIndicatorItemView(Context context) {
        super(context);
        normalTextSize = ConvertUtils.px2sp(50);
        selectTextSize = ConvertUtils.px2sp(58);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(selectTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(normalTextSize);
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    /**
     * Both setters take effect on the next onSelected or onDeselected call; the text size already
     * shown does not change.
     */
    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    
}
