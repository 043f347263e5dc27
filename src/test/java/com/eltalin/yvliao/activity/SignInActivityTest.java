/*
 * Drives the daily sign-in flow in Robolectric against the local API server. It logs in, reaches
 * the sign-in screen through the Mine tab's grid and waits for the points and the seven-day strip.
 * It then signs once and checks today's cell, the counters and the share picture, and confirms a
 * second sign-in is refused. `text` reads a view's string, and `hasInk` proves that something was
 * drawn inside a rectangle of a bitmap.
 */
package com.eltalin.yvliao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SignInActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, because the screen fetches points and the week strip from
        // this server.
        ApiServer.start();
    }

    private static String text(SignInActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans columns from left and rows from top, with right and bottom exclusive, and stops at the
     * first pixel that is not pure white. An empty rectangle, where left >= right, returns false.
     * For example, left 10, right 12, top 0 and bottom 1 checks only (10,0) and (11,0).
     */
    private static boolean hasInk(Bitmap shot, int left, int right, int top, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (shot.getPixel(x, y) != Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 每日签到 from the Mine tab: signing marks today and adds the points, shares the card; a second sign-in is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture holds real text
    public void signingMarksTodayOnceAndRaisesThePoints() {
        Accounts.loggedIn();
        Intent next = MineTab.tapGrid(MineTab.open(), "signin");
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        LinearLayout week = screen.findViewById(R.id.ll_week);
        // Both values arrive asynchronously, so the wait needs the points text and all seven day
        // cells before anything is indexed.
        Waits.until(() -> text(screen, R.id.tv_integral).equals("我的积分：0") && week.getChildCount() == 7);
        // `getValue` runs from 1 for Monday to 7 for Sunday, so subtracting 1 gives a child index
        // from 0 to 6 with Monday first. Wednesday is 3, so its cell is child 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertTrue(((TextView) week.getChildAt(today)).getText().toString().endsWith("今天"));
        assertEquals("签到领10积分", text(screen, R.id.tv_sign));

        screen.findViewById(R.id.tv_sign).performClick();
        Waits.until(() -> text(screen, R.id.tv_integral).equals("我的积分：10"));
        assertTrue(((TextView) week.getChildAt(today)).getText().toString().endsWith("已签"));
        assertEquals("本周已签到1天", text(screen, R.id.tv_sign_count));
        assertEquals("今日已签到", text(screen, R.id.tv_sign));

        // the signed card, new points included, comes as a picture, and 分享 hands it to the share popup
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ImageView picture = share.findViewById(R.id.signin_dialog_shareimg_img);
        Bitmap shot = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        TextView points = screen.findViewById(R.id.tv_integral);
        // The x where the digits start is the view's left edge plus its padding plus the offset of
        // the first character after the prefix. It is rounded up so that no pixel of the prefix is
        // counted. This relies on the picture sharing the screen layout's coordinates.
        int digitsLeft = points.getLeft() + points.getTotalPaddingLeft()
                + (int) Math.ceil(points.getLayout().getPrimaryHorizontal("我的积分：".length()));
        assertTrue("the new points are drawn", hasInk(shot, digitsLeft, points.getRight(), points.getTop(), points.getBottom()));
        // Tapping 分享 must close the picture dialog and hand over to a popup window.
        share.findViewById(R.id.signin_dialog_shareimg_tv).performClick();
        assertFalse(share.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Second tap on the same day: the refusal toast is expected, and the points must stay at
        // 10.
        screen.findViewById(R.id.tv_sign).performClick();
        Waits.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        Waits.until(() -> true);
        assertEquals("我的积分：10", text(screen, R.id.tv_integral));
    }
}
