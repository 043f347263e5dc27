/*
 * Builds a cancelable dialog listing phone numbers: the Builder inflates the layout once, and
 * create clears the number container, adds one tappable row per number parsed from a string, and
 * sets the view as content. Tapping a row opens the dialer with that number filled in, placing no
 * call, and then closes the dialog.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.utils.ToastUtils;

/**
 * 客服电话弹窗,通过 Builder 创建;点击号码打开拨号界面
 */
public class TelDialog extends Dialog {

    public TelDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private TelDialog telDialog;
        private final View view;
        private LinearLayout llNumbers;

        public Builder(Context context) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(R.layout.dialog_tel, null, false);
            llNumbers = (LinearLayout) view.findViewById(R.id.ll_tel_dialog_numbers);
            telDialog = new TelDialog(context);
            telDialog.setCancelable(true);
            view.findViewById(R.id.tv_tel_dialog_cancel).setOnClickListener(v -> telDialog.dismiss());
        }

        /**
         * vals 为服务端给的号码,多个号码用逗号、分号或空白分隔
         */
        public TelDialog create(String vals) {
            // Cleared first, so calling create again with a new string replaces the rows instead
            // of appending to them.
            llNumbers.removeAllViews();
            if (!TextUtils.isEmpty(vals)) {
                // Splits on runs of ASCII or full-width commas and semicolons or on whitespace;
                // for example "400-1, 400-2；400-3" gives three rows, and the empty first piece
                // from a leading separator is skipped below.
                for (String tel : vals.split("[,，;；\\s]+")) {
                    if (!TextUtils.isEmpty(tel)) {
                        llNumbers.addView(createTelView(tel.trim()));
                    }
                }
            }
            telDialog.setContentView(view);
            return telDialog;
        }

        private TextView createTelView(final String tel) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics())));
            tv.setGravity(Gravity.CENTER);
            tv.setText(tel);
            tv.setTextColor(0xFF41B35D);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setOnClickListener(v -> {
                // ACTION_DIAL only opens the dialer, so no call-phone permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                // NEW_TASK lets the dialer start even when the Builder was given a non-Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Devices without a dialer reach this toast; the dialog still closes below.
                    ToastUtils.showToast("无法拨打电话");
                }
                telDialog.dismiss();
            });
            return tv;
        }
    }
}
