/*
 * Starts payment for an order through Alipay or WeChat Pay, using order data the server has
 * already signed. The Alipay path runs the SDK call on a new thread, then hops back to the UI
 * thread to show a toast and runs the caller's callback only on success. The WeChat path records
 * the pay type in the disk cache before sending the request, so the later callback screen can read
 * which kind of order was paid.
 */
package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.eltalin.yvliao.rsponse.PayResult;
import com.eltalin.yvliao.wxapi.WxData;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 会员和课程订单的支付：按服务器给的签名调起支付宝或微信
 */
public class PayUtils {

    /**
     * 支付宝：payV2 会阻塞到支付结束，放在子线程；resultStatus 为 9000 才算支付成功，回到主线程执行 onPaid
     */
    public static void aliPay(final Activity activity, final String orderInfo, final Runnable onPaid) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            LogUtils.e("支付宝支付结果:" + result);
            activity.runOnUiThread(() -> {
                if (TextUtils.equals(new PayResult(result).getResultStatus(), "9000")) {
                    ToastUtils.showToast("支付成功");
                    onPaid.run();
                } else {
                    ToastUtils.showToast("支付失败");
                }
            });
        }).start();
    }

    /**
     * 微信：info 为带转义的 JSON；payType 存入缓存，微信回调（WXPayEntryActivity）据此处理结果
     */
    public static void wxPay(Activity activity, String info, String payType) {
        CacheDiskUtils.getInstance().put("payType", payType);
        // Removes every backslash so the escaped JSON text parses as plain JSON into WxData.
        WxData wxData = new Gson().fromJson(info.replaceAll("\\\\", ""), WxData.class);
        PayReq req = new PayReq();
        req.appId = wxData.getAppid();
        req.partnerId = wxData.getPartnerid();
        req.prepayId = wxData.getPrepayid();
        req.packageValue = wxData.getPackageX();
        req.nonceStr = wxData.getNoncestr();
        req.timeStamp = wxData.getTimestamp();
        req.sign = wxData.getSign();
        // The API is created with the app id taken from the server data for this order.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxData.getAppid(), false);
        api.sendReq(req);
    }
}
