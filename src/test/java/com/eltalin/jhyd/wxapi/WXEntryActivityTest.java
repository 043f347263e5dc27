/*
 * Tests the WeChat login from the moment the WeChat user info is known. It calls
 * WXEntryActivity.WxLogin directly and reads the screen it starts from Robolectric's queue. The
 * one test checks the login screen's message when WeChat is absent, then takes a new openId
 * through BindPhoneActivity's form to the main screen. Finally it logs out and logs in again with
 * the same openId, which now goes straight to the main screen. Accounts supplies an unused phone
 * and ApiServer the SMS code.
 */
package com.eltalin.jhyd.wxapi;

import android.content.Intent;
import android.widget.EditText;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.BindPhoneActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.bean.WXUserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WXEntryActivityTest {

    /**
     * One server for the class; the runner loads it outside the sandbox.
     */
    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** WeChat's answer reached: the openId's account decides between the main screen and binding a phone. */
    private static Intent wxLogin(WXUserInfo user) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.WxLogin(user);
        // peek leaves the intent in the queue, so the next line can still take it.
        Waits.until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return shadowOf(entry).getNextStartedActivity();
    }

    /** An unbound openId goes to binding a phone, which logs in; the same openId then logs in at once. */
    @Test
    public void bindingAPhoneToAnOpenIdLogsIn() {
        // Logging out first means no login left by an earlier test changes which screen opens.
        APP.userOut();
        // without the WeChat app the login screen says so and sends nothing
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // This relies on WeChat not being installed on the test device.
        login.findViewById(R.id.tv_wx_login).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A phone never used in this run gives an openId that no account is bound to yet.
        String phone = Accounts.newPhone();
        WXUserInfo user = new WXUserInfo();
        user.setOpenid("openid-" + phone);
        // The avatar URL is checked later as the new user's icon.
        user.setHeadimgurl(ApiServer.HOST + "/img/avatar.png");
        Intent next = wxLogin(user);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The openId travels to the binding screen as an extra.
        assertEquals("openid-" + phone, next.getStringExtra("openId"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edit_username)).setText(phone);
        // Cleared so the wait below ends on the toast from the code request, not an older one.
        ShadowToast.reset();
        bind.findViewById(R.id.txt_code).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) bind.findViewById(R.id.edit_code)).setText(ApiServer.smsCode(phone));
        ((EditText) bind.findViewById(R.id.edit_userpassword)).setText("secret1");
        ((EditText) bind.findViewById(R.id.edit_name)).setText("韩梅梅");
        bind.findViewById(R.id.btn_login).performClick();
        // The screen finishes once the binding and login succeed.
        Waits.until(bind::isFinishing);
        assertEquals(MainActivityV3.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The entered name and the WeChat avatar both end up on the logged-in user.
        assertEquals("韩梅梅", APP.getUserinfo().getUser().getName());
        assertEquals(user.getHeadimgurl(), APP.getUserinfo().getUser().getIconUrl());

        APP.userOut();
        // After logout, the now bound openId skips binding.
        assertEquals(MainActivityV3.class.getName(), wxLogin(user).getComponent().getClassName());
        // The same phone shows it is the account created by the binding.
        assertEquals(phone, APP.getUserinfo().getUser().getPhone());
    }
}
