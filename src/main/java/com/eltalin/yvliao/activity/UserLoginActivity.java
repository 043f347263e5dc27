/*
 * One screen serves four modes (password login, code login, registration and password reset), plus
 * a WeChat login button. setMode toggles which fields, tabs and links are visible and picks the
 * title, button text and password hint from arrays indexed by the mode. sendCode and submit then
 * branch on the current mode to call the matching endpoint. Logins end in loginObserver, which
 * stores the user, broadcasts on EventBus and closes the page; registration and reset end in
 * backToLogin, which returns to password mode. The server's area list fills the spinner and
 * supplies the country sent with registration and reset requests.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.AreaBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.CommonDataUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：密码登录、验证码登录、注册、找回密码、微信登录（结果由 WXEntryActivity 处理）
 */
public class UserLoginActivity extends BaseActivity {
    /**
     * These values are indexes into TITLES, BUTTONS and PASSWORD_HINTS, so each array needs one
     * entry per mode in this order; REGISTER = 2 picks the third entry of each.
     */
    private static final int PWD = 0, CODE = 1, REGISTER = 2, FORGET = 3;
    private static final String[] TITLES = {"登录", "登录", "注册", "找回密码"};
    private static final String[] BUTTONS = {"登录", "登录", "注册", "重置密码"};
    /**
     * CODE's hint is empty because the password field is hidden in that mode.
     */
    private static final String[] PASSWORD_HINTS = {"请输入密码", "", "请设置登录密码(至少6位)", "请输入新密码(至少6位)"};

    private int mode = PWD;
    private TextView tvTabPwd, tvTabCode, tvGetCode;
    private EditText etPhone, etCode, etPassword, etName, etVercode;
    private Spinner spAreacode;
    private Button btnSubmit;
    /**
     * Filled in the same order as the spinner's names, so a spinner position maps straight to an
     * area.
     */
    private List<AreaBean.DataBean.CountryDataBean> areas = new ArrayList<>();

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        tvTabPwd = (TextView) findViewById(R.id.tv_tab_pwd);
        tvTabCode = (TextView) findViewById(R.id.tv_tab_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etName = (EditText) findViewById(R.id.et_name);
        etVercode = (EditText) findViewById(R.id.et_vercode);
        spAreacode = (Spinner) findViewById(R.id.sp_areacode);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        for (int id : new int[]{R.id.tv_tab_pwd, R.id.tv_tab_code, R.id.tv_get_code, R.id.btn_submit,
                R.id.tv_register, R.id.tv_forget, R.id.tv_to_login, R.id.tv_wx_login}) {
            findViewById(id).setOnClickListener(this);
        }
        // Applies the password-login visibility and texts before any click.
        setMode(PWD);
    }

