/*
 * Checks that the Mine tab's banner and its "invite_friends" menu entry both lead to the
 * invitation poster for the logged-in user's code. MineTab opens the main screen and taps the
 * entries. Each started intent is then used to build its own activity. posterIsSharedWithCode
 * waits for the code text and the poster image, then opens the share popup and checks its preview
 * bitmap.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class InviteFriendsActivityV2Test {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** Both invitation entries of the Mine tab show the poster with the user's code, shared as a picture. */
    @Test
    public void invitationScreensShowThePosterWithTheUsersCode() {
        // The code comes from the account that Accounts.loggedIn sets up, and it must exist before
        // either screen is compared with it.
        String code = Accounts.loggedIn().getUser().getVerCode();
        assertNotNull(code);
        MainActivityV3 main = MineTab.open();
        main.findViewById(R.id.iv_friend).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteFriendsActivityV2.class.getName(), banner.getComponent().getClassName());
        Intent menu = MineTab.tapMenu(main, "invite_friends");
        // The menu opens AddressActivity, which is passed below where an InviteFriendsActivityV2
        // is required, so it is a subtype of that screen.
        assertEquals(AddressActivity.class.getName(), menu.getComponent().getClassName());

        // Each screen is built from the intent that was actually started, so it keeps whatever
        // extras the tap put in.
        posterIsSharedWithCode(Robolectric.buildActivity(InviteFriendsActivityV2.class, banner).setup().get(), code);
        posterIsSharedWithCode(Robolectric.buildActivity(AddressActivity.class, menu).setup().get(), code);
    }

    private static void posterIsSharedWithCode(InviteFriendsActivityV2 screen, String code) {
        TextView codeView = screen.findViewById(R.id.tv_invite_code);
        ImageView poster = screen.findViewById(R.id.iv_poster);
        // The code label and the poster load asynchronously, so both are awaited before the label
        // text is compared.
        Waits.until(() -> codeView.getText().length() > 0 && poster.getDrawable() != null);
        assertEquals("我的邀请码：" + code, codeView.getText().toString());

        screen.findViewById(R.id.tv_share).performClick();
        // The popup is the application's most recent popup window, so it is the one the share tap
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView preview = popup.getContentView().findViewById(R.id.iv_preview_photo);
        // The cast fails unless the preview holds a BitmapDrawable, and that drawable must carry a
        // bitmap.
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        // The popup is dismissed so it is not still showing while the second screen is checked.
        popup.dismiss();
    }
}
