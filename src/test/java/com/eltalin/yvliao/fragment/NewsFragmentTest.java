/*
 * Robolectric tests of the news tab of MainActivityV3: its banner, its two pager pages (资讯 at
 * index 0 and 活动 at index 1), the search box, the message icon, the page web views' JavaScript
 * bridge and file chooser, and the scrolling header. Every test starts logged out through the
 * @Before method, and some then log in part way through with Accounts.loggedIn. openNews builds
 * the main screen, selects the tab and drains the main looper. url reads what a page's WebView
 * last loaded through page and its getScrollableView. Started screens and intents are read from
 * the activity's started queue, where each read removes one intent.
 */
package com.eltalin.yvliao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.widget.scrollablelayoutlib.ScrollableLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NewsFragmentTest {
    /**
     * The 资讯 page's url before any search (information/v3).
     */
    private static final String ZX = "http://app.h5.example:82/jhyd/active/#/information/v3?sysCustomer=ptl-jhydian&app=android";
    /**
     * The 活动 page's url before any search; it ends in "username=", so the tests append the
     * logged-in username.
     */
    private static final String HD = "http://app.h5.example:82/jhyd/active/#/active/v3?sysCustomer=ptl-jhydian&app=android&username=";

    private MainActivityV3 main;

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void loggedOut() {
        APP.userOut();
    }

    private void openNews() {
        main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_news)).setChecked(true);
        // Runs the work posted while the tab was selected, so the pages have loaded their urls
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.vp_content);
    }

    private NewsChildFragment page(int index) {
        // Casts to the support FragmentPagerAdapter and asks it for the page at this index; url
        // then reads that page's WebView.
        return (NewsChildFragment) ((android.support.v4.app.FragmentPagerAdapter) pager().getAdapter()).getItem(index);
    }

    private String url(int index) {
        // Null when the page's WebView has loaded nothing, as with 活动 while logged out.
        return shadowOf((WebView) page(index).getScrollableView()).getLastLoadedUrl();
    }

    private void search(String text) {
        EditText et = main.findViewById(R.id.fragment_news_et_search);
        et.setText(text);
        // Sends the search action as the keyboard would, so the editor-action listener runs the
        // search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged out: the sp-top banners and the 资讯 page show; 活动 asks for login and the pager stays on 资讯. */
    @Test
    public void newsTabShowsBannerAndNewsPageAndActivitiesNeedLogin() {
        openNews();
        Banner banner = main.findViewById(R.id.fragment_news_banner).findViewById(R.id.banner_home);
        // The banner's child at index 1 holds one indicator dot per banner image; 2 dots mean 2
        // banners.
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        Waits.until(() -> dots.getChildCount() > 0);
        assertEquals(2, dots.getChildCount());
        assertEquals(ZX, url(0));
        // Logged out, the 活动 page has loaded nothing.
        assertNull(url(1));

        main.findViewById(R.id.tv_hdxx).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager().getCurrentItem());
        // swiping there asks the same and goes back
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager().getCurrentItem());

        // after logging in, 活动 opens and loads the user's page
        String username = Accounts.loggedIn().getUser().getUsername();
        // The same tab that just opened the login screen now switches the pager, because
        // Accounts.loggedIn has set a user.
        main.findViewById(R.id.tv_hdxx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(HD + username, url(1));
    }

    /** Logged in from the start: 活动 has its page; a search goes to the current page only; clearing reloads it. */
    @Test
    public void activityPageAndSearchWhenLoggedIn() {
        String username = Accounts.loggedIn().getUser().getUsername();
        openNews();
        assertEquals(HD + username, url(1));

        search("孝道");
        // A search on 资讯 switches it from information/v3 to information/v2 with params set to the
        // query, and leaves 活动 untouched.
        assertEquals("http://app.h5.example:82/jhyd/active/#/information/v2?sysCustomer=ptl-jhydian&app=android&params=孝道", url(0));
        assertEquals(HD + username, url(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_news_img_delete).getVisibility());

        main.findViewById(R.id.tv_hdxx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_hdxx_line).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The 活动 search url, information v2 style, ending in "&params="; clearing the box reloads
        // it with empty params.
        String hd2 = "http://app.h5.example:82/jhyd/active/#/active/v2?sysCustomer=ptl-jhydian&app=android&username=" + username + "&params=";
        search("读书会");
        assertEquals(hd2 + "读书会", url(1));

        main.findViewById(R.id.fragment_news_img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) main.findViewById(R.id.fragment_news_et_search)).getText().toString());
        assertEquals(hd2, url(1));
        // INVISIBLE, not GONE, once the box is empty.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_news_img_delete).getVisibility());

        // logged out elsewhere while on 活动: searching or clearing asks for a login
        APP.userOut();
        search("读书会");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.fragment_news_img_delete).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Neither the search nor the clear reloaded the page.
        assertEquals(hd2, url(1));
    }

    /** The message icon asks for login when logged out, and lists the user's notices when logged in. */
    @Test
    public void messageIconOpensTheUsersMessages() {
        openNews();
        main.findViewById(R.id.fragment_news_img_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, the icon answers with this toast and starts nothing.
        assertTrue(ShadowToast.showedToast("用户未登录"));
        assertNull(shadowOf(main).getNextStartedActivity());

        Accounts.loggedIn();
        main.findViewById(R.id.fragment_news_img_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        // Builds the started intent as a real activity, so the message list loads from the server.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        assertEquals("我的消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = messages.findViewById(R.id.rv_message);
        Waits.until(() -> list.getAdapter().getItemCount() > 0);
        // The test account has exactly one notice.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("注册成功", ((TextView) list.getChildAt(0).findViewById(R.id.item_message_title)).getText().toString());
        assertEquals(View.GONE, messages.findViewById(R.id.ll_notdata).getVisibility());
    }

    /** The page's bridge opens V2 pages, the dialler and SMS; a chosen picture (or none) goes back to the page. */
    @Test
    public void bridgeAndFileChooser() {
        openNews();
        WebView web = (WebView) page(0).getScrollableView();
        // The bridge object that the page registered under the name JYJSInterface; the test calls
        // its methods directly, as the page's script would.
        NewsChildFragment.JYJSInterface js = (NewsChildFragment.JYJSInterface) shadowOf(web).getJavascriptInterface("JYJSInterface");
        // Arguments: title, isNet 1, isShowShare 1, url, and a last 0 that the checks below do not
        // inspect.
        js.openNewPage("详情", 1, 1, "http://app.h5.example:82/detail", 0);
        Intent v2 = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivityV2.class.getName(), v2.getComponent().getClassName());
        assertEquals("http://app.h5.example:82/detail", v2.getStringExtra("url"));
        assertEquals(1, v2.getIntExtra("isNet", 0));
        assertEquals(1, v2.getIntExtra("isShowShare", 0));
        // Type "1" dials the given number and type "2" opens an SMS to it.
        js.openNewNativePage("客服", "1", "10086");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        js.openNewNativePage("客服", "2", "10086");
        assertEquals("smsto:10086", shadowOf(main).getNextStartedActivity().getDataString());

        // A one-slot array lets the lambda store the callback's value, since a local variable it
        // captures must stay effectively final.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // receiveResult hands the chooser's result back to the activity, which passes the chosen
        // Uri to the page's callback.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, got[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // A cancelled chooser must answer the callback with null, which overwrites the earlier
        // picture in got[0].
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    /** A link to another site: the bridge answers the app's own pages only; a link that no app opens leaves the page as it is. */
    @Test
    public void otherSitesGetNoBridgeAndUnopenableLinksStay() {
        openNews();
        WebView web = (WebView) page(0).getScrollableView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        NewsChildFragment.JYJSInterface js = (NewsChildFragment.JYJSInterface) shadowOf(web).getJavascriptInterface("JYJSInterface");
        // Finishes the first page load, so the client's later checks see a loaded page.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        String other = "http://news.other.example/article.html";
        // false lets the WebView load the other site itself.
        assertFalse(client.shouldOverrideUrlLoading(web, other));
        web.loadUrl(other);
        shadowOf(Looper.getMainLooper()).idle();
        js.openNewNativePage("客服", "1", "10086");
        js.closePage("");
        // On the other site, neither the dial call nor closePage has any effect.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        web.loadUrl(ZX);
        shadowOf(Looper.getMainLooper()).idle();
        js.openNewNativePage("客服", "1", "10086");
        assertEquals("tel:10086", shadowOf(main).getNextStartedActivity().getDataString());
        // Checked while the app's page is loaded again: no file access and no mixed content.
        assertFalse(web.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // From here, starting an intent that no installed activity resolves throws instead of
        // being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client claims the weixin link (true), nothing is started, and the page stays on 资讯.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(ZX, url(0));
    }

    /** A page's view made again, then the tab's (as a pager does with a page past its limit): the pages come back and answer searches. */
    @Test
    public void newsViewMadeAgainKeepsItsPages() {
        openNews();
        // Rebuilds only the 资讯 page's view first; its url must survive.
        remake(page(0).getFragmentManager(), page(0));
        assertEquals(ZX, url(0));
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            // Then rebuilds the whole news tab's view, pages included.
            if (f instanceof NewsFragment) remake(fm, f);
        }
        assertEquals(ZX, url(0));
        // The rebuilt tab must still handle a search on its pages.
        search("孝道");
        assertEquals("http://app.h5.example:82/jhyd/active/#/information/v2?sysCustomer=ptl-jhydian&app=android&params=孝道", url(0));
    }

    private static void remake(FragmentManager fm, Fragment f) {
        // commitNow runs each transaction at once, so the view is destroyed before it is
        // recreated, and the idle lets posted work finish.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dragging up scrolls the banner away (no further than its height) and is no tap on what it began on;
     *  dragging down (the page being at its top) brings it back. */
    @Test
    public void headerScrollsAwayAndBack() {
        openNews();
        ScrollableLayout layout = main.findViewById(R.id.scrollableLayout);
        // The header is the layout's first child; its height is the furthest the layout may
        // scroll.
        int header = layout.getChildAt(0).getHeight();
        int[] seen = new int[2];
        layout.setOnScrollListener((currentY, maxY) -> { seen[0] = currentY; seen[1] = maxY; });
        // begins on the 活动 tab, which a tap would answer with the login screen
        drag(layout, header + 20, header - 80);
        assertEquals(100, layout.getScrollY());
        assertNull(shadowOf(main).getNextStartedActivity());
        // 300 px more upward, but scrolling stops at the header's height, which the listener
        // reports as both current and max.
        drag(layout, 300, 200, 100, 0);
        assertEquals(header, layout.getScrollY());
        assertEquals(header, seen[0]);
        assertEquals(header, seen[1]);

        // 50 px downward, with the page at its top, brings 50 px of banner back.
        drag(layout, 100, 150);
        assertEquals(header - 50, layout.getScrollY());
        // a tap on the 活动 tab, now 50 below the top, is still a tap
        drag(layout, 70);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void drag(View v, int... ys) {
        long t = 0;
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x stays at
        // 240 throughout.
        v.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 240, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Each move comes 10 ms after the one before, and the up comes 10 ms after the last
            // move at the last y.
            v.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, MotionEvent.ACTION_MOVE, 240, ys[i], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, 240, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
