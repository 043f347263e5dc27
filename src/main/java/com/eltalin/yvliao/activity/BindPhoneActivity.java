/*
 * Links the account identified by the openId and icon extras to a phone number. Tapping txt_code
 * checks the phone field, asks the server for an SMS code and runs a 60-second countdown on the
 * label. Tapping btn_login sends the phone, code, name and password together with the openId. A
 * reply that carries a token stores the user app-wide, posts login events and replaces this screen
 * with the main screen.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：绑定登陆
 */
public class BindPhoneActivity extends BaseActivity {

    private Button btnLogin;

    /**
     * The "" defaults are replaced in initVariables by getStringExtra, which yields null when an
     * extra is missing; both values are sent to the server as they are.
     */
    private String openId = "";
    private String icon = "";
    private EditText editName;
    private EditText editUserpassword;


    @Override
    protected void initVariables(Intent intent) {
        openId = intent.getStringExtra(Extras.WX_OPENID);
        icon = intent.getStringExtra(Extras.WX_ICON);
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below, which return null without
        // it.
        setContentView(R.layout.activity_bindphone);
        TitleBarUtils.setTitle(this, "绑定手机", true);
        editUsername = (EditText) findViewById(R.id.edit_username);
        txtCode = (TextView) findViewById(R.id.txt_code);
        editCode = (EditText) findViewById(R.id.edit_code);
        editUserpassword = (EditText) findViewById(R.id.edit_userpassword);
        editName = (EditText) findViewById(R.id.edit_name);
        btnLogin = (Button) findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(this);
        txtCode.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                bindPhone();
            }
            break;

            case R.id.txt_code: {
                // The raw text is checked here, but the trimmed text is what gets sent.
                if (ValidateUtil.isNull(editUsername.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    // The code request sends the trimmed phone together with openId.
                    HttpUtils.getInstance().getBindPhoneTelcode(this,new MyObserverInHttpResult<YvLiaoHttpResult>() {
                        @Override
                        public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                            // Makes the code field accept input once a code has been sent.
                            editCode.setFocusable(true);
                            editCode.setFocusableInTouchMode(true);
                            com.eltalin.yvliao.utils.ToastUtils.showToast("验证码已发送,请注意查收");
                            // Emits 0 to 59, one per second, starting immediately. At tick 0 the
                            // label reads "还剩59秒"; at tick 59 it goes back to "获取验证码".
                            Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
                                    .compose(new RxManager(BindPhoneActivity.this).setIoManager()).subscribe(
                                    tick -> {
                                        // Repeats the focus settings on each tick; the countdown
                                        // subscriber runs through the RxManager io transformer.
                                        editCode.setFocusableInTouchMode(true);
                                        editCode.setFocusable(true);
                                        if (tick == 59) {
                                            txtCode.setText("获取验证码");
                                            // Restores a listener that routes back to onClick, so
                                            // tapping the label requests a new code again; before
                                            // that, each tick installs a listener that only
                                            // reports the wait, for example at tick 20 a tap shows
                                            // "39秒后可重新发送".
                                            txtCode.setOnClickListener(v1 -> onClick(v1));
                                        }else {
                                            txtCode.setText("还剩"+(59-tick)+"秒");
                                            txtCode.setOnClickListener(v1 -> {
                                                com.eltalin.yvliao.utils.ToastUtils.showToast((59-tick)+"秒后可重新发送");
                                            });
                                        }

                                    });
                        }

                        // A failed code request leaves the label and its listener unchanged, so
                        // the user can tap again at once.
                        @Override
                        public void onFailure(String message) {

                        }

                        @Override
                        public void onStart(Disposable d) {

                        }
                    }, editUsername.getText().toString().trim(), openId);
                }
            }
        }


    }

    /**
     * Assigned in initViews and used by both the code request and bindPhone.
     */
    TextView txtCode;
    EditText editCode;
    private EditText editUsername;

    /**
     * Only phone and code are required. Name and password are sent as entered, possibly empty. The
     * phone is trimmed, as for the code request.
     */
    private void bindPhone() {
        String phone = editUsername.getText().toString().trim();
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        String code = editCode.getText().toString();
        if (ValidateUtil.isNull(code)) {
            com.blankj.utilcode.util.ToastUtils.showShort("请输入验证码");
            return;
        }
        String name = editName.getText().toString();
        String password = editUserpassword.getText().toString();
        NetActions.bindPhone(openId, phone, code, icon, name, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw reply is logged before parsing, so a reply that fails to parse can still
                // be seen in the log.
                LogUtils.eTag("绑定微信", responseInfo.result);
                try {
                    UserLogin userLogin = new Gson().fromJson(responseInfo.result, UserLogin.class);
                    // A response without a token shows the server's error. With one, the user is
                    // stored before the events are posted, so receivers can already read it, and
                    // then the main screen opens in place of this one.
                    if (userLogin != null) {
                        if (ValidateUtil.isNotNull(userLogin.getToken())) {
                            APP.setUserinfo(userLogin);
                            EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, userLogin));
                            EventBus.getDefault().post(new EventBean(EventBean.UPDATE_USERINFO, ""));
                            startActivity(new Intent(BindPhoneActivity.this, MainActivityV3.class));
                            finish();
                        } else {
                            // A parsed reply without a token shows the server's error text; a null
                            // parse result shows nothing.
                            ToastUtils.showShort(userLogin.getError());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the reply shows this toast.
                    ToastUtils.showShort("绑定失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure is only logged; the user sees no message.
                LogUtils.eTag("绑定微信失败", s);
            }
        });
    }


    /**
     * Intent extra keys read in initVariables.
     */
    public class Extras {
        public static final String WX_OPENID = "openId";
        public static final String WX_ICON = "icon";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with TitleBarUtils.setTitle in initViews.
        TitleBarUtils.destroyTitleUtils();
    }

}
