/*
 * Tests the casting screen against the local API server, with receivers supplied through the
 * "lelink.receivers" system property. Each entry is "name@ip" and entries are separated by ';'.
 * One test opens casting from a course player, lists receivers, plays and stops, then leaves and
 * checks that the course player restarts. Another removes the active network to reach the error
 * view and retries once the network is restored. A third feeds error pairs straight into the
 * player listener.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindowV3;
import com.eltalin.yvliao.widget.MultipleStatusView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TouPingActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @After
    public void noReceivers() {
        // Clears the property after every test so that no receivers leak into the next test.
        System.clearProperty("lelink.receivers");
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for rows not yet laid out, so callers wait on
     * the child count first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From a course: the receivers are listed, play connects and plays, stop stops, leaving plays the course on. */
    @Test
    public void castingFromACourse() {
        // Two entries here yield two rows in this order: the living-room set at 0 and the bedroom
        // set at 1.
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.20;卧室电视@127.0.0.21");
        Accounts.loggedIn();
        // The extras name course 1003 and video 100301, and the cast URL is expected to be built
        // from the video id as /media/100301.mp4.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra(VideoDetailsActivity.Extras.VIDEOINFO, 1003L)
                .putExtra(VideoDetailsActivity.Extras.ID, 100301L);
        Activity course = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        // the player page is added when the course's reply arrives
        Waits.until(() -> {
            // The title view can be absent until the course reply adds the player page, hence the
            // null check.
            TextView title = course.findViewById(R.id.tv_video_titile);
            return title != null && "项羽本纪".contentEquals(title.getText());
        });

        course.findViewById(R.id.img_video_touping).performClick();
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(TouPingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiServer.HOST + "/media/100301.mp4", next.getStringExtra(TouPingActivity.Extra.URL));
        ActivityController<TouPingActivity> controller = Robolectric.buildActivity(TouPingActivity.class, next).setup();
        TouPingActivity cast = controller.get();
        RecyclerView list = cast.findViewById(R.id.rv_tvlist);
        Waits.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("客厅电视", text(row(list, 0), R.id.item_tv_name));
        assertEquals("127.0.0.20", text(row(list, 0), R.id.item_tv_ip));
        assertEquals("在线", text(row(list, 0), R.id.item_tv_status));
        assertEquals("卧室电视", text(row(list, 1), R.id.item_tv_name));
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.item_tv_cb)).isChecked());

        // The reset makes the count of 2 cover only this play: the connect toast, then the start
        // toast.
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.item_tv_bt_play).performClick();
        Waits.until(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Lelink  卧室电视连接成功"));
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());

        row(list, 1).findViewById(R.id.item_tv_bt_stop).performClick();
        Waits.until(() -> "播放停止".equals(ShadowToast.getTextOfLatestToast()));

        JZVideoPlayerStandardWindowV3 player = course.findViewById(R.id.videoplayer);
        // Kept so that the course player can later be shown to have received a new media
        // interface.
        Object before = player.mediaInterface;
        cast.findViewById(R.id.img_left).performClick();
        assertTrue(cast.isFinishing());
        // Running the cast screen through destroy is what lets the course resume. The course
        // player must then hold a different media interface and be preparing again.
        controller.pause().stop().destroy();
        Waits.until(() -> true);
        assertNotSame(before, player.mediaInterface);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    /** Without a network the bind fails: the error view offers a retry, which binds again once the network is back. */
    @Test
    public void aFailedBindShowsTheErrorViewWithRetry() {
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.20");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the same network can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the bind fails and the error view replaces the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TouPingActivity.class)
                .putExtra(TouPingActivity.Extra.URL, ApiServer.HOST + "/media/100101.mp4");
        TouPingActivity cast = Robolectric.buildActivity(TouPingActivity.class, open).setup().get();
        Waits.until(() -> true);
        MultipleStatusView status = cast.findViewById(R.id.multipleStatusView);
        RecyclerView list = cast.findViewById(R.id.rv_tvlist);
        // The error view is taken as the status view's last child, so this relies on it being
        // added last.
        View error = status.getChildAt(status.getChildCount() - 1);
        assertEquals("加载失败,点击重试", ((TextView) error).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        error.performClick();
        Waits.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("客厅电视", text(row(list, 0), R.id.item_tv_name));
    }

    /** The receiver's error codes are shown, including those that sat unreachable inside another code's branch. */
    @Test
    public void playerErrorsAreShown() {
        // An empty URL is enough, because only the listener is exercised and no receiver is bound.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TouPingActivity.class)
                .putExtra(TouPingActivity.Extra.URL, "");
        TouPingActivity cast = Robolectric.buildActivity(TouPingActivity.class, open).setup().get();
        Waits.until(() -> true);
        // Each call passes a (what, extra) pair; the toast must show the message mapped to that
        // pair.
        cast.lelinkPlayerListener.onError(210000, 210001);
        Waits.until(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        cast.lelinkPlayerListener.onError(210010, 210012);
        Waits.until(() -> "播放无响应".equals(ShadowToast.getTextOfLatestToast()));
        cast.lelinkPlayerListener.onError(211010, 211027);
        Waits.until(() -> "投屏码模式不支持抢占".equals(ShadowToast.getTextOfLatestToast()));
        // an unknown pair shows nothing, not the previous text again
        int count = ShadowToast.shownToastCount();
        cast.lelinkPlayerListener.onError(219999, 1);
        Waits.until(() -> true);
        assertEquals(count, ShadowToast.shownToastCount());
    }
}
