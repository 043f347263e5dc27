/*
 * Edits either the user name or the phone number on one layout, with the mode chosen by the
 * Intent's title. In name mode it shows the stored name and submits it through updateUserInfo with
 * the stored sex unchanged. In phone mode it first requests a code for the new number, which
 * starts a countdown on the code button, then submits number and code through updatePhonecode.
 * Each success shows a toast, posts EventBus events and closes the screen.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户名或手机号，title 为 "修改用户名" 或 "修改手机号"
 */
public class EditUserInfoActivity extends BaseActivity {

    /**
     * Protected, so subclasses can read the title as well.
     */
    protected String title;
    private boolean isName;
    private EditText etName, etPhone, etCode;
    private TextView tvGetCode;

    @Override
    protected void initVariables(Intent intent) {
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_user_info);
        TitleBarUtils.setTitle(this, title, true);
        // Needs an exact match; any other title, including null, puts the screen in phone mode.
        isName = "修改用户名".equals(title);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        // Only one input group is visible at a time, and that matches the branch onClick will take
        // for submit.
        etName.setVisibility(isName ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_phone).setVisibility(isName ? View.GONE : View.VISIBLE);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both checks are required: in phone mode, or when logged out, the name field starts
        // empty.
        if (isName && APP.getUserinfo() != null) {
            etName.setText(APP.getUserinfo().getUser().getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Read for every click, even in name mode where the phone row is hidden.
        String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.tv_get_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入新手机号");
                return;
            }
            HttpUtils.getInstance().updateGetCode(this, new Observer() {
                @Override
                public void onSuccess(YvLiaoHttpResult result) throws Exception {
                    ToastUtils.showToast("验证码已发送,请注意查收");
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    UserLoginActivity.countDown(EditUserInfoActivity.this, tvGetCode);
                }
            }, phone);
        } else if (v.getId() == R.id.btn_submit && isName) {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入用户名");
                return;
            }
            HttpUtils.getInstance().updateUserInfo(this, new Observer() {
                @Override
                public void onSuccess(YvLiaoHttpResult result) throws Exception {
                    ToastUtils.showToast("修改成功");
                    // 资料页改名字，我的页面重新读取用户信息
                    EventBus.getDefault().post(new EventBean(EventBean.USERINFOREFRESH, name));
                    // Posted with true after both kinds of successful update.
                    EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                    finish();
                }
            }, name, APP.getUserinfo().getUser().getSex());
        } else if (v.getId() == R.id.btn_submit) {
            String code = etCode.getText().toString().trim();
            // Both fields are required; no format check is done here, so the server decides
            // whether they are valid.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入新手机号和验证码");
                return;
            }
            HttpUtils.getInstance().updatePhonecode(this, new Observer() {
                @Override
                public void onSuccess(YvLiaoHttpResult result) throws Exception {
                    ToastUtils.showToast("手机号修改成功");
                    EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                    finish();
                }
            }, phone, code);
        }
    }

    /**
     * 失败时的提示由 MyObserverInHttpResult 显示
     */
    private abstract static class Observer extends MyObserverInHttpResult<YvLiaoHttpResult> {
        @Override
        public void onStart(Disposable d) {

        }

        @Override
        public void onFailure(String error) {

        }
    }
}
