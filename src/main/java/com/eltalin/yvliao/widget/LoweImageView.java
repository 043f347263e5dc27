/*
 * An AppCompatImageView subclass that adds no behavior; its three constructors let it be created
 * in code or inflated from XML with or without a default style attribute.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 列表中的封面图
 */
public class LoweImageView extends AppCompatImageView {

    public LoweImageView(Context context) {
        super(context);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
