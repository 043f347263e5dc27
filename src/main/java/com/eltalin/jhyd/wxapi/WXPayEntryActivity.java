/*
 * Shows the pay_result layout while it receives the WeChat Pay result, then reports that result to
 * the app. Both onCreate and onNewIntent hand the current intent to the IWXAPI, which calls
 * onResp. A pay response becomes a toast and a WXPAYSUCCESS event carrying 1, 2 or 3 for success,
 * failure or cancel. For a VIP purchase the server is also notified before the activity closes.
 * The cached payType entry selects the VIP path and is cleared after each pay response.
 */
package com.eltalin.jhyd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltalin.jhyd.R;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String wxAppId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxAppId = APP.getWxAppId();//微信id
        api = WXAPIFactory.createWXAPI(this, wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result, and handleIntent is repeated because
        // onCreate does not run again when the existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored: they neither finish the activity nor clear
        // payType.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.e( "resp.errCode"+resp.errCode);
            // 0, -1 and -2 are the SDK's success, general-error and user-cancel codes; any other
            // code only closes the screen.
            switch (resp.errCode) {
                case 0:
                    ToastUtils.showToast("支付成功");
                    //课程支付成功消息
                    if (CacheDiskUtils.getInstance().getString("payType","KECHENG")!=null) {
                        if (CacheDiskUtils.getInstance().getString("payType", "KECHENG").equals("VIP")) {
                            EventBus.getDefault().post(new EventBean(EventBean.WXPAYSUCCESS, 1));
                            // Notifies the server using the order number held by OpenVipActivity,
                            // so that order must already be stored there. Closing the activity
                            // waits for this call's success or failure.
                            HttpUtils.getInstance().payNotify(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                                @Override
                                public void onStart(Disposable d) {

                                }

                                @Override
                                public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                                    LogUtils.e("支付成功,并成功回调服务器数据");
                                    // Posted only after the server accepts the notify, unlike
                                    // WXPAYSUCCESS above, which is sent before the request.
                                    EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                                    WXPayEntryActivity.this.finish();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    WXPayEntryActivity.this.finish();
                                }

                            }, OpenVipActivity.getVipOraderAdd().getInfo().getOrderNo());
                        } else {

                            // Any payType other than VIP, course payment included, only reports
                            // success and closes.
                            EventBus.getDefault().post(new EventBean(EventBean.WXPAYSUCCESS, 1));
                            finish();
                        }
                    }
                    break;
                case -1:
                    ToastUtils.showToast("支付失败");
                    EventBus.getDefault().post(new EventBean(EventBean.WXPAYSUCCESS, 2));
                    finish();
                    break;
                case -2:
                    ToastUtils.showToast("取消支付");
                    EventBus.getDefault().post(new EventBean(EventBean.WXPAYSUCCESS, 3));
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
            // Runs straight after the switch, before payNotify answers, so the entry is gone for
            // the next payment whatever the outcome.
            CacheDiskUtils.getInstance().remove("payType");
        }
    }

    /**
     * The base-class hooks are left empty: this screen has no variables, views, data or clicks of
     * its own.
     */
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

    @Override
    protected void prcessSaveBundle(Bundle save) {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }
}
