/*
 * Receives WeChat SDK callbacks for login authorisation and message sharing, then closes. onCreate
 * builds an IWXAPI from the app id and hands it the launch intent, and the SDK reports the result
 * through onResp. A successful auth response starts three asynchronous requests in a chain. The
 * code is exchanged for an access token, the token fetches the WeChat profile, and the profile's
 * openid is sent to the app's own login endpoint. Share and login outcomes reach the rest of the
 * app through toasts and EventBus events.
 */
package com.eltalin.jhyd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.activity.BindPhoneActivity;
import com.eltalin.yvliao.bean.WXAccessTokenEntity;
import com.eltalin.yvliao.bean.WXBaseRespEntity;
import com.eltalin.yvliao.bean.WXUserInfo;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    //微信id
    private String wxAppId;
    /**
     * Created in onCreate and used only there to dispatch the launch intent, since this activity
     * does not override onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e("___________________+++++++++++++++++++");
        // Kept in a field because the token request in onResp sends it again as the appid
        // parameter.
        wxAppId = APP.getWxAppId();
        api = WXAPIFactory.createWXAPI(WXEntryActivity.this, wxAppId);
        // Hands the result carried by the launch intent to the SDK, which reports it through
        // onResp or onReq on this activity.
        api.handleIntent(getIntent(), this);
    }


    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("++++++++++++++++++++++++++++++++++++++++++++++++++");
        // Only user-cancel and success are handled; any other error code falls straight through to
        // finish() with no message.
        switch (resp.errCode) {
            //发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // The cancel toast is shown only for a cancelled share; a cancelled login closes
                // without any message.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.showToast("用户取消");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // Serialises the SDK response to JSON and reads it back as
                        // WXBaseRespEntity to get at its authorisation code.
                        WXBaseRespEntity result = JSON.parseObject(JSON.toJSONString(resp), WXBaseRespEntity.class);
                        String wxAppSecret = APP.getWxAppSecret();
                        // Sends the one-time code, with the app id and secret, using the OAuth
                        // authorization_code grant to get an access token and openid.
                        OkHttpUtils.get()
                                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                                .addParams("appid", wxAppId)
                                .addParams("secret", wxAppSecret)
                                .addParams("code", result.getCode())
                                .addParams("grant_type", "authorization_code")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast("微信登录失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // the response carries the access and refresh tokens, so it is not logged
                                        com.blankj.utilcode.util.LogUtils.eTag("微信用户信息1");
                                        WXAccessTokenEntity tokenEntity = JSON.parseObject(response, WXAccessTokenEntity.class);
                                        // The token and openid from this response become the query
                                        // of the profile request.
                                        getUserInfo(tokenEntity);
                                    }
                                });
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        ToastUtils.showToast("分享成功");
                        // Subscribers handling USERSHARE receive true once a share has succeeded.
                        EventBus.getDefault().post(new EventBean(EventBean.USERSHARE, true));
                        break;
                }

                break;
        }
        // Runs for every response, so the activity closes at once while any token request started
        // above completes later in its callback.
        finish();
    }

    //获取基本信息
    private void getUserInfo(WXAccessTokenEntity tokenEntity) {

        // Fetches the WeChat profile; only its openid and head image URL are used below.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", tokenEntity.getAccess_token())
                .addParams("openid", tokenEntity.getOpenid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("微信登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        com.blankj.utilcode.util.LogUtils.eTag("微信用户信息",response);
                        WXUserInfo userInfo = JSON.parseObject(response, WXUserInfo.class);
                        String headimgurl = userInfo.getHeadimgurl();
                        Intent intent = getIntent();
                        intent.putExtra("headUrl", headimgurl);
                        // Stores the head image URL in the launch intent as the result, with code
                        // 0, which equals Activity.RESULT_CANCELED, so a caller has to read the
                        // headUrl extra rather than rely on the code.
                        setResult(0, intent);
                        finish();
                        // finish() only requests teardown, so WxLogin still runs and its callback
                        // later starts the next screen from this activity's context.
                        WxLogin(userInfo);
                    }
                });
    }

    //微信登录
    protected void WxLogin(WXUserInfo userInfo) {
        String wxOpenId = userInfo.getOpenid();//微信id
        String signPhoto = userInfo.getHeadimgurl();
        // Only the openid goes to the app's login endpoint; the head image is kept for the
        // bind-phone screen.
        NetActions.wxLogin(wxOpenId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    UserLogin userLogin = gson.fromJson(responseInfo.result, UserLogin.class);
                    // A non-empty token means the openid already has an account; Gson returns null
                    // for an empty body, hence the null check. Otherwise the openid and head image
                    // go to BindPhoneActivity as the openId and icon extras.
                    if (userLogin != null && ValidateUtil.isNotNull(userLogin.getToken())) {
                        // The user is stored in APP before the USERLOGIN and UPDATE_USERINFO
                        // events are posted.
                        APP.setUserinfo(userLogin);
                        //通知登录成功 执行相关操作
                        EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, userLogin));
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_USERINFO, ""));
                        Intent intent = new Intent(WXEntryActivity.this, MainActivityV3.class);
                        startActivity(intent);
                    } else {
                        //绑定手机号
                        Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                        intent.putExtra("openId", wxOpenId);
                        intent.putExtra("icon", signPhoto);//微信图片
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or starting an activity is only logged, with no
                    // toast shown.
                    com.blankj.utilcode.util.LogUtils.eTag("出错", e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast("微信登录失败");
            }

        });

    }

    /**
     * Requests sent from WeChat to the app are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }
}
