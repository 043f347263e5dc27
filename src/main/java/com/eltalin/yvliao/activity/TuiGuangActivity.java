/*
 * Runs a sign-up form for the TuiGuang program. On load it fetches a country/area list and a list
 * of user types from the server and fills one spinner from each. The SMS button sends the phone
 * number and the chosen country to request a code, then runs a 60-second countdown on the button.
 * Submit checks the text fields and the loaded user-type list, then posts name, code, type value
 * and phone, and closes the screen on status 1. The spinner positions and the `country` field hold
 * state that these steps share.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.AreaBean;
import com.eltalin.yvliao.bean.TuiGuangUserTypeBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TuiGuangActivity extends BaseActivity {

    private ImageView imgLeft;
    private EditText etName;
    private EditText etPhone;
    private EditText etSmscode;
    TextView tvSendsms;
    private Spinner spUsertype;
    private TextView tvSubmit;
    /**
     * Stays null until the user-type request returns status 1 with a non-empty list. `submit()`
     * treats null as "no type chosen".
     */
    private List<TuiGuangUserTypeBean.DataBean> userTypeDatas;
    /**
     * Index into `userTypeDatas`. It starts at 0, so the first entry counts as chosen until the
     * spinner reports another position.
     */
    private int selectTypePos = 0;
    /**
     * Index into `mAreaData`, updated by the area spinner. It starts at 0, the first country.
     */
    private int selectAreaPos = 0;
    private FrameLayout flAreacode;
    private Spinner spAreacode;
    /**
     * Each element carries a JSON string in `getDatas()`. That string is parsed into a
     * `CountryDataBean` both when the spinner is built and when the SMS code is requested.
     */
    private List<AreaBean.DataBean> mAreaData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguang);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        imgLeft = (ImageView) findViewById(R.id.img_left);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSmscode = (EditText) findViewById(R.id.et_smscode);
        tvSendsms = (TextView) findViewById(R.id.tv_sendsms);
        spUsertype = (Spinner) findViewById(R.id.sp_usertype);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        flAreacode = (FrameLayout) findViewById(R.id.fl_areacode);
        spAreacode = (Spinner) findViewById(R.id.sp_areacode);
        imgLeft.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSendsms.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The area-code row is made visible before its list arrives. Until the request succeeds,
        // its spinner has no adapter.
        flAreacode.setVisibility(View.VISIBLE);
        initAreaCode();
        initUserType();

    }

    /**
     * 获取国家地区列表
     */
    private void initAreaCode() {
        // Only status 1 with non-null data fills the spinner. Parse errors and network failures
        // leave the area spinner empty and say so.
        NetActions.getAreaList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("国家地区",responseInfo.result);
                try{
                    Gson gson = new Gson();
                    AreaBean areaBean = gson.fromJson(responseInfo.result, AreaBean.class);
                    // Gson returns null for an empty body, so `getStatus()` would throw here. The
                    // catch below turns that into the failure toast.
                    if (areaBean.getStatus() == 1 && areaBean.getData() != null) {
                        mAreaData = areaBean.getData();
                        initSpinnerDatas();
                    }
                }catch (Exception e){
                    ToastUtils.showShort("地区列表加载失败");
                }

            }


            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("地区列表加载失败");
            }
        });
    }

    /**
     * Runs inside `onSuccess`'s try block. If any entry's `getDatas()` JSON fails to parse, the
     * whole list is dropped and the failure toast appears. The adapter is never set.
     */
    private void initSpinnerDatas() {
        if (mAreaData != null && mAreaData.size() > 0) {
            List<String> spinnerData = new ArrayList<>();
            Gson gson = new Gson();
            for (AreaBean.DataBean dataBean : mAreaData) {
                AreaBean.DataBean.CountryDataBean countryDataBean = gson.fromJson(dataBean.getDatas(), AreaBean.DataBean.CountryDataBean.class);
                // Each label is the phone area code, two spaces, then the country name, in server
                // order. Spinner positions therefore match `mAreaData` indexes one to one.
                spinnerData.add(countryDataBean.getTelAreaCode() + "  " + countryDataBean.getName());
            }
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_tuiguangusertype, spinnerData);
            spAreacode.setAdapter(adapter);
            spAreacode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectAreaPos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void initUserType() {
        NetActions.getTuiGuangUserType(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推广类型", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    TuiGuangUserTypeBean userTypeBean = gson.fromJson(responseInfo.result, TuiGuangUserTypeBean.class);
                    // Status is an object type here and can be null, hence the null check before
                    // the subtraction. A status of 1 gives zero and fills the spinner. Any other
                    // status is ignored without a message.
                    if (userTypeBean != null && userTypeBean.getStatus() != null) {
                        if (userTypeBean.getStatus() - 1 == 0) {
                            initSpinnerDatas(userTypeBean.getData());
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("服务商身份加载失败");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("服务商身份加载失败");
            }
        });
    }

    /**
     * Both the activity's click handler and the countdown's final listener call this method.
     */
    final void getSmsCode() {
        String phoneNum = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Reset on every request, so a parse failure below sends an empty country rather than the
        // previous one.
        country = "";
        // The size check keeps a stale position from indexing past a shorter list. If the area
        // list never loaded, the request goes out with an empty country.
        if (mAreaData != null && mAreaData.size() > selectAreaPos) {
            try {
                AreaBean.DataBean.CountryDataBean countryDataBean = new Gson().fromJson(mAreaData.get(selectAreaPos).getDatas(), AreaBean.DataBean.CountryDataBean.class);
                country = countryDataBean.getCountry();
            } catch (Exception e) {

            }
        }
        HttpUtils.getInstance().getTuiGuangTelcode(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                com.eltalin.yvliao.utils.ToastUtils.showToast("验证码已发送,请注意查收");
                // `interval(0, 1s).take(60)` emits ticks 0 to 59, one per second, starting at
                // once. Ticks 0 to 58 show 59-tick seconds left, so 59 down to 1. Tick 59 restores
                // the label. A success therefore locks the button for about 59 seconds.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(60).compose(new RxManager(TuiGuangActivity.this).<Long>setIoManager()).subscribe(
                        tick -> {
                            if (tick == 59) {
                                tvSendsms.setText("获取验证码");
                                // The button's click listener is replaced on every tick, so the
                                // activity's `onClick` no longer handles `tv_sendsms`. This lambda
                                // is what re-enables sending after the countdown.
                                tvSendsms.setOnClickListener(v -> {
                                    getSmsCode();
                                });
                            } else {
                                tvSendsms.setText("还剩" + (59 - tick) + "秒");
                                tvSendsms.setOnClickListener(v -> {
                                    // Tells the user how long to wait. At tick 0 this says 60
                                    // seconds, one more than the label shows.
                                    com.eltalin.yvliao.utils.ToastUtils.showToast((60 - tick) + "秒后可重新发送");
                                });
                            }
                        }
                );
            }

            @Override
            public void onFailure(String s) {

            }
        }, phoneNum, country);
    }

    /**
     * Overload for user types. Unlike the area version, it stores the list in the field, so
     * `submit()` only sees types once a non-empty list arrives.
     */
    private void initSpinnerDatas(List<TuiGuangUserTypeBean.DataBean> userTypeDatas) {
        if (userTypeDatas != null && userTypeDatas.size() > 0) {
            this.userTypeDatas = userTypeDatas;
            List<String> spinnerData = new ArrayList<>();
            for (TuiGuangUserTypeBean.DataBean dataBean : userTypeDatas) {
                spinnerData.add(dataBean.getName());
            }
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_tuiguangusertype, spinnerData);
            spUsertype.setAdapter(adapter);
            spUsertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectTypePos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.tv_sendsms:
                getSmsCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }
    private String country;
    /**
     * Fields are checked in order: phone, name, SMS code, then the type list. The first empty one
     * shows its toast and stops.
     */
    private void submit() {
        String phoneNum = etPhone.getText().toString().trim();
        String userName = etName.getText().toString().trim();
        String smsCode = etSmscode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入短信验证码");
            return;
        }
        if (userTypeDatas == null) {
            ToastUtils.showShort("请选择服务商身份");
            return;
        }
        // If the selected type is null or has an empty value, the method returns with no message
        // and no request. The selected country is not part of this request.
        if (userTypeDatas != null && userTypeDatas.size() > selectTypePos) {
            if (userTypeDatas.get(selectTypePos) != null && !TextUtils.isEmpty(userTypeDatas.get(selectTypePos).getValue())) {
                // 推广提交
                NetActions.tuiguangSubmit(userName, smsCode, userTypeDatas.get(selectTypePos).getValue(), phoneNum, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A parse failure or a null result here would throw inside the callback,
                        // since nothing catches it. Only status 1 shows success and calls
                        // `finish()`. Any other status shows the server's error text.
                        YvLiaoHttpResult result = new Gson().fromJson(responseInfo.result, YvLiaoHttpResult.class);
                        if (result.getStatus() != 1) {
                            ToastUtils.showShort(result.getError());
                            return;
                        }
                        ToastUtils.showShort("提交成功");
                        finish();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("提交失败，请重试");
                    }
                });

            }
        }
    }


}
