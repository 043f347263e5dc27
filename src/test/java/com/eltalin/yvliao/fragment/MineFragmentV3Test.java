/*
 * Robolectric tests of the Mine tab of MainActivityV3, run against the local ApiServer that is
 * started once for the class. Each test first sets the login state through APP or Accounts. It
 * then calls openMine, which checks the Mine radio button and keeps the tab fragment's view in
 * mine. Next it clicks views, grid cells and menu rows, and reads the activities they start from
 * the application's started-activity queue. assertOpens consumes one started intent per click, so
 * the assertNull(started()) checks confirm that no further screen was queued. close destroys the
 * main screen after each test, and one test also calls it in the middle, before opening the tab a
 * second time.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.*;
import com.eltalin.yvliao.adapter.MineBottomListAdapter;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.widget.TelDialog;
import com.eltalin.yvliao.widget.VipDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MineFragmentV3Test {
    /**
     * Set by openMine and cleared by close; close skips the lifecycle calls when it is null, so
     * calling it twice is harmless.
     */
    private ActivityController<MainActivityV3> controller;
    /**
     * The Mine fragment's root view. Every shows and click lookup goes through it, so it must be
     * read again whenever the fragment's view is made again.
     */
    private View mine;

    @BeforeClass
    public static void server() {
        // Started before any test, so the screens' requests have a server to answer them.
        ApiServer.start();
    }

    @After
    public void close() {
        // The controller steps down in the lifecycle order pause, stop, destroy, so the activity
        // and its fragments end before the next test builds a new one.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** The main screen with the Mine tab selected; mine is the tab's view. */
    private MainActivityV3 openMine() {
        // setup runs create, start, resume and visible, so the fragments are attached before the
        // loop below reads them.
        controller = Robolectric.buildActivity(MainActivityV3.class).setup();
        MainActivityV3 main = controller.get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        // If several MineFragmentV3 instances are listed, the last one's view wins; if there is
        // none, mine keeps its old value and the next lookup fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentV3) mine = f.getView();
        }
        return main;
    }

    private boolean shows(int id) {
        // Throws if the id is not in mine's layout; INVISIBLE and GONE both count as not shown.
        return mine.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(String what, Class<?> screen, String urlPart) {
        // The condition holds at once, so any effect here comes from what Waits.until does itself
        // before it checks; the started intent is read only after this call.
        Waits.until(() -> true);
        Intent i = started();
        assertNotNull(what, i);
        assertEquals(what, screen.getName(), i.getComponent().getClassName());
        // The url extra is checked only when urlPart is given, and the failure message carries the
        // actual url.
        if (urlPart != null) assertTrue(what + ": " + i.getStringExtra("url"), i.getStringExtra("url").contains(urlPart));
    }

    private static void clickRow(RecyclerView menu, String bizType) {
        MineBottomListAdapter adapter = (MineBottomListAdapter) menu.getAdapter();
        // Scans the adapter's data for the row with this biz type; a type that is not there runs
        // past the end and the list throws.
        int pos = 0;
        while (!bizType.equals(adapter.getData().get(pos).getBizType())) pos++;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why callers first wait for all 15 children.
        menu.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private void click(int id) {
        mine.findViewById(id).performClick();
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndEveryEntryOpensLogin() {
        APP.userOut();
        openMine();
        // Logged out, the menu list is hidden; waiting for that lets the user request finish
        // before the header is checked.
        Waits.until(() -> !shows(R.id.rv_min));
        assertTrue(shows(R.id.cl_user_not_login));
        assertTrue(!shows(R.id.cl_user_login));
        // the server answers the tokenless user request as "not logged in", not as an expired account
        assertNull(started());

        // Eleven entry points, each named in the failure message by its resource entry name.
        int[] entries = {R.id.cl_user_not_login, R.id.iv_user_home, R.id.btn_kc, R.id.btn_sc, R.id.ll_team,
                R.id.ll_check, R.id.ll_acc, R.id.tv_classic_source, R.id.tv_boutique_course, R.id.iv_friend, R.id.bt_min};
        for (int id : entries) {
            click(id);
            assertOpens(mine.getResources().getResourceEntryName(id), UserLoginActivity.class, null);
        }

        // the grid also loads logged out: its entries ask for a login instead of reading a missing user
        GridView grid = mine.findViewById(R.id.gv_top);
        // Four cells are expected whether or not a user is logged in.
        Waits.until(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Cleared before each cell, so the wait below passes only on that cell's own toast.
            ShadowToast.reset();
            grid.performItemClick(grid.getChildAt(i), i, i);
            Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
            // A cell answered by a toast starts no screen.
            assertNull(started());
        }
    }

    @Test
    public void loggedInShowsTheUserTheGridTheMenuAndTheBanner() {
        UserLogin user = Accounts.loggedIn();
        openMine();
        // Passes once the account's name reaches the header, that is, once the user request has
        // returned.
        Waits.until(() -> user.getUser().getName().equals(((TextView) mine.findViewById(R.id.tv_username)).getText().toString()));
        assertTrue(shows(R.id.cl_user_login));
        assertTrue(!shows(R.id.cl_user_not_login));
        assertEquals(user.getUser().getVerCode(), ((TextView) mine.findViewById(R.id.tv_tuijianma)).getText().toString());
        assertTrue(!shows(R.id.img_vip));
        assertTrue(!shows(R.id.tv_VipTime));

        GridView grid = mine.findViewById(R.id.gv_top);
        RecyclerView menu = mine.findViewById(R.id.rv_min);
        // 4 grid cells and 15 menu rows are expected for a logged-in user.
        Waits.until(() -> grid.getCount() == 4 && menu.getAdapter() != null && menu.getAdapter().getItemCount() == 15);

        // the content banner opens its course at its content
        assertTrue(shows(R.id.iv_min_banner));
        click(R.id.iv_min_banner);
        Intent details = started();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The banner's intent carries course 1002 and item 100201 as longs; -1 is what
        // getLongExtra returns when an extra is missing.
        assertEquals(1002L, details.getLongExtra("videoInfo", -1));
        assertEquals(100201L, details.getLongExtra("id", -1));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Accounts.loggedIn();
        openMine();
        GridView grid = mine.findViewById(R.id.gv_top);
        RecyclerView menu = mine.findViewById(R.id.rv_min);
        // Child counts rather than item counts, because the clicks need laid-out views, both for
        // the grid's getChildAt and for clickRow's view holders.
        Waits.until(() -> grid.getChildCount() == 4 && menu.getChildCount() == 15 && shows(R.id.cl_user_login));

        // Each row gives the biz type, the expected screen, and part of the url extra, or null
        // where the screen takes no url.
        Object[][] rows = {
                {"my_collect", WebViewActivity.class, "education_chat_h5/collection.html"},
                {"my_order", MyOrderActivity.class, null},
                {"my_jfien", WebViewActivity.class, "education_chat_h5/record.html"},
                {"invite_friends", AddressActivity.class, null},
                {"agent_statis", WebViewActivity.class, "education_chat_h5/agent.html"},
                {"browse_history", WebViewActivity.class, "education_chat_h5/browse.html"},
                {"active_center", WebViewActivity.class, "/active/#/userActive"},
                {"update_passwd", UserPegisterPasswordActivity.class, null},
                {"change_phone", UserRegisterPhoneActivity.class, null},
                {"suggestions", FeedbackActivity.class, null},
                {"about_us", WebViewActivityV2.class, "version=v2.5.4"}};
        for (Object[] row : rows) {
            clickRow(menu, (String) row[0]);
            assertOpens((String) row[0], (Class<?>) row[1], (String) row[2]);
        }

        // Cell 1 opens SignInActivity with no url check; cells 0, 2 and 3 open WebViewActivityV2
        // at these url parts.
        String[][] cells = {{"userAccountH5/index.html#/userTeam"}, {null}, {"userAccountH5/index.html?"}, {"jifen_mall_h5/index.html"}};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertOpens("grid " + i, i == 1 ? SignInActivity.class : WebViewActivityV2.class, cells[i][0]);
        }

        Object[][] views = {
                {R.id.iv_friend, InviteFriendsActivityV2.class, null},
                {R.id.ll_team, WebViewActivityV2.class, "mytuandui/index.html"},
                {R.id.ll_acc, WebViewActivity.class, "education_chat_h5/account.html"},
                {R.id.btn_kc, UserInfoActivity.class, null},
                {R.id.btn_sc, CourseListActivity.class, null},
                {R.id.tv_classic_source, ClassicSourceActivity.class, null},
                {R.id.tv_boutique_course, BoutiqueCourseActivity.class, null},
                {R.id.img_right, MyMessageActivity.class, null},
                {R.id.img_right2, SettingActivity.class, null}};
        for (Object[] v : views) {
            click((Integer) v[0]);
            // The view's resource entry name labels any failure.
            assertOpens(mine.getResources().getResourceEntryName((Integer) v[0]), (Class<?>) v[1], (String) v[2]);
        }

        // spread needs VIP: a plain user gets the VIP dialog; contact shows the service phone
        clickRow(menu, "my_spread");
        // This row opens a dialog, not a screen, so the latest dialog is read instead of the
        // started queue.
        Waits.until(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        clickRow(menu, "connect_us");
        // Only the dialog's type and that it is showing are checked, not the number.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof TelDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutInTheTabAndAnExpiredTokenShowTheLoggedOutHeader() {
        Accounts.loggedIn();
        openMine();
        Waits.until(() -> shows(R.id.cl_user_login));
        click(R.id.bt_min);
        // The logout click clears the user at once, before any wait.
        assertNull(APP.getUserinfo());
        assertOpens("logout", UserLoginActivity.class, null);
        // After logout the header flips back and the menu hides; the following null check proves
        // that only the one login screen was started.
        Waits.until(() -> shows(R.id.cl_user_not_login) && !shows(R.id.rv_min));
        assertNull(started());
        // Destroys this main screen so the second half starts with a fresh one; @After later finds
        // the controller that the second openMine set.
        close();

        // the account expires on another screen: the login is cleared, the tab shows it, the login screen opens
        UserLogin again = Accounts.loggedIn();
        openMine();
        Waits.until(() -> shows(R.id.cl_user_login));
        // Same user, but its token is made by prefixing the real one, so the next request carries
        // a token other than the one Accounts.loggedIn obtained.
        UserLogin stale = new UserLogin();
        stale.setToken("expired-" + again.getToken());
        stale.setUser(again.getUser());
        APP.setUserinfo(stale);
        // A separate activity sends the request, so the expiry is noticed away from the Mine tab.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("反馈");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The user becomes null once the rejected request has been handled; the tab, still alive,
        // must then follow without being reopened.
        Waits.until(() -> APP.getUserinfo() == null);
        assertOpens("expired", UserLoginActivity.class, null);
        assertTrue(shows(R.id.cl_user_not_login) && !shows(R.id.rv_min));
        assertNull(started());
    }

    /** The tab's view made again (as a pager does with a page past its limit): a later login still shows in it. */
    @Test
    public void viewMadeAgainStillFollowsTheLogin() {
        APP.userOut();
        FragmentManager fm = openMine().getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MineFragmentV3) {
                // Detaching and attaching destroys and recreates the fragment's view but keeps the
                // fragment, so mine is read again afterwards.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
                mine = f.getView();
            }
        }
        Waits.until(() -> shows(R.id.cl_user_not_login));
        UserLogin user = Accounts.loggedIn();
        // The login reaches the tab only as this event, so the rebuilt view must still be
        // subscribed.
        EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, user));
        Waits.until(() -> user.getUser().getName().equals(((TextView) mine.findViewById(R.id.tv_username)).getText().toString()));
        assertTrue(shows(R.id.cl_user_login) && !shows(R.id.cl_user_not_login));
    }
}
