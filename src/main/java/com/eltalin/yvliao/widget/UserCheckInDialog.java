package com.eltalin.yvliao.widget;

import com.eltalin.yvliao.activity.SignInActivity;

/**
 * 签到页的旧名字,即 SignInActivity
 */
public class UserCheckInDialog extends SignInActivity {
}
