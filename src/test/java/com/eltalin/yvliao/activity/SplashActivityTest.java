/*
 * Tests the first-start agreement and the splash hand-off against the local API server. Accepting
 * starts the three-tab main screen, and a later start skips the dialog and reaches the main screen
 * after the splash. The agreement's body and its two links carry texts served by the server.
 * Declining closes without starting anything and leaves the agreement to be shown again.
 * `agreement` is shared by all three tests to find the dialog that is currently up.
 */
package com.eltalin.yvliao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed or absent dialog reads as
     * null.
     */
    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** First start: the agreement comes; accepting opens the main screen with its three tabs. */
    @Test
    public void acceptingTheAgreementOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreement();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_sure).performClick();

        // `getNextStartedActivity` consumes the intent, so it is read once and then reused to
        // build the main screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class, next).setup().get();
        assertEquals("首页", ((RadioButton) main.findViewById(R.id.rb_home)).getText().toString());
        assertEquals("资讯", ((RadioButton) main.findViewById(R.id.rb_news)).getText().toString());
        assertEquals("我的", ((RadioButton) main.findViewById(R.id.rb_mine)).getText().toString());
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        // Pages are zero-based, so checking the third button must move the pager to item 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        // a second start: no agreement, the main screen follows the splash image
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(agreement());
        // The start follows the splash image asynchronously, so `peek` is used to wait without
        // consuming the intent that is asserted next.
        Waits.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivityV3.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // the server's settings arrived at start and the course cells read them
        assertTrue(SPUtils.getIsShowOriginalPrice());
        assertEquals("1", SPUtils.getChargedCourseShowLabel());
    }

    /** The agreement's text and its two links come from the server. */
    @Test
    public void theAgreementTextsComeFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WebView text = agreement().findViewById(R.id.mWebView);
        // The page body is loaded asynchronously, so the wait is for any `loadDataWithBaseURL`
        // call before its data is inspected.
        Waits.until(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<h3>隐私政策</h3>"));

        int[] links = {R.id.tv_service, R.id.tv_policy};
        String[] titles = {"用户协议", "隐私政策"};
        // `links[i]` pairs with `titles[i]`, so the two arrays must stay in the same order.
        for (int i = 0; i < links.length; i++) {
            agreement().findViewById(links[i]).performClick();
            // Each pass consumes its intent with `getNextStartedActivity`, so the next pass waits
            // for a newly started page.
            Waits.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("data").contains("<h3>" + titles[i] + "</h3>"));
        }
    }

    /** Declining closes the app without a main screen, and the agreement comes again next time. */
    @Test
    public void decliningClosesAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Without this reset, the stale dialog from the first activity could satisfy the check
        // below.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(agreement());
    }
}
