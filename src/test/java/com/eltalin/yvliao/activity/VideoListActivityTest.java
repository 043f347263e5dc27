/*
 * Robolectric tests of the course-list screens against ApiServer: VideoListActivity opened from a
 * home section's view-all, a home group, a banner intent and module-wide intents, the hot, new and
 * free lists, and ClassifyContentActivity. The helper open waits until the tab pager has an
 * adapter, tabs reads one title per pager page, tab waits until one page's grid has data or its
 * empty view shows, and courses reads that grid's names through SearchActivityTest.names.
 * homeCategory reaches a category page inside the main screen's home pager. The expected titles,
 * counts and orders are those served by the test server's catalogue.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.VideoData;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class VideoListActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static VideoListActivity open(Intent intent) {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_video_list);
        // The tabs come from a server reply, so the pager has no adapter until then, and tabs or
        // tab would fail if called earlier.
        Waits.until(() -> pager.getAdapter() != null);
        return list;
    }

    private static List<String> tabs(VideoListActivity list) {
        SmartTabLayout tabs = list.findViewById(R.id.tl_video_list);
        // The count comes from the pager's adapter, so one title is read for each page the pager
        // holds.
        int count = ((ViewPager) list.findViewById(R.id.vp_video_list)).getAdapter().getCount();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) tabs.getTabAt(i)).getText().toString());
        }
        return titles;
    }

    /** The page of one tab, once its first page of courses has arrived. */
    private static View tab(VideoListActivity list, int position) {
        ViewPager pager = list.findViewById(R.id.vp_video_list);
        // The page is reached through the adapter's fragment and its view, so it must be called
        // after open has seen the adapter.
        View page = ((VideoDetailsFragmentAdapter) pager.getAdapter()).getItem(position).getView();
        GridView grid = page.findViewById(R.id.gv_video_list);
        // Either outcome ends the wait: an adapter on the grid means courses arrived, and the
        // visible empty view means the category has none.
        Waits.until(() -> grid.getAdapter() != null || page.findViewById(R.id.ll_notdata).getVisibility() == View.VISIBLE);
        return page;
    }

    private static List<String> courses(View page) {
        return SearchActivityTest.names(page.findViewById(R.id.gv_video_list));
    }

    /** The page of one home category (0 推荐, 1 国学经典, 2 家庭教育) in the main screen's home tab. */
    private static View homeCategory(MainActivityV3 main, int position) {
        ViewPager categories = main.findViewById(R.id.fragment_home_v3_vp);
        Waits.until(() -> categories.getAdapter() != null);
        return ((MainFragmentAdapter) categories.getAdapter()).getItem(position).getView();
    }

    /** "查看全部" of a home section: its category's courses as tabs, each listing its contents, paged by pulling up. */
    @Test
    public void viewAllShowsTheCategoryCoursesAndPullingUpLoadsMore() {
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ListView sections = homeCategory(main, 2).findViewById(R.id.lv_home);
        // The home sections arrive from the server, so the list must have a row before its first
        // row is built below.
        Waits.until(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 0);
        // Builds the first section's row through the adapter and taps its view-all, which starts
        // VideoListActivity for that section.
        sections.getAdapter().getView(0, null, sections).findViewById(R.id.ll_look_over_all).performClick();
        VideoListActivity list = open(shadowOf(main).getNextStartedActivity());
        assertEquals("全部课程", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("亲子沟通课", "家庭理财入门", "家教百问"), tabs(list));
        assertEquals(Arrays.asList("倾听的力量", "情绪不过夜", "如何表扬孩子", "立规矩不吼叫", "陪伴的质量"), courses(tab(list, 0)));
        assertEquals(Arrays.asList("为什么要记账", "家庭预算表", "应急资金"), courses(tab(list, 1)));

        View third = tab(list, 2);
        GridView grid = third.findViewById(R.id.gv_video_list);
        // The third course holds more contents than one page: it opens with 10, a pull-up brings
        // the grid to 12 with the last one at index 11, and a second pull-up only shows the
        // no-more-videos toast, leaving 12.
        assertEquals(10, grid.getAdapter().getCount());
        SearchActivityTest.pullUp((TwinklingRefreshLayout) third.findViewById(R.id.trl_gv_video));
        Waits.until(() -> grid.getAdapter().getCount() == 12);
        assertEquals("分离焦虑", courses(third).get(11));
        SearchActivityTest.pullUp((TwinklingRefreshLayout) third.findViewById(R.id.trl_gv_video));
        Waits.until(() -> "没有更多视频啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getCount());
    }

    /** A home group sends its category and group as Strings; a banner sends the category as a long. */
    @Test
    public void aGroupShowsItsCoursesAndALongIdItsCategory() {
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        RecyclerView groups = homeCategory(main, 1).findViewById(R.id.rv_centergroup);
        Waits.until(() -> groups.getChildCount() > 0);
        groups.getChildAt(0).performClick(); // 论语
        // The started intent carries the category and group ids as Strings, as sent by the group
        // click.
        VideoListActivity group = open(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("论语精讲"), tabs(group));
        assertEquals(Arrays.asList("学而时习之", "吾日三省吾身", "为政以德", "温故而知新"), courses(tab(group, 0)));

        // A banner-style intent passes the id as a long, here category 2 of module fp.
        VideoListActivity banner = open(new Intent().putExtra("type", "look_over_all").putExtra("id", 2L).putExtra("module", "fp"));
        assertEquals(Arrays.asList("论语精讲", "唐诗三百首", "史记故事"), tabs(banner));
        // The second tab of the banner screen lists five courses.
        assertEquals(5, courses(tab(banner, 1)).size());
    }

    /** Without an id every course of the module is a tab; module frp asks the frp course list. */
    @Test
    public void allCoursesOfTheModule() {
        // Without an id extra, every course of module fp becomes a tab.
        VideoListActivity all = open(new Intent().putExtra("type", "fp_all").putExtra("module", "fp"));
        assertEquals(Arrays.asList("论语精讲", "唐诗三百首", "史记故事", "亲子沟通课", "家庭理财入门", "家教百问"), tabs(all));

        // Module frp gives a different course list, here with one course holding one content.
        VideoListActivity frp = open(new Intent().putExtra("type", "fp_all").putExtra("module", "frp"));
        assertEquals(Arrays.asList("经典原声：大学"), tabs(frp));
        assertEquals(Arrays.asList("大学之道"), courses(tab(frp, 0)));
    }

    /** The hot, new and free lists show their courses. */
    @Test
    public void hotNewAndFreeListsShowTheirCourses() {
        List<VideoData.DataBean> hot = shown(VideoListHotActivity.class, "热门课程");
        assertEquals(10, hot.size());
        // Each hot course has at least as many learners as the next, so the list is sorted by
        // learn count from high to low.
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(hot.get(i - 1).getLearnCount() >= hot.get(i).getLearnCount());
        }

        List<VideoData.DataBean> fresh = shown(VideoListNewActivity.class, "最新课程");
        assertEquals("应急资金", fresh.get(0).getContentName());
        assertEquals("家庭预算表", fresh.get(1).getContentName());

        List<VideoData.DataBean> free = shown(VideoListFreeActivity.class, "免费专区");
        // The free list holds nine courses, each with content VIP type free.
        assertEquals(9, free.size());
        for (VideoData.DataBean c : free) {
            assertEquals("free", c.getContentVipType());
        }
    }

    /**
     * The three screens are VideoListHotActivity or subclasses of it; each gets the same intent
     * type, so only the title and the grid's contents tell them apart.
     */
    private static List<VideoData.DataBean> shown(Class<? extends VideoListHotActivity> screen, String title) {
        VideoListHotActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("type", "fp_free")).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.gv_video_list);
        Waits.until(() -> grid.getAdapter() != null);
        List<VideoData.DataBean> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid's items are cast to VideoData.DataBean, so the adapters of all three
            // screens must hold that type.
            items.add((VideoData.DataBean) grid.getAdapter().getItem(i));
        }
        return items;
    }

    /** The category screen (a VIP banner of type 3) lists the courses of its category. */
    @Test
    public void classifyContentListsTheCategoryCourses() {
        // The category id is passed as a long extra named classifyId, here category 3.
        ClassifyContentActivity activity = Robolectric.buildActivity(ClassifyContentActivity.class,
                new Intent().putExtra("classifyId", 3L)).setup().get();
        GridView grid = activity.findViewById(R.id.gv_video_list);
        Waits.until(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // This screen's grid holds CourseBean.DataBean items, unlike the video lists above.
            names.add(((CourseBean.DataBean) grid.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("亲子沟通课", "家庭理财入门", "家教百问"), names);
    }
}
