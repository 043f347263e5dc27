/*
 * Pays an existing course order. It shows the order number and amount from the Intent, asks the
 * server for a signed payment string for the chosen method, and hands it to PayUtils. Alipay
 * success calls coursePayNotify straight from its callback. WeChat success arrives later as an
 * EventBus WXPAYSUCCESS event with info 1, which leads to the same call. coursePayNotify then
 * posts COURSEPURCHASE with the course id and closes the screen. The EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.utils.PayUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * 支付未完成的课程订单（money、orderNo、courseId）
 */
public class CoursePurchaseActivity extends BaseActivity {

    private double money;
    private String orderNo;
    private long courseId;

    private RadioGroup rgPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 微信支付结果由 WXPayEntryActivity 以 WXPAYSUCCESS 发来
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables(Intent intent) {
        // A missing extra gives 0 for money and -1 for courseId.
        money = intent.getDoubleExtra("money", 0);
        orderNo = intent.getStringExtra("orderNo");
        courseId = intent.getLongExtra("courseId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_course_purchase);
        TitleBarUtils.setTitle(this, "课程购买", true);
        rgPayType = findViewById(R.id.rg_pay_type);
        findViewById(R.id.bt_pay).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + orderNo);
        ((TextView) findViewById(R.id.tv_course_money)).setText(String.format(Locale.CHINA, "￥%.2f", money));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pay) {
            pay();
        }
    }

    /**
     * 按支付方式取签名，调起支付宝或微信
     */
    private void pay() {
        // Anything other than the Alipay button maps to "wx", including no selection at all.
        final String payType = rgPayType.getCheckedRadioButtonId() == R.id.rb_alipay ? "alipay" : "wx";
        HttpUtils.getInstance().getCourseSign(this, new MyObserverInHttpResult<AliPay>() {
            @Override
            public void onSuccess(AliPay aliPay) throws Exception {
                if ("alipay".equals(payType)) {
                    // Alipay reports success through this callback, so the notify call is made
                    // here; WeChat's result comes back through EventMessage instead.
                    PayUtils.aliPay(CoursePurchaseActivity.this, aliPay.getInfo(), () -> coursePayNotify());
                } else {
                    PayUtils.wxPay(CoursePurchaseActivity.this, aliPay.getInfo(), "KECHENG");
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, orderNo, payType);
    }

    /**
     * 支付成功后通知服务器；成功后课程页重新加载，本页关闭
     */
    private void coursePayNotify() {
        HttpUtils.getInstance().coursePayNotify(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                // Carries courseId so that subscribers can tell which course was bought; -1 is
                // sent if the Intent had none.
                EventBus.getDefault().post(new EventBean(EventBean.COURSEPURCHASE, courseId));
                finish();
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, orderNo);
    }

    /**
     * 微信支付结果：1 成功，2 失败，3 取消（提示已由 WXPayEntryActivity 给出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        // The info is cast to int, so a WXPAYSUCCESS event must carry an Integer; only 1 goes on
        // to notify the server.
        if (eventBean.getTypeNum() == EventBean.WXPAYSUCCESS && (int) eventBean.getInfo() == 1) {
            coursePayNotify();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
