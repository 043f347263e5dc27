package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.jhyd.wxapi.WXPayEntryActivity;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.CourseListActivity;
import com.eltalin.yvliao.activity.CoursePurchaseActivity;
import com.eltalin.yvliao.activity.OpenVipActivityTest;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ChargeDialogTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** A locked charge item offers the price; buying makes an order; paid (WeChat, in this test) it plays in full and is listed. */
    @Test
    public void buyingAChargeCourseUnlocksItAndListsIt() {
        Accounts.loggedIn();
        String audio = RuntimeEnvironment.getApplication().getString(R.string.App_URL).replace("/api/", "/media/100502.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(420000, 0));
        Intent course = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoInfo", 1005L).putExtra("id", 100502L);
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, course).setup().get();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥19.90", ((TextView) dialog.findViewById(R.id.tv_charge_dialog_price)).getText().toString());
        PLVideoView player = page.findViewById(R.id.VideoView);
        assertEquals(0, player.getDuration());

        dialog.findViewById(R.id.bt_charge_dialog_buy).performClick();
        Waits.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CoursePurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(19.9, next.getDoubleExtra("money", 0), 0.001);
        assertFalse(dialog.isShowing());

        CoursePurchaseActivity buy = Robolectric.buildActivity(CoursePurchaseActivity.class, next).setup().get();
        CacheDiskUtils.getInstance().remove("payType");
        buy.findViewById(R.id.bt_pay).performClick();
        Waits.until(() -> "KECHENG".equals(CacheDiskUtils.getInstance().getString("payType", null)));
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(OpenVipActivityTest.paid());
        Waits.until(buy::isFinishing);
        // the course page reloads: the item is unlocked and its whole audio loads
        Waits.until(() -> player.getDuration() == 420000);
        assertEquals(View.GONE, page.findViewById(R.id.tv_try).getVisibility());

        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_list);
        Waits.until(() -> lv.getAdapter().getCount() == 1);
        TextView name = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_find_all_video_name);
        assertEquals("家庭理财入门", name.getText().toString());
    }
}
