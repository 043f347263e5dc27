/*
 * Builds a cancelable purchase dialog for a paid course: the Builder inflates the layout and wires
 * cancel, and create fills in the price and the buy action. Pressing buy sends an order request
 * for the course; on success the returned order amount and order number plus the course id are
 * passed to the purchase screen and the dialog closes. The start and failure callbacks are empty
 * here.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * 收费课程的购买弹窗,通过 Builder 创建;购买时下单,再到 CoursePurchaseActivity 支付
 */
public class ChargeDialog extends Dialog {

    public ChargeDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Each Builder owns one dialog and one inflated view, and create fills and returns that same
     * dialog.
     */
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
            // A null price shows as 0; for example 19.9 renders as "￥19.90".
            tvPrice.setText(String.format(Locale.CHINA, "￥%.2f", money == null ? 0d : money));
            view.findViewById(R.id.bt_charge_dialog_buy).setOnClickListener(v -> coursePurchase(courseId));
            chargeDialog.setContentView(view);
            return chargeDialog;
        }

        /**
         * 下单(已有未付款的订单时服务器返回该订单),打开支付页
         */
        private void coursePurchase(long courseId) {
            // The activity is cast to LifecycleProvider, so it must implement that interface or
            // pressing buy throws ClassCastException.
            HttpUtils.getInstance().coursePurchase((LifecycleProvider) activity, new MyObserverInHttpResult<CoursePurchase>() {
                @Override
                public void onSuccess(CoursePurchase result) throws Exception {
                    Intent intent = new Intent(activity, CoursePurchaseActivity.class);
                    intent.putExtra("money", result.getInfo().getOrdermoney());
                    intent.putExtra("orderNo", result.getInfo().getOrderNo());
                    // The course id goes to the server as a string but to the purchase screen as a
                    // long extra.
                    intent.putExtra("courseId", courseId);
                    activity.startActivity(intent);
                    // The dialog is dismissed only after the purchase screen has been started.
                    chargeDialog.dismiss();
                }

                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onFailure(String error) {

                }
            }, courseId + "");
        }
    }
}
