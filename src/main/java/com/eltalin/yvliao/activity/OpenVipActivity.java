/*
 * Lets the user buy membership in one of two ways: by picking a price fetched from the server, or,
 * when an order number and amount are passed in, by paying that existing order. A pay tap creates
 * an order if needed. pay() then asks the server for a signed payload for the chosen method and
 * hands it to the Alipay or WeChat helper. After Alipay succeeds, payNotify reports to the server
 * and posts the ALIPAYOPENVIP and OPENVIP events. The page itself listens on EventBus for
 * ALIPAYOPENVIP and closes when it arrives.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.rsponse.VipPrice;
import com.eltalin.yvliao.utils.PayUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * 开通会员；从订单列表进入时带 orderNo、ordermoney 支付未完成的订单
 */
public class OpenVipActivity extends BaseActivity {

    /**
     * Non-null only when opened for an unpaid order. It switches both loadData and the pay button
     * to the existing-order path.
     */
    private String orderNo;
    private double ordermoney;

    private RadioGroup rgVipPrice;
    private RadioGroup rgPayType;

    /**
     * 最近一次下的会员订单，微信支付回调（WXPayEntryActivity）用它的订单号通知服务器
     */
    private static VipOraderAdd vipOraderAdd;

    /**
     * The field is static, so this returns the last order set by any instance, and it stays set
     * after the activity finishes.
     */
    public static VipOraderAdd getVipOraderAdd() {
        return vipOraderAdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 微信支付成功后 WXPayEntryActivity 发 ALIPAYOPENVIP，收到后关闭本页
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables(Intent intent) {
        orderNo = intent.getStringExtra("orderNo");
        ordermoney = intent.getDoubleExtra("ordermoney", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_open_vip);
        TitleBarUtils.setTitle(this, "开通会员", true);
        rgVipPrice = findViewById(R.id.rg_vip_price);
        rgPayType = findViewById(R.id.rg_pay_type);
        findViewById(R.id.tv_equity).setOnClickListener(this);
        findViewById(R.id.tv_vip_card).setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (orderNo != null) {
            // 未付款的订单：只显示金额，支付这张订单
            TextView tvMoney = findViewById(R.id.tv_vip_money);
            tvMoney.setVisibility(View.VISIBLE);
            // The amount comes from the intent (default 0) and is formatted to two decimals: 58
            // shows as ￥58.00.
            tvMoney.setText(String.format(Locale.CHINA, "订单金额：￥%.2f", ordermoney));
            ((TextView) findViewById(R.id.bt_pay)).setText("立即支付");
            return;
        }
        HttpUtils.getInstance().getVipPrice(this, new MyObserverInHttpResult<VipPrice>() {
            @Override
            public void onSuccess(VipPrice vipPrice) throws Exception {
                for (VipPrice.DataBean price : vipPrice.getData()) {
                    RadioButton rb = new RadioButton(OpenVipActivity.this);
                    // Each button needs a unique id for RadioGroup.check and
                    // getCheckedRadioButtonId to work. The price bean rides in the tag so the
                    // click handler can read it back.
                    rb.setId(View.generateViewId());
                    rb.setTag(price);
                    rb.setText(String.format(Locale.CHINA, "%s  ￥%.2f", price.getName(), price.getMoney()));
                    rgVipPrice.addView(rb);
                }
                // Preselects the first price, so a pay tap has a selection once prices have
                // loaded.
                if (rgVipPrice.getChildCount() > 0) {
                    rgVipPrice.check(rgVipPrice.getChildAt(0).getId());
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_equity:
                startActivity(new Intent(this, EquityActivity.class));
                break;
            case R.id.tv_vip_card:
                VipCardActivity.open(this);
                break;
            case R.id.bt_pay:
                if (orderNo != null) {
                    // Wraps the passed order number so that getVipOraderAdd returns it, just as it
                    // would a freshly created order.
                    vipOraderAdd = new VipOraderAdd(orderNo);
                    pay(orderNo);
                } else {
                    View checked = rgVipPrice.findViewById(rgVipPrice.getCheckedRadioButtonId());
                    // There is no checked button before prices load or when the list came back
                    // empty, so the tap does nothing.
                    if (checked != null) {
                        orderAdd((VipPrice.DataBean) checked.getTag());
                    }
                }
                break;
        }
    }

    /**
     * 按选中的价格下单，再支付
     */
    private void orderAdd(VipPrice.DataBean price) {
        HttpUtils.getInstance().orderAdd(this, new MyObserverInHttpResult<VipOraderAdd>() {
            @Override
            public void onSuccess(VipOraderAdd result) throws Exception {
                // Stored before paying, so it is in place by the time the payment flow reads it.
                vipOraderAdd = result;
                pay(result.getInfo().getOrderNo());
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, price.getId() + "");
    }

    /**
     * 按支付方式取签名，调起支付宝或微信
     */
    private void pay(final String order) {
        // The method is read when pay() is called; any choice other than the Alipay button sends
        // "wx".
        final String payType = rgPayType.getCheckedRadioButtonId() == R.id.rb_alipay ? "alipay" : "wx";
        HttpUtils.getInstance().orderSignGet(this, new MyObserverInHttpResult<AliPay>() {
            @Override
            public void onSuccess(AliPay aliPay) throws Exception {
                if ("alipay".equals(payType)) {
                    // Only the Alipay path calls payNotify from here, through the success
                    // callback. wxPay gets the "VIP" label instead.
                    PayUtils.aliPay(OpenVipActivity.this, aliPay.getInfo(), () -> payNotify(order));
                } else {
                    PayUtils.wxPay(OpenVipActivity.this, aliPay.getInfo(), "VIP");
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, order, payType);
    }

    /**
     * 支付宝支付成功后通知服务器，成功后通知各页面刷新
     */
    private void payNotify(String order) {
        HttpUtils.getInstance().payNotify(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                // ALIPAYOPENVIP closes this page through getEventInfo; this page does not
                // subscribe to OPENVIP.
                EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                EventBus.getDefault().post(new EventBean(EventBean.OPENVIP, true));
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, order);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // getInfo() is cast to boolean, so any ALIPAYOPENVIP event must carry a Boolean payload or
        // the cast throws.
        if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP && (boolean) eventBean.getInfo()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
