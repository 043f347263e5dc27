package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.Locale;

/**
 * 收费课程的购买弹窗,通过 Builder 创建
 */
public class ChargeDialog extends Dialog {

    public ChargeDialog(@NonNull Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;
        private ChargeDialog chargeDialog;
        private final View view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_charge, null, false);
            chargeDialog = new ChargeDialog(activity);
            chargeDialog.setCancelable(true);
            view.findViewById(R.id.bt_charge_dialog_cancel).setOnClickListener(v -> chargeDialog.dismiss());
        }

        /**
         * @param money    课程价格(元)
         * @param courseId 课程 id
         */
        public ChargeDialog create(Double money, long courseId) {
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_charge_dialog_price);
            tvPrice.setText(String.format(Locale.CHINA, "￥%.2f", money == null ? 0d : money));
            view.findViewById(R.id.bt_charge_dialog_buy).setOnClickListener(v -> {
                // TODO(#10) 购买:coursePurchase 下单,getCourseSign 取签名,支付宝/微信支付,coursePayNotify,再发刷新页面的事件
                chargeDialog.dismiss();
            });
            chargeDialog.setContentView(view);
            return chargeDialog;
        }
    }
}
