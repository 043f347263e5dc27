// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the callback for a chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v 是 show(View) 传入的控件；用 show() 打开时为 null */
    void onTimeSelect(Date date, View v);
}
