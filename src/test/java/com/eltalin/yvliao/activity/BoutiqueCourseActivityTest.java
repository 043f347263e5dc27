/*
 * Checks the recommended-course list with a logged-in user. It waits for the three rows the server
 * returns and checks their order and texts. It likes the second row and sees the count rise, opens
 * a second screen to show the server kept the count, and clicks the row to check that the video
 * details screen is started with the course id.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BoutiqueCourseActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out; the tests
        // use only positions 0 to 2, after all three rows exist.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The recommended courses are listed, newest first; a like raises the count; a course opens its details. */
    @Test
    public void listsTheRecommendedCoursesLikesAndOpensOne() {
        // Liking needs a logged-in user.
        Accounts.loggedIn();
        BoutiqueCourseActivity activity = Robolectric.buildActivity(BoutiqueCourseActivity.class).setup().get();
        assertEquals("精品课程", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_boutique_course);
        // Rows appear only after the request returns.
        Waits.until(() -> list.getChildCount() == 3);
        assertEquals("论语精讲", text(row(list, 0), R.id.tv_boutique_course_title));
        assertEquals("逐章讲解《论语》", text(row(list, 0), R.id.tv_boutique_course_summary));
        assertEquals("亲子沟通课", text(row(list, 1), R.id.tv_boutique_course_title));
        assertEquals("史记故事", text(row(list, 2), R.id.tv_boutique_course_title));
        // The empty-list placeholder stays hidden while there are rows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notdata).getVisibility());

        TextView like = row(list, 1).findViewById(R.id.tv_like);
        // The like count is the button's own text, read as an integer.
        int before = Integer.parseInt(like.getText().toString());
        like.performClick();
        // The text updates after the server answers, so the test waits for before + 1.
        Waits.until(() -> like.getText().toString().equals(String.valueOf(before + 1)));

        // the count is kept: the list read again shows it
        BoutiqueCourseActivity again = Robolectric.buildActivity(BoutiqueCourseActivity.class).setup().get();
        // A new screen reads the list from the server again, so the kept count comes from the
        // server.
        RecyclerView list2 = again.findViewById(R.id.rv_boutique_course);
        Waits.until(() -> list2.getChildCount() == 3);
        assertEquals(String.valueOf(before + 1), text(row(list2, 1), R.id.tv_like));

        // Clicks the row on the first screen, not the second one.
        row(list, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The course id travels as a long extra named videoInfo.
        assertEquals(1004L, details.getLongExtra("videoInfo", -1));
    }
}
