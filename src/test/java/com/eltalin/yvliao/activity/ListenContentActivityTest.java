/*
 * Opens the listen-content screen with a content id in its "id" extra and checks how it resolves.
 * A known id forwards to the course details page, then the screen finishes. An unknown id shows a
 * toast, and the screen finishes without starting anything. Both outcomes depend on the local API
 * server's content data.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ListenContentActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static ListenContentActivity listen(long id) {
        // The id is put in as a long extra, and the activity is built with this intent so it reads
        // the id on create.
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(ListenContentActivity.class, intent).setup().get();
    }

    /** The content (on the second page of the content list) opens on its course page, an audio course. */
    @Test
    public void theContentOpensOnItsCoursePage() {
        ListenContentActivity activity = listen(100501L);
        // The screen only forwards, so the test waits for it to finish instead of waiting for any
        // view.
        Waits.until(activity::isFinishing);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The course id 1005 comes from the server's record of content 100501, and the content id
        // is passed on unchanged under the same "id" key.
        assertEquals(1005L, details.getLongExtra("videoInfo", -1));
        assertEquals(100501L, details.getLongExtra("id", -1));
    }

    /** An id that no content has: a message, and the screen closes without opening another. */
    @Test
    public void anUnknownContentSaysSo() {
        ListenContentActivity activity = listen(999999L);
        Waits.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // An empty queue of started activities shows the unknown id stopped before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }
}
