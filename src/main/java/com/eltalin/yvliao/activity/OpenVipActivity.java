package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.rsponse.VipOraderAdd;

/**
 * 开通会员；从订单列表进入时带 orderNo、ordermoney 支付未完成的订单
 */
// TODO(#10) getVipPrice 显示价格，orderAdd 下单，orderSignGet 取签名后支付宝或微信支付，支付成功后 payNotify 并发送 ALIPAYOPENVIP、OPENVIP
public class OpenVipActivity extends BaseActivity {

    private String orderNo;
    private double ordermoney;

    /**
     * 最近一次下的会员订单，微信支付回调（WXPayEntryActivity）用它的订单号通知服务器
     */
    private static VipOraderAdd vipOraderAdd;

    public static VipOraderAdd getVipOraderAdd() {
        return vipOraderAdd;
    }

    @Override
    protected void initVariables(Intent intent) {
        orderNo = intent.getStringExtra("orderNo");
        ordermoney = intent.getDoubleExtra("ordermoney", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("开通会员");
        findViewById(R.id.iv_simple_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_simple_back) {
            finish();
        }
    }
}
