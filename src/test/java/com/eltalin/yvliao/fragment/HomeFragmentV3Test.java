/*
 * Runs MainActivityV3 against ApiServer, with the user logged out before each test, and checks the
 * Home tab. This covers the category tabs, the banner, one section layout per showType, the
 * recommend grid, groups, refresh, the history and continue buttons, "换一批", a re-created view and
 * the recommend popup. open() builds the activity into main, and next() reads started intents from
 * it, so each test calls open() first. next() turns an intent into its short class name plus its
 * sorted extras, so each expectation fits in one string.
 */
package com.eltalin.yvliao.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.widget.HorizontalThreeView;
import com.eltalin.yvliao.widget.VerticalalThreeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeFragmentV3Test {
    /**
     * Set by open() and read by next() and the tests; each call to open() replaces it.
     */
    private MainActivityV3 main;

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void loggedOut() {
        // Every test starts logged out; those that need a user call Accounts.loggedIn themselves.
        APP.userOut();
    }

    /** Opens the main screen (Home tab), picks the category tab and returns its page once the sections show. */
    private HomeCategoryFragment open(int index) {
        main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ViewPager vp = main.findViewById(R.id.fragment_home_v3_vp);
        // The tabs come from a server reply, so the test waits until the pager has more than index
        // pages.
        Waits.until(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > index);
        // texts() walks the indicator depth-first, and the index-th TextView found is the one
        // clicked.
        texts(main.findViewById(R.id.fragment_home_v3_indicator)).get(index).performClick();
        HomeCategoryFragment page = (HomeCategoryFragment) ((MainFragmentAdapter) vp.getAdapter()).getItem(index);
        // Waiting until the list has rows and has laid out every one of them as a child lets
        // getChildAt(i) stand for row i in the tests.
        Waits.until(() -> vp.getCurrentItem() == index && lv(page).getCount() > 0 && lv(page).getChildCount() == lv(page).getCount());
        return page;
    }

    private static ListView lv(HomeCategoryFragment page) {
        return page.getView().findViewById(R.id.lv_home);
    }

    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        // Pre-order walk: v comes first if it is a TextView, then each child's subtree in child
        // order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The next started screen with its extras, long values marked with L; null when none started. */
    private String next() {
        // Clicks may post their startActivity, so the main looper is drained first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(main).getNextStartedActivity();
        if (i == null) return null;
        Bundle b = i.getExtras() == null ? new Bundle() : i.getExtras();
        TreeMap<String, Object> extras = new TreeMap<>();
        // Long values get an "L" suffix so that 1001L and an int 1001 print differently; the
        // TreeMap sorts keys, giving e.g. "{id=100101L, videoInfo=1001L}".
        for (String k : b.keySet()) extras.put(k, b.get(k) instanceof Long ? b.get(k) + "L" : b.get(k));
        // Everything up to the last dot is stripped, so ".VideoDetailsActivity" becomes
        // "VideoDetailsActivity".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras;
    }

    /** The latest toast's text, also for blankj's toasts, which carry their own view. */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // With no shadow text, the first TextView inside the latest toast's view is read; this
        // fails if no toast was shown at all.
        return text != null ? text : texts(ShadowToast.getLatestToast().getView()).get(0).getText().toString();
    }

    @Test
    public void firstCategoryShowsBannerSectionsAndVipStrip() {
        HomeCategoryFragment page = open(0);
        List<String> tabs = new ArrayList<>();
        for (TextView t : texts(main.findViewById(R.id.fragment_home_v3_indicator))) tabs.add(t.getText().toString());
        // The three tab labels must appear in this order.
        assertEquals("[推荐, 国学经典, 家庭教育]", tabs.toString());

        // 轮播: 当前这张是"国学精选"内容
        ViewPager slides = (ViewPager) ((ViewGroup) page.getView().findViewById(R.id.banner_home)).getChildAt(0);
        // The banner's first child is treated as its pager; the loop clicks the slide whose left
        // edge equals the scroll position, the one on screen.
        Waits.until(() -> slides.getAdapter() != null && slides.getChildCount() > 0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) slides.getChildAt(i).performClick();
        }
        assertEquals("VideoDetailsActivity{id=100101L, videoInfo=1001L}", next());

        // 栏目: showType 1..4 各自的布局
        ListView lv = lv(page);
        // Each of the four sections uses its own layout, checked by view type or by which part is
        // visible.
        assertEquals(4, lv.getCount());
        assertEquals("热门推荐", text(lv.getChildAt(0), R.id.tv_title_name));
        assertTrue(lv.getChildAt(0).findViewById(R.id.hor_one) instanceof VerticalalThreeView);
        assertTrue(lv.getChildAt(1).findViewById(R.id.hor_one) instanceof HorizontalThreeView);
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.hor_four).getVisibility());
        assertEquals(View.VISIBLE, lv.getChildAt(2).findViewById(R.id.cl_horizontal_three).getVisibility());
        assertEquals("家庭理财入门", text(lv.getChildAt(3), R.id.tv_title));

        // 非会员看到开通会员条, 点关闭收起
        View vip = page.getView().findViewById(R.id.cl_vip);
        Waits.until(() -> vip.getVisibility() == View.VISIBLE);
        page.getView().findViewById(R.id.iv_vip_off).performClick();
        // Closing the VIP strip hides it outright (GONE, not INVISIBLE).
        assertEquals(View.GONE, vip.getVisibility());
    }

    @Test
    public void recommendGridOpensEachLink() {
        GridView grid = open(0).getView().findViewById(R.id.gv_home);
        // The grid fills from a server reply and must reach six cells.
        Waits.until(() -> grid.getAdapter() != null && grid.getCount() == 6);
        // null marks a cell that starts no screen; each click is followed by next(), which also
        // clears the started intent.
        String[] opens = {"VideoListHotActivity{}", "VideoListActivity{module=fp, type=fp_all}", null,
                "VideoListNewActivity{}", "VideoListFreeActivity{type=fp_free}", null};
        for (int i = 0; i < opens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(opens[i], next());
        }
        // Logged out, cell 5 only shows "请登录后重试"; after logging in, the same cell opens
        // SignInActivity.
        assertEquals("请登录后重试", toast());
        Accounts.loggedIn();
        grid.performItemClick(null, 5, 5);
        assertEquals("SignInActivity{}", next());
    }

    @Test
    public void groupOpensItsCourseList() {
        HomeCategoryFragment page = open(1);
        RecyclerView groups = page.getView().findViewById(R.id.rv_centergroup);
        // The group strip is filled asynchronously with three groups.
        Waits.until(() -> groups.getAdapter() != null && groups.getChildCount() == 3);
        assertEquals(View.VISIBLE, groups.getVisibility());
        groups.getChildAt(0).performClick();
        // groupId carries no L suffix, so unlike the course ids it is not a Long extra.
        assertEquals("VideoListActivity{groupId=21, id=2, module=fp, type=look_over_all}", next());

        // 分组模式的栏目显示课程(几讲)
        View cell = lv(page).getChildAt(0).findViewById(R.id.hor_one);
        assertEquals("论语精讲", text(cell, R.id.tv_title_horizontal_three));
        // In group mode the cell shows the course's lesson count, "4讲", instead of a learner
        // count.
        assertEquals("4讲", text(cell, R.id.tv_con_horizontal_three));
        cell.performClick();
        assertEquals("VideoDetailsActivity{videoInfo=1001L}", next());
    }

    @Test
    public void courseCellOpensDetailsAndViewAllOpensList() {
        // The first section row has both the course cell and the "view all" link, and the two open
        // different screens.
        View row = lv(open(0)).getChildAt(0);
        row.findViewById(R.id.hor_one).performClick();
        assertEquals("VideoDetailsActivity{id=100401L, videoInfo=1004L}", next());
        row.findViewById(R.id.ll_look_over_all).performClick();
        assertEquals("VideoListActivity{id=1, module=fp, type=look_over_all}", next());
    }

    @Test
    public void refreshHistoryAndContinue() {
        // The saved videoInfo and id are removed so that the continue button starts with no
        // history.
        SPUtils.getInstance().remove("videoInfo");
        SPUtils.getInstance().remove("id");
        HomeCategoryFragment page = open(0);
        View vip = page.getView().findViewById(R.id.cl_vip);
        Waits.until(() -> vip.getVisibility() == View.VISIBLE);
        page.getView().findViewById(R.id.iv_vip_off).performClick();

        // 下拉刷新: 重新请求, 列表换成新的一页, 会员条回来
        SwipeRefreshLayout swf = page.getView().findViewById(R.id.swf);
        // Refreshing is set and onRefresh called directly, which is what a pull gesture would do.
        swf.setRefreshing(true);
        page.onRefresh();
        // The refresh counts as done only when the spinner stops and the VIP strip closed above is
        // shown again.
        Waits.until(() -> !swf.isRefreshing() && vip.getVisibility() == View.VISIBLE);
        assertEquals(4, lv(page).getCount());

        main.findViewById(R.id.fragment_home_v3_img_history).performClick();
        // The token is empty because the user is logged out.
        assertEquals("WebViewActivity{title=浏览记录, url=education_chat_h5/browse.html?app=ptl-jhydian&token=}", next());

        main.findViewById(R.id.fragment_home_v3_img_kf).performClick();
        // With no history nothing starts, and the toast says no course has been viewed yet.
        assertNull(next());
        assertEquals("您还未看过任何课程", toast());
        // The saved Long values come back as Long extras on VideoDetailsActivity.
        SPUtils.getInstance().put("videoInfo", 1003L);
        SPUtils.getInstance().put("id", 100302L);
        main.findViewById(R.id.fragment_home_v3_img_kf).performClick();
        assertEquals("VideoDetailsActivity{id=100302L, videoInfo=1003L}", next());
    }

    /** Generation 2 shows "换一批": the section gets courses other than the ones it showed. */
    @Test
    public void replaceShowsOtherCourses() {
        Application app = RuntimeEnvironment.getApplication();
        // applicationId 2 is set before open(), since the list reads it when it builds its rows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("applicationId", 2);
        HomeCategoryFragment page = open(0);
        lv(page).getChildAt(0).findViewById(R.id.ll_replace).performClick();
        // The tap ends once the first cell's title changes from "倾听的力量".
        Waits.until(() -> !"倾听的力量".equals(text(lv(page).getChildAt(0).findViewById(R.id.hor_one), R.id.tv_title_horizontal_three)));
        List<String> shown = new ArrayList<>();
        for (TextView t : texts(lv(page).getChildAt(0))) shown.add(t.getText().toString());
        assertTrue(shown.contains("立规矩不吼叫") && shown.contains("陪伴的质量"));
    }

    /** The tab's view made again (as a pager does with a page past its limit): the category pages of the new reply show their sections. */
    @Test
    public void homeViewMadeAgainShowsItsPages() {
        open(0);
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeFragmentV3) {
                // Detaching and then attaching destroys and re-creates the fragment's view;
                // commitNow runs each step at once, in order.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        ViewPager vp = main.findViewById(R.id.fragment_home_v3_vp);
        // The new view gets its own pager, and the test waits for it to hold three pages again.
        Waits.until(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        HomeCategoryFragment page = (HomeCategoryFragment) ((MainFragmentAdapter) vp.getAdapter()).getItem(0);
        Waits.until(() -> page.getView() != null && lv(page).getCount() > 0);
        // The page's view must hang in the new pager, not in the one that was destroyed.
        assertEquals(vp, page.getView().getParent());
        assertEquals("倾听的力量", text(lv(page).getChildAt(0).findViewById(R.id.hor_one), R.id.tv_title_horizontal_three));
    }

    @Test
    public void recommendPopupShowsItsImageAndCloses() {
        open(0);
        // The popup shows after open() with no user action, once its data has arrived.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.dialog_recommend_img_icon);
        // The image is loaded asynchronously, so the test waits for a drawable before closing.
        Waits.until(() -> image.getDrawable() != null);
        dialog.findViewById(R.id.dialog_recommend_img_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
