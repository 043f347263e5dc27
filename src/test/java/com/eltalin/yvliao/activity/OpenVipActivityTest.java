/*
 * Exercises the VIP purchase against the local server. openVip() builds OpenVipActivity and waits
 * for its three price choices. paid() builds a successful WeChat PayResp. levelVip() asks the
 * server for the user's VIP level, and MyOrderActivityTest uses it as well. One test pays with
 * Alipay, gets a failure, and checks the waiting order and level 0. The other test feeds a paid
 * WeChat answer through WXPayEntryActivity and checks the Mine tab, the level and a VIP course
 * page.
 */
package com.eltalin.yvliao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltalin.jhyd.wxapi.WXPayEntryActivity;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.widget.VipDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class OpenVipActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    public static OpenVipActivity openVip() {
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RadioGroup prices = vip.findViewById(R.id.rg_vip_price);
        // The prices come from the server, so three radio buttons mean the list has arrived.
        Waits.until(() -> prices.getChildCount() == 3);
        return vip;
    }

    /** WeChat's answer to a payment that went through. */
    public static PayResp paid() {
        PayResp resp = new PayResp();
        // Only errCode is set; every other PayResp field keeps its default.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return resp;
    }

    /** The user's VIP level as the server reports it. */
    public static int levelVip() {
        Accounts.Result<RefreshUserInfo> info = new Accounts.Result<>();
        // Each call makes a fresh request, so the level is the server's value at that moment.
        HttpUtils.getInstance().getUserInfo(Accounts.host(), info);
        Waits.until(() -> info.success.get() != null);
        return info.success.get().getInfo().getLevelVip();
    }

    /** The chosen price makes an order; Alipay answers unpaid, the order waits in the list and the user stays non-VIP. */
    @Test
    public void unpaidOrderWaitsInTheOrderList() {
        Accounts.loggedIn();
        OpenVipActivity vip = openVip();
        RadioGroup prices = vip.findViewById(R.id.rg_vip_price);
        // Child 0 is the yearly price; child 2 is the one tapped next, and the order list below
        // shows it as 月度会员 at 25.0.
        assertEquals("年度会员  ￥198.00", ((RadioButton) prices.getChildAt(0)).getText().toString());
        prices.getChildAt(2).performClick();
        vip.findViewById(R.id.rb_alipay).performClick();
        vip.findViewById(R.id.bt_pay).performClick();
        // The failure toast is the signal to wait for, and the screen stays open for another
        // attempt.
        Waits.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView lv = orders.findViewById(R.id.lv_list);
        // The unpaid order is the only one listed.
        Waits.until(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("月度会员", ((TextView) row.findViewById(R.id.tv_order_title)).getText().toString());
        assertEquals("¥ 25.0", ((TextView) row.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("订单已提交,等待付款", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        // Level 0 shows that an unpaid order changed nothing on the account.
        assertEquals(0, levelVip());
    }

    /** Paid (WeChat answers paid in this test): the notice reaches the server, Mine shows the VIP date, VIP content plays in full. */
    @Test
    public void paidVipShowsOnMineAndTheCoursePage() {
        Accounts.loggedIn();
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        TextView vipTime = main.findViewById(R.id.tv_VipTime);
        Waits.until(() -> main.findViewById(R.id.cl_user_login).getVisibility() == View.VISIBLE);
        // Before payment, the VIP expiry label is hidden.
        assertEquals(View.GONE, vipTime.getVisibility());

        OpenVipActivity vip = openVip();
        // payType is cleared first, so the wait below can only end on the value written by this
        // tap.
        CacheDiskUtils.getInstance().remove("payType");
        // No payment method is tapped, so the screen's default is used; the payType wait and the
        // WeChat entry below rely on that default.
        vip.findViewById(R.id.bt_pay).performClick();
        Waits.until(() -> "VIP".equals(CacheDiskUtils.getInstance().getString("payType", null)));
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // onResp is called directly with the successful response, which is the path WeChat's
        // answer takes into the app.
        wx.onResp(paid());
        // Both the entry screen and the VIP screen close once the payment notice has been handled.
        Waits.until(() -> wx.isFinishing() && vip.isFinishing());
        // The main activity built earlier refreshes its Mine tab without being recreated.
        Waits.until(() -> vipTime.getVisibility() == View.VISIBLE);
        assertTrue(vipTime.getText().toString().endsWith("到期"));
        assertEquals(1, levelVip());

        // the course page: the VIP item now plays in full, with no trial note and no VIP offer
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoInfo", 1001L).putExtra("id", 100102L);
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // The title view is looked up inside the check and tested for null until the page's
        // content has arrived.
        Waits.until(() -> page.findViewById(R.id.tv_video_titile) != null
                && ((TextView) page.findViewById(R.id.tv_video_titile)).length() > 0);
        // Any state other than VISIBLE passes, so GONE and INVISIBLE both count as no trial note.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.tv_try).getVisibility());
        // ShadowDialog was reset before the page was built, so this is either null or a dialog the
        // course page opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check passes when no dialog exists, when the latest one is of another type, or when
        // a VipDialog exists but is not showing.
        assertFalse(dialog instanceof VipDialog && dialog.isShowing());
    }
}
