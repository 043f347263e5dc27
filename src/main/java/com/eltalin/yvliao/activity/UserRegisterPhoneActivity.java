/*
 * Opens the profile edit screen with its title set to the phone-number change heading.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;

/**
 * 更换手机号：与资料页的 "修改手机号" 是同一页面
 */
public class UserRegisterPhoneActivity extends EditUserInfoActivity {

    @Override
    protected void initVariables(Intent intent) {
        title = "修改手机号";
    }
}
