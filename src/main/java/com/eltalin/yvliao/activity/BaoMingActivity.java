/*
 * Shows the details of a paid event and pays for an order that the launching screen has already
 * created and passed in. initVariables reads the Intent extras, initViews binds the views and
 * their click listeners, and loadData fills in the event summary. The pay button asks the server
 * for signed parameters for the channel held in payType. Alipay results come back through mHandler
 * from a worker thread, and WeChat results arrive as an EventBus event in EventMessage. Both
 * success paths call payNotify, which confirms the order with the server, posts ACTIVITY_SUCCESS
 * and closes the screen.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.ActivityDetailsBean;
import com.eltalin.yvliao.bean.BaoMingResultBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.PayResult;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.DateTimeUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.wxapi.WxData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动报名页
 */
public class BaoMingActivity extends BaseActivity {

    /**
     * Intent extra keys that the launching screen must use; initVariables reads each one, and a
     * key that is absent comes back as null.
     */
    public class Extra {
        public static final String PHONE = "phone";
        public static final String NAME = "name";
        public static final String SMSCODE = "smsCode";
        public static final String DETAILS = "details";
        public static final String ACTIVEID = "activeId";
        public static final String PAY_DATA = "payData";
    }


    private ImageView imgLeft;
    private TextView tvTitle;
    private TextView tvActivityTitle;
    private TextView tvActivityTime;
    private TextView tvActivityCreatetime;
    private TextView tvActivityBmcount;
    private TextView tvActivityZjr;
    private TextView tvActivityMoney;
    private LinearLayout llWxpay;
    private ImageView ivWxpay;
    private RadioButton rbWxpay;
    private LinearLayout llAlipay;
    private ImageView ivAlipay;
    private RadioButton rbAlipay;
    private Button btPay;
    private ImageView imgActivityIcon;


