/*
 * Robolectric tests that drive the login screen against the local ApiServer, covering
 * registration, password login, SMS login, password reset, the refusal of codes for the wrong kind
 * of phone, and whether a password login leaves secrets in OkHttp's log. Each step types into
 * fields with type, taps a button with tapAndWaitForToast, and then checks the newest toast,
 * because the toast shows that the server's reply was handled. The server is started once for the
 * class, and every test starts logged out, so the user kept in APP by one test cannot carry into
 * the next. Phone numbers come from Accounts.newPhone, and SMS codes are read back from the server
 * by sendCode.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import apiserver.ApiServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserLoginActivityTest {

    @BeforeClass
    public static void server() {
        // Started before any test because every screen under test talks to this server.
        ApiServer.start();
    }

    @Before
    public void loggedOut() {
        // Clears the user in APP so that a login left by an earlier test cannot make the login
        // screen finish or make a check on APP.getUserinfo pass by accident.
        APP.userOut();
    }

    private static void type(UserLoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Taps a button and waits for the toast that the reply brings. */
    private static void tapAndWaitForToast(UserLoginActivity login, int id) {
        // Reset first: otherwise the toast from an earlier tap would already satisfy the wait
        // below, and the caller would read a stale message.
        ShadowToast.reset();
        login.findViewById(id).performClick();
        // The reply comes back asynchronously, so the test blocks until some toast has been shown
        // instead of asserting straight after the click.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static String sendCode(UserLoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        tapAndWaitForToast(login, R.id.tv_get_code);
        // A code must have been sent before the server can be asked for it; any other toast here
        // fails the test before the lookup.
        assertEquals("验证码已发送,请注意查收", ShadowToast.getTextOfLatestToast());
        // The code is taken from the server rather than from the screen, the way a user would read
        // it from the SMS.
        return ApiServer.smsCode(phone);
    }

    /** The Mine tab opens the login screen; register, log in with the password; the tab shows the user. */
    @Test
    public void registerThenLogInShowsTheUserOnTheMineTab() {
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        main.findViewById(R.id.iv_user_home).performClick();
        // The tap on the user picture must start the login screen; that intent is captured and
        // used to build the next activity, so the test follows the real navigation path.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();

        String phone = Accounts.newPhone();
        login.findViewById(R.id.tv_register).performClick();
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        // The area-code spinner fills from a server reply, so the test waits for it before asking
        // for a code.
        Waits.until(() -> ((android.widget.Spinner) login.findViewById(R.id.sp_areacode)).getCount() > 0);
        String code = sendCode(login, phone);
        type(login, R.id.et_password, "secret1");
        type(login, R.id.et_name, "王小明");
        // Makes sure the wrong code differs from the real one: if the server sent 000000, then
        // 111111 is typed, otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tapAndWaitForToast(login, R.id.btn_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, code);
        tapAndWaitForToast(login, R.id.btn_submit);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        // After a successful registration the same screen switches to login mode, which shows in
        // the submit button's label.
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_submit)).getText().toString());

        type(login, R.id.et_password, "wrong12");
        tapAndWaitForToast(login, R.id.btn_submit);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password must keep the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "secret1");
        tapAndWaitForToast(login, R.id.btn_submit);
        // Finishing the screen is the sign of a successful login, and APP then holds the user for
        // this phone.
        assertTrue(login.isFinishing());
        assertEquals(phone, APP.getUserinfo().getUser().getPhone());
        TextView name = main.findViewById(R.id.tv_username);
        // The main screen's name field changes only after the login screen has closed, so the test
        // waits for it instead of reading it once.
        Waits.until(() -> "王小明".equals(name.getText().toString()));
    }

    /** SMS login; a forgotten password reset by SMS, then the new password logs in and the old one fails. */
    @Test
    public void smsLoginAndForgottenPassword() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        // Logs out after registering, so the login screen opens with no user set.
        APP.userOut();

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Switches to the SMS tab before the code is sent, so that submitting logs in with the
        // code instead of a password.
        login.findViewById(R.id.tv_tab_code).performClick();
        type(login, R.id.et_code, sendCode(login, phone));
        tapAndWaitForToast(login, R.id.btn_submit);
        assertTrue(login.isFinishing());
        assertEquals(phone, APP.getUserinfo().getUser().getPhone());

        APP.userOut();
        // A new screen is built because the previous one finished on login.
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        assertEquals("找回密码", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        type(login, R.id.et_code, sendCode(login, phone));
        type(login, R.id.et_password, "newpass1");
        tapAndWaitForToast(login, R.id.btn_submit);
        assertEquals("密码已重置,请登录", ShadowToast.getTextOfLatestToast());

        // The reset leaves the screen in login mode, so the old and then the new password are
        // tried on the same screen.
        type(login, R.id.et_password, "secret1");
        tapAndWaitForToast(login, R.id.btn_submit);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "newpass1");
        tapAndWaitForToast(login, R.id.btn_submit);
        assertTrue(login.isFinishing());
        assertEquals(phone, APP.getUserinfo().getUser().getPhone());
    }

    /** Codes go only to phones that fit the step: SMS login to a registered phone, registration to a new one. */
    @Test
    public void codesAreRefusedForTheWrongPhone() {
        String phone = Accounts.newPhone();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_tab_code).performClick();
        type(login, R.id.et_phone, phone);
        tapAndWaitForToast(login, R.id.tv_get_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // The get-code button keeps its label after a refusal, so no countdown was started for the
        // unregistered phone.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString());

        Accounts.register(phone, "secret1");
        // The phone field still holds the number, so the register tab only needs the tap on
        // get-code.
        login.findViewById(R.id.tv_register).performClick();
        tapAndWaitForToast(login, R.id.tv_get_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    /** A password login leaves neither the password nor the token in the log of a build that is not debuggable. */
    @Test
    public void loginWritesNoSecretToTheLog() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret7");
        // A StringBuffer is used because log records may be published from OkHttp's own threads.
        StringBuffer log = new StringBuffer();
        Handler keep = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        // The handler is attached only around the login, so the captured text covers that request
        // and its reply.
        okhttp.addHandler(keep);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret7");
        tapAndWaitForToast(login, R.id.btn_submit);
        okhttp.removeHandler(keep);
        assertTrue(login.isFinishing());
        // The token is read after the login, so the check covers the token that this login
        // returned.
        assertFalse(log.toString().contains("secret7") || log.toString().contains(APP.getToken()));
    }
}
