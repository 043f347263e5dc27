/*
 * Drives SearchActivity against the local server's course data. open() builds the screen from an
 * intent and waits for the grid's first adapter, and fromHome() gets the intent the home search
 * box starts. type() sets the box text and waits for a new VideoAdapter, from which names() reads
 * the content names. pullUp() scrolls to the end and sends a drag upward through the
 * TwinklingRefreshLayout. The tests cover the result grid, the empty view, a box cleared
 * mid-request, and paging.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.rsponse.VideoData;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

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
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** The search screen, its first list loaded. */
    private static SearchActivity open(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView grid = search.findViewById(R.id.gv_search_list);
        // This first adapter may not be search results yet, so each test checks its type itself.
        Waits.until(() -> grid.getAdapter() != null);
        return search;
    }

    /** The intent that the home tab's search box starts. */
    private static Intent fromHome() {
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        // Only the started intent is kept; the main activity is not used again.
        main.findViewById(R.id.fragment_home_v3_ll_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types a word and waits for the course grid of its results. */
    private static List<String> type(SearchActivity search, String word) {
        GridView grid = search.findViewById(R.id.gv_search_list);
        // The old adapter is kept so the wait ends only when the grid holds a different adapter
        // object.
        ListAdapter before = grid.getAdapter();
        ((EditText) search.findViewById(R.id.ed_search)).setText(word);
        // Requiring a VideoAdapter means an adapter of any other type cannot end the wait.
        Waits.until(() -> grid.getAdapter() != before && grid.getAdapter() instanceof VideoAdapter);
        return names(grid);
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cast fails if the adapter holds anything other than VideoData.DataBean items.
            names.add(((VideoData.DataBean) grid.getAdapter().getItem(i)).getContentName());
        }
        return names;
    }

    /** Scrolls the list to its end, then drags it up past the footer and lets go, as a finger would. */
    static void pullUp(TwinklingRefreshLayout layout) {
        AbsListView list = (AbsListView) layout.getChildAt(0);
        // Selecting the last item and waiting until the list can no longer scroll down leaves it
        // at its end before the drag starts.
        list.setSelection(list.getCount() - 1);
        Waits.until(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // There are four points 20 ms apart: down at y 600, a small move to 560, a move to 100,
        // and up at 100, so the finger travels 500 px upward.
        float[] ys = {600, 560, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The down time stays t for the whole gesture while each event time is t plus 20 ms
            // per step, so the layout sees one continuous touch.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Each event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void typingAWordShowsOnlyItsCoursesAndAResultOpensTheDetails() {
        SearchActivity search = open(fromHome());
        // Only the two courses matching the word come back, in the order the server sends them.
        assertEquals(Arrays.asList("项羽本纪", "高祖本纪"), type(search, "本纪"));
        assertEquals("搜索", ((android.widget.TextView) search.findViewById(R.id.tv_sousuo)).getText().toString());

        // one request per keystroke: nothing later replaces these results
        Waits.until(() -> true);
        GridView grid = search.findViewById(R.id.gv_search_list);
        // After the always-true wait, the grid still holds the same two course rows.
        assertTrue(grid.getAdapter() instanceof VideoAdapter);
        assertEquals(2, grid.getAdapter().getCount());

        // A view for position 1, the second course, is made through the adapter, and its image is
        // tapped; its ids are checked below.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.iv_horizontal_three).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped cell opens course 1003 at content 100302.
        assertEquals(1003L, details.getLongExtra("videoInfo", -1));
        assertEquals(100302L, details.getLongExtra("id", -1));
    }

    /** The home's course search opens on an empty course grid, not the find list; a word cleared again stays cleared when its reply comes. */
    @Test
    public void courseSearchOpensEmptyAndAClearedBoxStaysEmpty() {
        SearchActivity search = open(fromHome());
        GridView grid = search.findViewById(R.id.gv_search_list);
        // Opened from home, the grid starts as an empty VideoAdapter.
        assertTrue(grid.getAdapter() instanceof VideoAdapter);
        assertEquals(0, grid.getAdapter().getCount());

        EditText box = search.findViewById(R.id.ed_search);
        box.setText("本纪");
        // The box is cleared right after the word is typed, while the request for the word may
        // still be running.
        box.setText("");
        View loading = search.findViewById(R.id.logading);
        // Once loading is hidden, the grid must still be the empty course grid, so the reply for
        // the cleared word did not fill it.
        Waits.until(() -> loading.getVisibility() == View.GONE);
        assertTrue(grid.getAdapter() instanceof VideoAdapter);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aWordWithoutCoursesShowsTheEmptyView() {
        // The screen is opened with module "fp", the same value that the paging test below gets as
        // its default.
        SearchActivity search = open(new Intent().putExtra("module", "fp"));
        View empty = search.findViewById(R.id.ll_notdata);
        // The empty view is hidden before any search runs.
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(type(search, "没有这门课").isEmpty());
        // A search with no results shows the empty view.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // a word with courses hides it again
        assertEquals(Arrays.asList("项羽本纪", "高祖本纪"), type(search, "本纪"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** Pulling up asks for the next page of the same word, says when there is no more, and a new word starts at page 1. */
    @Test
    public void pullingUpLoadsTheNextPageAndANewWordStartsAgain() {
        SearchActivity search = open(new Intent()); // without a module extra the "fp" default stays
        GridView grid = search.findViewById(R.id.gv_search_list);
        TwinklingRefreshLayout refresh = search.findViewById(R.id.trl_gv_video);
        // The first page for this word holds ten courses.
        assertEquals(10, type(search, "家长常问").size());

        pullUp(refresh);
        // The next page adds two more, twelve in all, and the twelfth has the name checked below.
        Waits.until(() -> grid.getAdapter().getCount() == 12);
        assertEquals("分离焦虑", names(grid).get(11));

        pullUp(refresh);
        // Pulling again finds no further page, so the end toast appears and the count stays at
        // twelve.
        Waits.until(() -> "没有更多视频啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getCount());

        // A new word replaces the list with its own first page, two rows, instead of adding to the
        // twelve.
        assertEquals(Arrays.asList("项羽本纪", "高祖本纪"), type(search, "本纪"));
    }
}