    /**
     * Event details from the DETAILS extra; when null, loadData leaves every summary view as the
     * layout defines it.
     */
    private ActivityDetailsBean.InfoBean infoBean;
    private String phone;
    private String name;
    private String smsCode;
    private String activeid;
    /**
     * Order from the PAY_DATA extra; its order number is sent both when signing in pay and when
     * confirming in payNotify, and its amount is the price shown.
     */
    private BaoMingResultBean.InfoBean payData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_baoming);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this registration EventMessage never
        // receives the WeChat payment result.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables(Intent intent) {
        phone = intent.getStringExtra(Extra.PHONE);
        name = intent.getStringExtra(Extra.NAME);
        smsCode = intent.getStringExtra(Extra.SMSCODE);
        infoBean = (ActivityDetailsBean.InfoBean) intent.getSerializableExtra(Extra.DETAILS);
        payData = (BaoMingResultBean.InfoBean) intent.getSerializableExtra(Extra.PAY_DATA);
        activeid = intent.getStringExtra(Extra.ACTIVEID);
    }

    @Override
    protected void initViews() {

        imgLeft = findViewById(R.id.img_left);
        tvTitle = findViewById(R.id.tv_title);
        tvActivityTitle = findViewById(R.id.tv_activity_title);
        tvActivityTime = findViewById(R.id.tv_activity_time);
        tvActivityCreatetime = findViewById(R.id.tv_activity_createtime);
        tvActivityBmcount = findViewById(R.id.tv_activity_bmcount);
        tvActivityZjr = findViewById(R.id.tv_activity_zjr);
        tvActivityMoney = findViewById(R.id.tv_activity_money);
        llWxpay = findViewById(R.id.ll_wxpay);
        ivWxpay = findViewById(R.id.iv_wxpay);
        rbWxpay = findViewById(R.id.rb_wxpay);
        llAlipay = findViewById(R.id.ll_alipay);
        ivAlipay = findViewById(R.id.iv_alipay);
        rbAlipay = findViewById(R.id.rb_alipay);
        btPay = findViewById(R.id.bt_pay);
        imgActivityIcon = findViewById(R.id.img_activity_icon);

        // Every view registered here is dispatched by its id in onClick.
        imgLeft.setOnClickListener(this);
        btPay.setOnClickListener(this);
        llWxpay.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        rbWxpay.setOnClickListener(this);
        rbAlipay.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        if (infoBean != null) {
            tvActivityTitle.setText(infoBean.getTitle());
            Glide.with(this).load(infoBean.getImgUrl()).into(imgActivityIcon);
            // For example, a join count of 12 shows "12人报名".
            tvActivityBmcount.setText(infoBean.getJoinCount() + "人报名");
            // The range runs from the start time to the registration deadline, both formatted by
            // DateTimeUtils.timeStampYear3Date.
            tvActivityTime.setText("活动时间:" + DateTimeUtils.timeStampYear3Date(infoBean.getStartTim()) + "至" + DateTimeUtils.timeStampYear3Date(infoBean.getRegDealLine()));
            tvActivityCreatetime.setText("家和用典" + DateTimeUtils.getFriendlyTimestamp(infoBean.getCreateTim()));
            // The amount is shown only for an event with a positive price, and it is the order's
            // amount from payData, not the event's price; a free event keeps the label's layout
            // text.
            if (infoBean.getMoney() > 0.00) {
                tvActivityMoney.setText(payData.getOrderMoney() + "元");
            }
            tvActivityZjr.setText(infoBean.getSponsor());
        }

    }

    /**
     * Channel that is sent to the server and that decides which SDK gets the response; it starts
     * as "wx" and changes only through the row and radio-button clicks below.
     */
    private String payType = "wx";


    @Override
    public void onClick(View view) {
        // The row and the radio button of a channel do the same thing: they check that channel,
        // uncheck the other and set payType, so at most one channel is checked.
        switch (view.getId()) {
            case R.id.img_left: {
                onBackPressed();
            }
            break;
            case R.id.bt_pay: {
                pay();
            }
            break;
            case R.id.ll_wxpay: {
                rbAlipay.setChecked(false);
                rbWxpay.setChecked(true);
                payType = "wx";
            }
            break;
            case R.id.rb_wxpay: {
                rbAlipay.setChecked(false);
                rbWxpay.setChecked(true);
                payType = "wx";
            }
            break;
            case R.id.ll_alipay: {
                rbAlipay.setChecked(true);
                rbWxpay.setChecked(false);
                payType = "alipay";
            }
            break;
            case R.id.rb_alipay: {
                rbAlipay.setChecked(true);
                rbWxpay.setChecked(false);
                payType = "alipay";
            }
            break;
        }
    }

    /**
     * Asks the server for signed payment parameters for this order and channel, then hands them to
     * the matching payment SDK. A blank response ends the flow with no message; an exception shows
     * 支付失败.
     */
    private void pay() {
        // payType is read once when building the request and again in onSuccess, so a channel
        // switch made while the request is pending decides which SDK receives the response.
        NetActions.getActivityPaySing(activeid, payData.getOrderNo(), payType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (!TextUtils.isEmpty(responseInfo.result)) {
                        // Both channels parse the same AliPay wrapper; its info field holds either
                        // the Alipay order string or, for WeChat, a JSON text.
                        AliPay aliPay = new Gson().fromJson(responseInfo.result, AliPay.class);
                        switch (payType) {
                            case "alipay": {
                                aliPay(aliPay);
                            }
                            break;
                            case "wx": {
                                // Written to the disk cache before WeChat is opened, so the value
                                // is already in place when the payment result comes back.
                                CacheDiskUtils.getInstance().put("payType", "Activity");
                                // Removes every backslash, turning escaped text such as
                                // {\"appid\":\"x\"} into plain JSON that Gson can parse into
                                // WxData.
                                String info = aliPay.getInfo().replaceAll("\\\\", "");
                                LogUtils.e("去除后的字符串为" + info);
                                WxData wxData = new Gson().fromJson(info, WxData.class);
                                LogUtils.e("Gson后的结果为:" + wxData);
                                LogUtils.e("Gson后的结果为----:" + wxData.getAppid());
                                LogUtils.e("Gson后的结果为----:" + APP.getWxAppId());
                                // Each PayReq field is copied unchanged from the server's signed
                                // WxData, so it matches the values the sign was computed over.
                                PayReq req = new PayReq();
                                req.appId = wxData.getAppid();
                                req.partnerId = wxData.getPartnerid();
                                req.prepayId = wxData.getPrepayid();
                                req.packageValue = wxData.getPackageX();
                                req.nonceStr = wxData.getNoncestr();
                                req.timeStamp = wxData.getTimestamp();
                                req.sign = wxData.getSign();
                                // The API is created with the app id from the server response;
                                // APP.getWxAppId() is only logged above.
                                IWXAPI api = WXAPIFactory.createWXAPI(BaoMingActivity.this, wxData.getAppid(), false);
                                api.sendReq(req);
                            }
                            break;
                        }


                    }
                } catch (Exception e) {
                    // Any exception here, such as malformed JSON or a null info field, ends in
                    // this toast.
                    ToastUtils.showToast("支付失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Set on every Alipay result message; handleMessage does not check msg.what and treats each
     * message as a payV2 result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so the Handler binds to the
     * main looper and handleMessage can show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps the map returned by payV2 in aliPay.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            LogUtils.e("支付宝支付结果:" + msg.toString());
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast("支付成功");
                // Only the success status confirms with the server; every other status, a cancel
                // included, shows 支付失败.
                payNotify();
            } else {
                ToastUtils.showToast("支付失败");
            }
        }
    };

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and posts
     * its result map to mHandler; the true argument asks the SDK to show its loading indicator.
     */
    private void aliPay(final AliPay aliPayInfo) {
        LogUtils.e("调用支付宝");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.e("支付宝信息为:" + aliPayInfo.getInfo());
                PayTask alipay = new PayTask(BaoMingActivity.this);
                Map<String, String> result = alipay.payV2(aliPayInfo.getInfo(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no WeChat result is delivered once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and handles only WXPAYSUCCESS events; for these, info must be an
     * Integer, because it is cast to int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        if (eventBean.getTypeNum() == EventBean.WXPAYSUCCESS) {
            LogUtils.e("微信开通VIP回调结果为:" + (int) eventBean.getInfo());
            // 1: 成功, 2: 失败, 3: 取消
            switch ((int) eventBean.getInfo()) {
                case 1: {
                    ToastUtils.showToast("支付成功");
                    payNotify();
                }
                break;
                case 3: {
                    ToastUtils.showToast("支付取消");
                }
                break;
                case 2: {
                    ToastUtils.showToast("支付失败");

                }
                break;
            }
        }
    }

    /**
     * Tells the server that the order number is paid; only a successful reply posts
     * ACTIVITY_SUCCESS and finishes the screen, and a failure is only logged while the user stays
     * on this screen.
     */
    private void payNotify() {
        HttpUtils.getInstance().payNotify(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                LogUtils.e("支付成功,并成功回调服务器数据");
                // Posted before finish, so subscribers learn of the success while this screen is
                // still open.
                EventBus.getDefault().post(new EventBean(EventBean.ACTIVITY_SUCCESS, true));
                finish();
            }

            @Override
            public void onFailure(String message) {
                LogUtils.e("支付成功,回调服务器数据失败");
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, payData.getOrderNo());
    }

}
