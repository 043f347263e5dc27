/*
 * Checks that ActivityDetailsActivity, opened with an id extra, loads that activity from the
 * server and fills its fields, and that an unknown id shows the server's error as a toast.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.widget.TextView;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ActivityDetailsActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static String text(ActivityDetailsActivity screen, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opened with an activity's id, the screen shows that activity from the server, or the server's error. */
    @Test
    public void showsTheActivityOfItsId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("id", 502L);
        ActivityDetailsActivity screen = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        // The fields fill in only after the request returns, so the test waits on the title before
        // asserting the rest.
        Waits.until(() -> "家庭理财线下课".equals(text(screen, R.id.tv_activity_title)));
        // The page title is set without the server.
        assertEquals("活动详情", text(screen, R.id.tv_title));
        assertEquals("主办方：家庭教育栏目组", text(screen, R.id.tv_activity_zjr));
        assertEquals("理财讲师面对面，名额有限。", text(screen, R.id.tv_activity_content));
        assertEquals("5人报名", text(screen, R.id.tv_activity_bmcount));

        // an unknown id shows the server's error
        intent.putExtra("id", 599L);
        // This screen isn't kept, since only its toast is checked.
        Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup();
        Waits.until(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
