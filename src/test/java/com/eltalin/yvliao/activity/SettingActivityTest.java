/*
 * Covers SettingActivity against the local server. open() waits for the eight rows, row() finds
 * one by its title among the laid-out children, and started() reads the next activity started
 * anywhere in the app. The tests check the Wi-Fi switch preference and where the rows lead, and
 * feedback submission. They also check the version check with both outcomes, the phone-number
 * dialog, and how logout shows on a Mine tab that is still open.
 */
package com.eltalin.yvliao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.fragment.MineFragmentV3;
import com.eltalin.yvliao.utils.SPUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h800dp") // all eight setting rows on one screen
public class SettingActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // Exactly eight children are awaited, because row() only searches laid-out children.
        Waits.until(() -> list.getChildCount() == 8);
        return settings;
    }

    /** The row whose title is the given menu item's. */
    private static View row(SettingActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // getChildAt walks the laid-out views, not adapter items, so a row off screen is not
            // found.
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static Intent started() {
        // Reading from the application's shadow catches activities started from any context, not
        // just the settings screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theWifiSwitchIsSavedAndRowsOpenTheirScreens() {
        SettingActivity settings = open();
        // unset, the switch shows what the player assumes: playing off Wi-Fi is allowed
        SwitchButton wifi = row(settings, "允许非WiFi网络播放").findViewById(R.id.switch_button);
        assertTrue(wifi.isChecked());
        wifi.performClick();
        // The read falls back to true when nothing is saved, so getting false shows that the tap
        // wrote the preference.
        assertFalse((Boolean) SPUtils.get(settings, "NOT_WIFI_PLAY", true));

        String[][] rows = {{"意见反馈", FeedbackActivity.class.getName()}, {"修改密码", UserPegisterPasswordActivity.class.getName()},
                {"更换手机号", UserRegisterPhoneActivity.class.getName()}, {"关于我们", WebViewActivityV2.class.getName()}};
        for (String[] r : rows) {
            row(settings, r[0]).performClick();
            // The row title is the assertion message, so a failure names the row that went wrong.
            assertEquals(r[0], r[1], started().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackIsSent() {
        Accounts.loggedIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with an empty box shows a toast and leaves the screen open.
        feedback.findViewById(R.id.btn_submit).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加离线下载");
        feedback.findViewById(R.id.btn_submit).performClick();
        // With text entered, the feedback is sent and the screen closes once the server accepts
        // it.
        Waits.until(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVersionRowRunsTheCheckAndThePhoneRowShowsTheNumbers() throws Exception {
        SettingActivity settings = open();
        View version = row(settings, "检查更新");
        assertEquals("当前版本2.5.4", ((TextView) version.findViewById(R.id.tv_version_name)).getText().toString());
        // the server has this version: nothing is offered
        version.performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // When the versions match, no dialog of any kind is created.
        assertNull(ShadowDialog.getLatestDialog());
        // installed older, the update is offered and opens the download
        PackageInfo installed = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0);
        installed.versionCode = 253;
        // installPackage replaces the package info that the screen reads, now with versionCode
        // 253, so the server's version is newer.
        shadowOf(settings.getPackageManager()).installPackage(installed);
        version.performClick();
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The offer names the server's version.
        assertEquals("新版本 v2.5.4,是否更新?", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the start in the queue, so started() below still gets it.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The update opens the APK URL on the local server.
        assertEquals(ApiServer.HOST + "/media/app.apk", started().getDataString());
        // The update dialog is cleared, so the phone dialog wait below can only end on a new
        // dialog.
        ShadowDialog.reset();

        row(settings, "客服电话").performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tel = ShadowDialog.getLatestDialog();
        assertTrue(tel.isShowing());
        // The phone numbers are child TextViews of this container, and the first one is checked.
        ViewGroup numbers = tel.findViewById(R.id.ll_tel_dialog_numbers);
        assertEquals("400-800-1234", ((TextView) numbers.getChildAt(0)).getText().toString());
    }

    @Test
    public void logoutClearsTheUserAndTheMineTabShowsIt() {
        Accounts.loggedIn();
        ActivityController<MainActivityV3> main = Robolectric.buildActivity(MainActivityV3.class).setup();
        ((RadioButton) main.get().findViewById(R.id.rb_mine)).setChecked(true);
        View mine = null;
        // The Mine fragment's root view is found by scanning the support fragment manager after
        // the Mine tab was checked.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentV3) mine = f.getView();
        }
        View loggedIn = mine.findViewById(R.id.cl_user_login);
        View loggedOut = mine.findViewById(R.id.cl_user_not_login);
        // The Mine tab has to show the logged-in layout before the settings screen opens.
        Waits.until(() -> loggedIn.getVisibility() == View.VISIBLE);

        SettingActivity settings = open();
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout clears the user immediately, which is checked without waiting.
        assertNull(APP.getUserinfo());
        assertTrue(settings.isFinishing());
        // The main activity, still alive, switches its Mine tab to the logged-out layout.
        Waits.until(() -> loggedOut.getVisibility() == View.VISIBLE && loggedIn.getVisibility() == View.GONE);
        // a logout by the user opens no login screen by itself
        assertNull(started());
        // The main activity is taken through to destroy so it does not outlive the test.
        main.pause().stop().destroy();
    }
}