    @Override
    protected void loadData() {
        // 国家地区：注册、找回密码的验证码按所选地区发送
        NetActions.getAreaList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    AreaBean areaBean = gson.fromJson(responseInfo.result, AreaBean.class);
                    // A status other than 1, or missing data, leaves the spinner empty, and
                    // country() then sends an empty string.
                    if (areaBean.getStatus() != 1 || areaBean.getData() == null) return;
                    List<String> names = new ArrayList<>();
                    for (AreaBean.DataBean dataBean : areaBean.getData()) {
                        // Each entry's datas field is itself JSON and is parsed a second time into
                        // the country bean.
                        AreaBean.DataBean.CountryDataBean area = gson.fromJson(dataBean.getDatas(), AreaBean.DataBean.CountryDataBean.class);
                        areas.add(area);
                        names.add(area.getTelAreaCode() + "  " + area.getName());
                    }
                    spAreacode.setAdapter(new ArrayAdapter<>(UserLoginActivity.this, R.layout.item_tuiguangusertype, names));
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private String country() {
        int pos = spAreacode.getSelectedItemPosition();
        // Falls back to an empty country when nothing is selected (position -1) or the position is
        // past the loaded areas, as before the list arrives.
        return pos >= 0 && pos < areas.size() ? areas.get(pos).getCountry() : "";
    }

    private void setMode(int mode) {
        this.mode = mode;
        TitleBarUtils.setTitle(this, TITLES[mode], true);
        // Password and code modes count as login: they show the tabs and the register and forgot
        // links. Register and forget modes show the area picker and the back-to-login link
        // instead.
        boolean login = mode == PWD || mode == CODE;
        findViewById(R.id.ll_tabs).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_areacode).setVisibility(login ? View.GONE : View.VISIBLE);
        tvTabPwd.setTextColor(getResources().getColor(mode == PWD ? R.color.colorPrimary : R.color.gray_6));
        tvTabCode.setTextColor(getResources().getColor(mode == CODE ? R.color.colorPrimary : R.color.gray_6));
        // The code row is hidden only in password login, and the password field only in code
        // login.
        findViewById(R.id.ll_code).setVisibility(mode == PWD ? View.GONE : View.VISIBLE);
        etPassword.setVisibility(mode == CODE ? View.GONE : View.VISIBLE);
        etPassword.setHint(PASSWORD_HINTS[mode]);
        etName.setVisibility(mode == REGISTER ? View.VISIBLE : View.GONE);
        etVercode.setVisibility(mode == REGISTER ? View.VISIBLE : View.GONE);
        btnSubmit.setText(BUTTONS[mode]);
        findViewById(R.id.tv_register).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_forget).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_to_login).setVisibility(login ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_pwd:
            case R.id.tv_to_login:
                setMode(PWD);
                break;
            case R.id.tv_tab_code:
                setMode(CODE);
                break;
            case R.id.tv_register:
                setMode(REGISTER);
                break;
            case R.id.tv_forget:
                setMode(FORGET);
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_wx_login:
                wxLogin();
                break;
        }
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        MyObserverInHttpResult<YvLiaoHttpResult> observer = new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                ToastUtils.showToast("验证码已发送,请注意查收");
                countDown(UserLoginActivity.this, tvGetCode);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        };
        // Code login uses its own endpoint with no country, while registration sends the selected
        // country. Every other mode, FORGET included, falls through to the reset-code endpoint
        // with the country.
        if (mode == CODE) {
            HttpUtils.getInstance().loginTelCode(this, observer, phone);
        } else if (mode == REGISTER) {
            HttpUtils.getInstance().gettelcode(this, observer, phone, country());
        } else {
            HttpUtils.getInstance().updateTelcode(this, observer, phone, country());
        }
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward it; the phone and code are trimmed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // A code is needed in every mode except PWD, and a password in every mode except CODE, so
        // REGISTER needs both.
        if (mode != PWD && TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (mode != CODE && TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        switch (mode) {
            case PWD:
                HttpUtils.getInstance().userlogin(this, loginObserver(password), phone, password);
                break;
            case CODE:
                // Code login has no password to store, so an empty string goes to loginObserver.
                HttpUtils.getInstance().userloginTelCode(this, loginObserver(""), phone, code);
                break;
            case REGISTER:
                // The name and vercode fields are visible only in REGISTER and are read only on
                // this path.
                HttpUtils.getInstance().userRegister(this, backToLogin("注册成功,请登录"), phone, code, password,
                        etVercode.getText().toString().trim(), etName.getText().toString().trim(), country());
                break;
            case FORGET:
                HttpUtils.getInstance().updateTelcodBy(this, backToLogin("密码已重置,请登录"), code, password, phone);
                break;
        }
    }

    /**
     * 注册、重置密码成功后回到密码登录，手机号和密码保留
     */
    private MyObserverInHttpResult<YvLiaoHttpResult> backToLogin(String msg) {
        return new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                ToastUtils.showToast(msg);
                // setMode(PWD) then hides the code row, and the field starts empty if the user
                // switches to a code mode again.
                etCode.setText("");
                setMode(PWD);
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        };
    }

    /**
     * 登录成功：保存用户，通知各页面刷新，关闭登录页
     */
    private MyObserverInHttpResult<UserLogin> loginObserver(String password) {
        return new MyObserverInHttpResult<UserLogin>() {
            @Override
            public void onSuccess(UserLogin userLogin) throws Exception {
                // The user is stored in APP before the events go out, so listeners that read APP
                // see the new login.
                APP.setUserinfo(userLogin);
                EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, userLogin));
                EventBus.getDefault().post(new EventBean(EventBean.UPDATE_USERINFO, ""));
                // Saves the password typed for password login, or an empty string after code
                // login.
                CommonDataUtil.putPassWord(password);
                ToastUtils.showToast("登录成功");
                finish();
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        };
    }

    /**
     * 微信授权登录：微信返回后由 WXEntryActivity 换取用户信息并登录或绑定手机
     */
    private void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP.getWxAppId(), true);
        api.registerApp(APP.getWxAppId());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is sent with the request and returned in the response, letting the
        // receiving side recognise a login request.
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * 验证码发出后 60 秒倒计时，期间按钮不可点
     */
    static void countDown(BaseActivity activity, TextView tvCode) {
        // Static and takes the activity and button as arguments, so it uses no state of this
        // class.
        tvCode.setEnabled(false);
        // interval(0, 1s) fires at once and then every second, and take(60) yields ticks 0–59. The
        // text runs from 还剩59秒 down to 还剩1秒, and tick 59, fired 59 seconds after the start,
        // restores the label and re-enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
                .compose(new RxManager(activity).<Long>setIoManager())
                .subscribe(tick -> {
                    if (tick == 59) {
                        tvCode.setText("获取验证码");
                        tvCode.setEnabled(true);
                    } else {
                        tvCode.setText("还剩" + (59 - tick) + "秒");
                    }
                });
    }
}
