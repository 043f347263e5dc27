/*
 * Exercises the classic-source screen against the local API server, which is started once per
 * class. open() logs in, builds the activity and waits until both pager pages hold two rows each.
 * page() and text() then reach into those RecyclerViews by pager index and adapter position. The
 * first test plays a video through Robolectric's ShadowMediaPlayer and switches tabs while it
 * plays; play() runs the main looper with the clock moving until the player reaches a given state.
 * The second test toggles a like twice, and both tests rely on the server's listings for titles
 * and row counts.
 */
package com.eltalin.yvliao.activity;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.fragment.ClassicSourceFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import apiserver.ApiServer;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ClassicSourceActivityTest {

    @BeforeClass
    public static void server() {
        // Runs before any test in the class; every listing and like request below goes to this
        // server.
        ApiServer.start();
    }

    /** The screen, logged in, once both pages have listed their materials. */
    private static ActivityController<ClassicSourceActivity> open() {
        // Login comes before the build, so the activity's first requests already have a user.
        Accounts.loggedIn();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // pager exists once this returns.
        ActivityController<ClassicSourceActivity> controller = Robolectric.buildActivity(ClassicSourceActivity.class).setup();
        ClassicSourceActivity activity = controller.get();
        // The tests below read positions 0 and 1 on each page, so each page has to show exactly
        // two rows before they run.
        Waits.until(() -> page(activity, 0).getChildCount() == 2 && page(activity, 1).getChildCount() == 2);
        return controller;
    }

    private static RecyclerView page(ClassicSourceActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // getChildAt indexes the pager's attached child views, which is why open() waits until
        // both pages have rows.
        return (RecyclerView) pager.getChildAt(index).findViewById(R.id.rv_classic_source);
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives a holder only for a row that is laid out;
        // positions 0 and 1 are both on screen here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Photos and videos are listed on their tabs; leaving the video tab pauses the video, coming back resumes it. */
    @Test
    public void tabsListMaterialsAndSwitchingPausesAndResumesTheVideo() {
        ActivityController<ClassicSourceActivity> controller = open();
        ClassicSourceActivity activity = controller.get();
        RecyclerView photos = page(activity, 0);
        assertEquals("今日金句：学而时习之", text(photos, 0, R.id.tv_classic_source_title).getText().toString());
        assertEquals("今日金句：温故知新", text(photos, 1, R.id.tv_classic_source_title).getText().toString());

        // Tapping the video header moves the pager to page 1, as the next line checks.
        activity.findViewById(R.id.ll_all_video).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView videos = page(activity, 1);
        assertEquals("一分钟读论语", text(videos, 0, R.id.tv_classic_source_title).getText().toString());
        assertEquals("亲子沟通小技巧", text(videos, 1, R.id.tv_classic_source_title).getText().toString());

        // the device plays the material: its media is known, the first frame comes 10 ms in
        Jzvd player = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jz_classic_source);
        // The MediaInfo arguments are a 60000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // This event fires only once the shadow player's playback clock passes 10 ms, which is why
        // play() advances the looper clock instead of just idling.
        media.scheduleInfoAtOffset(10, 3, 0);
        // The media info is keyed by the exact URL the player will load, so the shadow finds it
        // when the data source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()), media);
        player.startButton.performClick();
        // not on Wi-Fi: the player asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reaching PREPARING shows that the dialog's answer went through before any surface
        // exists.
        Waits.until(() -> player.state == Jzvd.STATE_PREPARING);
        assertSame(player, ClassicSourceFragment.videoPlayer);
        // The view creates no surface here, so the test calls the TextureView listener itself with
        // a 320 by 180 texture.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        play(() -> player.state == Jzvd.STATE_PLAYING);

        activity.findViewById(R.id.ll_all_photo).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The pause is checked right after the tap, with no wait, so it has to happen during the
        // page switch itself.
        assertEquals(Jzvd.STATE_PAUSE, player.state);

        activity.findViewById(R.id.ll_all_video).performClick();
        // Resuming is checked the same way, with no wait.
        assertEquals(Jzvd.STATE_PLAYING, player.state);

        // Ending the lifecycle must clear the fragment's static videoPlayer, so no player
        // reference survives into the next test.
        controller.pause().stop().destroy();
        assertNull(ClassicSourceFragment.videoPlayer);
    }

    /** A like raises the count and marks it; a second tap takes it back. */
    @Test
    public void likeRaisesTheCountAndASecondTapTakesItBack() {
        ClassicSourceActivity activity = open().get();
        TextView like = text(page(activity, 0), 0, R.id.tv_like);
        // The starting count is read from the screen instead of fixed in the test, so any whole
        // number the server sends works.
        int before = Integer.parseInt(like.getText().toString());

        like.performClick();
        // One tap raises the shown count by one once the reply arrives; for example, 5 becomes 6.
        Waits.until(() -> like.getText().toString().equals(String.valueOf(before + 1)));

        like.performClick();
        // The second tap brings it back to the starting value, so 6 goes back to 5.
        Waits.until(() -> like.getText().toString().equals(String.valueOf(before)));
    }

    /** Lets the player's media thread and the main looper run, with the clock moving, until the condition holds. */
    private static void play(java.util.function.BooleanSupplier condition) {
        // The deadline is 15 seconds of real time, because the media thread runs on real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the main looper's clock 20 ms and runs the tasks that are due by
            // then, so timed events such as the 10 ms info can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A short real sleep gives the player's media thread time to run between looper
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
