/*
 * Tests the profile screen against the local API server, from a logged-in user reached through the
 * Mine tab. Each change goes through its own screen or dialog and is confirmed by a toast. The
 * edits are name, sex, birthday, avatar, password and phone. Afterwards a freshly built profile
 * screen, the Mine tab and a new login must show the stored values. `click` and `waitForToast`
 * must be used together: the first clears earlier toasts so the second checks only the one this
 * click caused.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.rsponse.UserLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /**
     * Kept after `openProfile` so the test can later read the Mine tab's own name view.
     */
    private MainActivityV3 main;

    /** A fresh user on the Mine tab, which opens the profile screen. */
    private UserInfoActivity openProfile(UserLogin user) {
        // Waits until the Mine tab shows the user's name, which proves the login has loaded,
        // before tapping the user card.
        main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        TextView mineName = main.findViewById(R.id.tv_username);
        Waits.until(() -> user.getUser().getName().equals(mineName.getText().toString()));
        main.findViewById(R.id.cl_user_login).performClick();
        return (UserInfoActivity) open(main, UserInfoActivity.class);
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) {
        // Consumes the next started intent, checks its target, and builds that activity from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click runs before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Waits for any toast, so the first toast after the reset must be the expected one.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name, sex, birthday and avatar (a 1 MB photo, sent compressed) change on the profile screen and are there when it opens again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: photos are really decoded
    public void profileChangesSurviveReopening() throws Exception {
        UserInfoActivity info = openProfile(Accounts.loggedIn());

        click(info, R.id.tv_name);
        EditUserInfoActivity edit = (EditUserInfoActivity) open(info, EditUserInfoActivity.class);
        assertEquals("修改用户名", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
        click(edit, R.id.btn_submit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("李雷", text(info, R.id.tv_name));

        click(info, R.id.tv_sex);
        // Item 1 is the second choice, expected to be 女.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitForToast("修改成功");
        assertEquals("女", text(info, R.id.tv_sex));

        click(info, R.id.ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 means May and the screen shows 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("出生日期修改成功");
        assertEquals("1990-05-06", text(info, R.id.tv_birthday));

        // 640 × 640 pixels × 4 bytes is 1,638,400 bytes. Opaque random colours from a fixed seed
        // barely compress, so the PNG stays above 1 MiB (1,048,576 bytes) on every run.
        Bitmap photo = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[640 * 640];
        Random noise = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | noise.nextInt(0x1000000);
        photo.setPixels(pixels, 0, 640, 0, 0, 640, 640);
        File file = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 1024 * 1024);
        click(info, R.id.iv_head);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the picked image.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("头像上传成功");

        // the Mine tab reloads the user after each change; the profile screen reads what it keeps
        Waits.until(() -> APP.getUserinfo().getUser().getAge() > 0 && !APP.getUserinfo().getUser().getIconUrl().isEmpty());
        UserInfoActivity again = (UserInfoActivity) Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("李雷", text(again, R.id.tv_name));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1990-05-06", text(again, R.id.tv_birthday));
        assertEquals("李雷", text(main, R.id.tv_username));
        // Downloads the served avatar and expects a JPEG smaller than the PNG. The check is its
        // length and the start marker 0xFF 0xD8, which every JPEG begins with, proving it was
        // compressed.
        try (InputStream in = new URL(APP.getUserinfo().getUser().getIconUrl()).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) served.write(buf, 0, n);
            byte[] jpeg = served.toByteArray();
            assertTrue(jpeg.length < file.length() && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        }
    }

    /** The password changes (the old one then fails) and the phone changes; both hold at the next login. */
    @Test
    public void passwordAndPhoneChange() {
        UserLogin user = Accounts.loggedIn();
        UserInfoActivity info = openProfile(user);

        click(info, R.id.ll_changepwd);
        UserPegisterPasswordActivity pwd = (UserPegisterPasswordActivity) open(info, UserPegisterPasswordActivity.class);
        ((EditText) pwd.findViewById(R.id.et_old_password)).setText("wrong12");
        ((EditText) pwd.findViewById(R.id.et_password)).setText("newpass1");
        click(pwd, R.id.btn_submit);
        waitForToast("原密码错误");
        ((EditText) pwd.findViewById(R.id.et_old_password)).setText("secret1");
        click(pwd, R.id.btn_submit);
        waitForToast("密码修改成功");
        assertTrue(pwd.isFinishing());

        String phone = Accounts.newPhone();
        click(info, R.id.tv_phone2);
        EditUserInfoActivity edit = (EditUserInfoActivity) open(info, EditUserInfoActivity.class);
        assertEquals("修改手机号", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        click(edit, R.id.tv_get_code);
        waitForToast("验证码已发送,请注意查收");
        ((EditText) edit.findViewById(R.id.et_code)).setText(ApiServer.smsCode(phone));
        click(edit, R.id.btn_submit);
        waitForToast("手机号修改成功");
        assertTrue(edit.isFinishing());
        // Waits for the reloaded user to carry the new phone before a new profile screen reads it.
        Waits.until(() -> phone.equals(APP.getUserinfo().getUser().getPhone()));
        assertEquals(phone, text(Robolectric.buildActivity(UserInfoActivity.class).setup().get(), R.id.tv_phone));

        // Logs out so the login screen checks both changes: the old password must fail for the new
        // phone, and the new password must succeed.
        APP.userOut();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        click(login, R.id.btn_submit);
        waitForToast("密码错误");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        click(login, R.id.btn_submit);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(phone, APP.getUserinfo().getUser().getPhone());
    }
}
