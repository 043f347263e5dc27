package com.eltalin.yvliao.widget;

import android.content.Intent;

import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.VideoDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class JZVideoPlayerStandardWindowV3Test {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** Leaving a course page whose video was never paused while playing: the event bus lets go of the player. */
    @Test
    public void leavingTheCourseReleasesThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoInfo", 1003L).putExtra("id", 100301L);
        ActivityController<VideoDetailsActivity> course = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        Waits.until(() -> course.get().findViewById(R.id.videoplayer) != null);
        JZVideoPlayerStandardWindowV3 player = course.get().findViewById(R.id.videoplayer);
        assertTrue(EventBus.getDefault().isRegistered(player));
        course.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(player));
    }
}
