/*
 * Lets the user change their password by entering the old and the new one. The submit button is
 * the only view wired to onClick. onClick checks that both fields are filled, then sends both
 * values through HttpUtils.oldpasswd. Only after the server reports success is the new password
 * saved locally through CommonDataUtil and the screen closed.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.CommonDataUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 修改密码：原密码改新密码
 */
public class UserPegisterPasswordActivity extends BaseActivity {

    private EditText etOldPassword, etPassword;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_password);
        TitleBarUtils.setTitle(this, "修改密码", true);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Only the submit button is registered here, so onClick does not check which view was
        // tapped.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        String oldPassword = etOldPassword.getText().toString();
        String password = etPassword.getText().toString();
        // If either field is empty, only a toast is shown and no request is made. Both fields are
        // sent as typed, without trimming.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入原密码和新密码");
            return;
        }
        HttpUtils.getInstance().oldpasswd(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                // The password is effectively final, so Java lets the callback capture it. It is
                // stored locally only once the server has accepted the change, so the saved copy
                // never runs ahead of the account.
                CommonDataUtil.putPassWord(password);
                ToastUtils.showToast("密码修改成功");
                finish();
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, oldPassword, password);
    }
}
