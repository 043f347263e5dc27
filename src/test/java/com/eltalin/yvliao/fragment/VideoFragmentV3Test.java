/*
 * Robolectric tests of the course screen VideoDetailsActivity on a 360×640 dp screen, run against
 * the local ApiServer whose media urls start with MEDIA. open builds the screen from a course id
 * and an item id, resetting dialogs first, and waits for the title. The helpers then read texts,
 * the player's current url, image resource ids, the tab pages found inside the first fragment, the
 * latest toast and the shown dialog. The tests drive the player through its callbacks (onProgress,
 * onStatePlaying, surface availability) and check the titles, urls, counts, dialogs and overlays
 * that follow. One test registers the class on EventBus to count server confirmations; close
 * unregisters it after each test and destroys the screen.
 */
package com.eltalin.yvliao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.JZMediaExo;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindowV3;
import com.eltalin.yvliao.widget.VipDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import apiserver.ApiServer;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoFragmentV3Test {
    /**
     * Every media url in these tests starts with this.
     */
    private static final String MEDIA = ApiServer.HOST + "/media/";
    private ActivityController<VideoDetailsActivity> controller;

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @After
    public void close() {
        finish();
        // Only the like test registers, so the check avoids unregistering a subscriber that was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void finish() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Opens the course page as a list or banner does (item id -1 for none) */
    private VideoDetailsActivity open(long courseId, long id) {
        // Destroys any screen from an earlier open in the same test before building the next one.
        finish();
        // Without this, shownDialog could return a dialog left from an earlier screen.
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoInfo", courseId).putExtra("id", id);
        controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        VideoDetailsActivity activity = controller.get();
        // Passes once the course has loaded and the title is not empty.
        Waits.until(() -> activity.findViewById(R.id.tv_video_titile) != null
                && text(activity, R.id.tv_video_titile).length() > 0);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JZVideoPlayerStandardWindowV3 player(Activity a) {
        return a.findViewById(R.id.videoplayer);
    }

    private static String url(Activity a) {
        // String.valueOf turns a null current url into "null" instead of throwing.
        return String.valueOf(player(a).jzDataSource.getCurrentUrl());
    }

    private static int icon(Activity a, int id) {
        // The resource id the ImageView's drawable was created from, so the on and off icons can
        // be compared by id.
        return ((ShadowDrawable) Shadow.extract(((ImageView) a.findViewById(id)).getDrawable())).getCreatedFromResId();
    }

    private static <T extends Fragment> T page(Activity a, Class<T> type) {
        // The screen's first fragment holds the tab pages as child fragments; the first one of the
        // wanted type is returned.
        Fragment player = ((VideoDetailsActivity) a).getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : player.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets the next frame lay out the views that changed */
    private static void frame() {
        // Runs the main looper for 20 ms of clock time, enough for posted layout work to happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The latest toast's text, also of utilcode's toasts with their own view */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts that carry their own view have no text in the shadow, so their message TextView
        // is read instead.
        return text != null ? text
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null when there is no dialog or when the latest one is dismissed.
        return d != null && d.isShowing() ? d : null;
    }

    /** The player's core, keeping the position it is told */
    public static class RecordingMedia extends JZMediaExo {
        /**
         * -1 until the player seeks.
         */
        long seek = -1;

        public RecordingMedia(Jzvd jzvd) {
            super(jzvd);
        }

        @Override
        public void seekTo(long time) {
            seek = time;
        }
    }

    /**
     * Counts VIDEOINCREASE events; the like test expects 4, one each for like, collect, unlike and
     * uncollect.
     */
    private int confirmed;

    /** Likes and collections the server has confirmed */
    @Subscribe
    public void onEvent(EventBean event) {
        if (event.getTypeNum() == EventBean.VIDEOINCREASE) confirmed++;
    }

    @Test
    public void opensACourseFromItsIds() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1001, 100103);
        assertEquals("为政以德", text(a, R.id.tv_video_titile));
        assertEquals("以德治国的道理。", text(a, R.id.tv_video_con));
        assertEquals("3", text(a, R.id.tv_video_dianzan));
        assertEquals("0", text(a, R.id.tv_video_shoucang));
        assertEquals(MEDIA + "100103.mp4", url(a));
        // the catalogue tab, opened first, lists the media in their chapters
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_video_fragment)).getCurrentItem());
        ExpandableListView chapters = page(a, ListFragment.class).getView().findViewById(R.id.el_expandListView);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        // Two chapters, and the second one holds two media.
        assertEquals(2, chapters.getExpandableListAdapter().getChildrenCount(1));

        // without an item id the first one is set up
        a = open(1007, -1);
        assertEquals("心即理", text(a, R.id.tv_video_titile));
        assertEquals(MEDIA + "100701.mp4", url(a));
    }

    @Test
    public void speedAndQualityChangeWhatPlays() {
        // Media info of 480000 ms with no preparation delay, so the shadow player can play this
        // url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "100401.mp4"), new ShadowMediaPlayer.MediaInfo(480000, 0));
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1004, 100401);
        // Giving the player a surface lets it start; the wait below idles a frame on each check
        // until it plays.
        player(a).textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        JZMediaInterface media = player(a).mediaInterface;
        Waits.until(() -> {
            frame();
            return media.isPlaying();
        });
        a.findViewById(R.id.tv_bei).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_normal_speed_group).getVisibility());
        // The first speed option is 0.5X; the fourth one closes the speed panel.
        a.findViewById(R.id.tv_normal_speedone).performClick();
        assertEquals("0.5X", text(a, R.id.tv_bei));
        a.findViewById(R.id.tv_normal_speedfour).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.fl_normal_speed_group).getVisibility());
        // the player's thread took both speeds and still takes commands
        media.pause();
        // A pause that takes effect shows the player still answers after the two speed changes.
        Waits.until(() -> !media.isPlaying());

        a.findViewById(R.id.tv_qingxidu).performClick();
        RecyclerView qualities = a.findViewById(R.id.rv_normal_qingxidu_list);
        // Lays out the quality list so its children exist before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the HD source, and both the url and the label change to it.
        qualities.getChildAt(1).performClick();
        assertEquals(MEDIA + "100401-hd.mp4", url(a));
        assertEquals("高清", text(a, R.id.tv_qingxidu));
    }

    @Test
    public void episodeListAndNextChangeWhatPlays() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1007, -1);
        ListView list = page(a, ListFragment.class).getView().findViewById(R.id.lv_video_list);
        // Position 1 in the episode list is item 100702.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("知行合一", text(a, R.id.tv_video_titile));
        assertEquals(MEDIA + "100702.mp4", url(a));
        // the introduction tab follows the chosen item
        ((SmartTabLayout) a.findViewById(R.id.tl_video_fragment)).getTabAt(0).performClick();
        frame();
        WebView intro = page(a, IntroductionFragment.class).getView().findViewById(R.id.fragment_wevview);
        // The introduction page loads its url with the chosen item's id.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("&type=course-content&id=100702"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(MEDIA + "100701.mp4", url(a));
        // From 100701, next goes to 100702.
        a.findViewById(R.id.img_next_video).performClick();
        assertEquals("知行合一", text(a, R.id.tv_video_titile));
        assertEquals(MEDIA + "100702.mp4", url(a));

        // an audio course's next and list items show their own texts
        a = open(1002, -1);
        a.findViewById(R.id.img_next_video).performClick();
        assertEquals("春晓", text(a, R.id.tv_video_titile));
        ListView audios = page(a, ListFragment.class).getView().findViewById(R.id.lv_video_list);
        audios.performItemClick(audios.getAdapter().getView(3, null, audios), 3, 3);
        assertEquals("望庐山瀑布", text(a, R.id.tv_video_titile));
        assertEquals("飞流直下三千尺。", text(a, R.id.tv_video_con));

        // opened at the last item, "next" says so
        a = open(1007, 100702);
        a.findViewById(R.id.img_next_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一集了", toast());
        assertEquals(MEDIA + "100702.mp4", url(a));
    }

    @Test
    public void theIntroductionFollowsNextWhileShownAndAfter() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1002, -1);
        SmartTabLayout tabs = a.findViewById(R.id.tl_video_fragment);
        tabs.getTabAt(0).performClick();
        frame();
        // The same WebView instance is read again below after the tab switches, so it must be
        // updated in place.
        WebView intro = page(a, IntroductionFragment.class).getView().findViewById(R.id.fragment_wevview);
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("&id=100201"));
        a.findViewById(R.id.img_next_video).performClick();
        // Next while the introduction is shown reloads it at once, with 100201 becoming 100202.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("&id=100202"));
        // "next" from the catalogue tab, then back to the introduction
        tabs.getTabAt(1).performClick();
        a.findViewById(R.id.img_next_video).performClick();
        tabs.getTabAt(0).performClick();
        frame();
        // Next from the catalogue moved to 100203, and the introduction shows it on return.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("&id=100203"));
    }

    /** On a screen tall enough to show the chapter rows */
    @Test
    @Config(qualifiers = "+h900dp")
    public void playingCountsALearnerInTheChapterList() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1001, 100101);
        ExpandableListView chapters = page(a, ListFragment.class).getView().findViewById(R.id.el_expandListView);
        frame();
        // Child 1 of the expanded list shows item 100101's name and its count of 120.
        assertEquals("学而时习之", ((TextView) chapters.getChildAt(1).findViewById(R.id.tv_media_name)).getText().toString());
        assertEquals("120人学习", ((TextView) chapters.getChildAt(1).findViewById(R.id.tv_media_count)).getText().toString());
        // Reporting the playing state counts one learner, so 120 becomes 121.
        player(a).onStatePlaying();
        // Course pages that other test classes left open hear the same play event for their own items
        Waits.until(() -> {
            frame();
            return "121人学习".equals(((TextView) chapters.getChildAt(1).findViewById(R.id.tv_media_count)).getText().toString());
        });
    }

    @Test
    public void likeAndCollectChangeCountsAndComeBackFromTheServer() {
        Accounts.loggedIn();
        EventBus.getDefault().register(this);
        VideoDetailsActivity a = open(1009, -1);
        a.findViewById(R.id.iv_video_dianzan).performClick();
        // The lambdas need an effectively final local, and a is reassigned below.
        VideoDetailsActivity liked = a;
        // Course 1009 starts at 1 like and 0 collections; each click changes the count once the
        // server answers.
        Waits.until(() -> text(liked, R.id.tv_video_dianzan).equals("2"));
        assertEquals(R.drawable.icon_zan_on, icon(a, R.id.iv_video_dianzan));
        a.findViewById(R.id.iv_video_shoucang).performClick();
        Waits.until(() -> text(liked, R.id.tv_video_shoucang).equals("1"));
        assertEquals(R.drawable.icon_shouc_on, icon(a, R.id.iv_video_shoucang));
        assertEquals("2", text(a, R.id.tv_video_dianzan));

        // Reopening reads the counts and icons back from the server.
        a = open(1009, -1);
        assertEquals("2", text(a, R.id.tv_video_dianzan));
        assertEquals("1", text(a, R.id.tv_video_shoucang));
        assertEquals(R.drawable.icon_zan_on, icon(a, R.id.iv_video_dianzan));
        // cancelling undoes both
        a.findViewById(R.id.ll_video_dianzan).performClick();
        a.findViewById(R.id.iv_video_shoucang).performClick();
        assertEquals("1", text(a, R.id.tv_video_dianzan));
        assertEquals("0", text(a, R.id.tv_video_shoucang));
        assertEquals(R.drawable.icon_shouc, icon(a, R.id.iv_video_shoucang));

        // All four changes must be confirmed before the last reopen, or it could read counts the
        // server has not stored yet.
        Waits.until(() -> confirmed == 4);
        a = open(1009, -1);
        assertEquals("1", text(a, R.id.tv_video_dianzan));
        assertEquals("0", text(a, R.id.tv_video_shoucang));
        assertEquals(R.drawable.icon_zan, icon(a, R.id.iv_video_dianzan));
    }

    @Test
    public void aCommentIsSentFromTheDialogAndShowsInTheCommentTab() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1008, -1);
        View comments = page(a, CommentFragment.class).getView();
        Waits.until(() -> comments.findViewById(R.id.tv_comment_empty).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_send_comm).performClick();
        Dialog dialog = shownDialog();
        // Sending with an empty box shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.tv_send_comm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论信息不可为空哦", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_comment)).setText("讲得透彻");
        dialog.findViewById(R.id.tv_send_comm).performClick();
        RecyclerView list = comments.findViewById(R.id.rv_comment_list);
        // The comment reaches the list once it has been sent; the dialog closes.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(dialog.isShowing());
        ((SmartTabLayout) a.findViewById(R.id.tl_video_fragment)).getTabAt(2).performClick();
        frame();
        assertEquals("讲得透彻", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        // the comment takes a like
        list.getChildAt(0).findViewById(R.id.ll_comment_like).performClick();
        // Frames are idled on each check until the like count shows 1.
        Waits.until(() -> {
            frame();
            return "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_like)).getText().toString());
        });
    }

    @Test
    public void freeContentPlaysAndVipContentOffersVip() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1007, -1);
        // A free course starts preparing with no dialog.
        assertEquals(Jzvd.STATE_PREPARING, player(a).state);
        assertNull(shownDialog());

        // A VIP item offers the VIP dialog on open and again on play, without a toast.
        a = open(1004, 100402);
        assertTrue(shownDialog() instanceof VipDialog);
        shownDialog().dismiss();
        a.findViewById(R.id.img_pauseandplay).performClick();
        assertTrue(shownDialog() instanceof VipDialog);
        assertEquals(0, ShadowToast.shownToastCount());
        // it plays as a trial, with its qualities, up to the trial end
        assertEquals(MEDIA + "100402.mp4", url(a));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_normal_qingxidu_list)).getAdapter().getItemCount());
        // onProgress takes progress, position and duration; at 120000 ms of this trial the VIP
        // overlay shows.
        player(a).onProgress(25, 120000, 500000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_isVip).getVisibility());

        // a 3 minute trial; a free item after it plays on past that
        a = open(1001, 100102);
        assertEquals("试看3分钟，开通会员看完整版", text(a, R.id.tv_try));
        ExpandableListView chapters = page(a, ListFragment.class).getView().findViewById(R.id.el_expandListView);
        // Child 0 of chapter 0 is item 100101; at 180000 ms, 3 minutes, its overlay stays GONE.
        chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters).performClick();
        assertEquals(MEDIA + "100101.mp4", url(a));
        player(a).onProgress(25, 180000, 600000);
        assertEquals(View.GONE, a.findViewById(R.id.rl_isVip).getVisibility());

        chapters.getExpandableListAdapter().getChildView(0, 1, false, null, chapters).performClick();
        // Child 1 of chapter 0 is the trial item again; at 180000 ms it toasts and shows the
        // overlay, whose button opens OpenVipActivity.
        player(a).onProgress(25, 180000, 720000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("试看结束", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_isVip).getVisibility());
        a.findViewById(R.id.btn_goVip).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargeContentOffersThePurchase() {
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1003, 100302);
        Dialog charge = shownDialog();
        assertTrue(charge instanceof ChargeDialog);
        // A paid item opens the charge dialog with its price.
        assertEquals("￥29.90", ((TextView) charge.findViewById(R.id.tv_charge_dialog_price)).getText().toString());
        charge.dismiss();
        // its 2 minute trial ends with the offer again
        player(a).onProgress(15, 120000, 880000);
        assertTrue(shownDialog() instanceof ChargeDialog);
    }

    @Test
    public void audioVideoCourseSwitchesAtTheSamePosition() {
        // 900000 ms of audio, enough to seek to 65000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "100301.mp3"), new ShadowMediaPlayer.MediaInfo(900000, 0));
        Accounts.loggedIn();
        VideoDetailsActivity a = open(1003, 100301);
        JZVideoPlayerStandardWindowV3 video = player(a);
        PLVideoView audio = a.findViewById(R.id.VideoView);
        // Position 65000 ms is the point the switch must keep.
        video.onProgress(7, 65000, 900000);
        // Switching hides the video, shows the audio, and the label now offers 视频播放.
        a.findViewById(R.id.ll_yinpinqiehuan).performClick();
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_audio).getVisibility());
        assertEquals("视频播放", text(a, R.id.tv_yinpinqiehuan));
        Waits.until(() -> audio.getCurrentPosition() == 65000);

        // Set before switching back, so the core the player then builds records the seek instead
        // of performing it.
        video.mediaInterfaceClass = RecordingMedia.class;
        a.findViewById(R.id.ll_yinpinqiehuan).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("音频播放", text(a, R.id.tv_yinpinqiehuan));
        // 700 ms lets the delayed seek reach the new core.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(65000, ((RecordingMedia) video.mediaInterface).seek);
    }
}
