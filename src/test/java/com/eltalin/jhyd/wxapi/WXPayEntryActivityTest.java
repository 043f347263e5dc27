/*
 * Tests how WXPayEntryActivity handles WeChat pay answers by calling onResp with a PayResp
 * directly, without the SDK. Each failed, cancelled or unexpected code must close the page, show
 * its toast or none, and remove the cached pay type. A success with the VIP pay type is then sent
 * for an order the server rejects: the server's error is shown, the VIP level stays 0 and the VIP
 * screen stays open.
 */
package com.eltalin.jhyd.wxapi;

import android.content.Intent;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.OpenVipActivityTest;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
public class WXPayEntryActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static WXPayEntryActivity answer(int errCode) {
        // Only errCode is set; the page reads nothing else from this response.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A fresh page per answer, so each answer's finishing is checked alone.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        pay.onResp(resp);
        return pay;
    }

    /** Failed, cancelled and unexpected answers close the page and clear the pay type; so does a VIP notice the server refuses. */
    @Test
    public void everyAnswerClosesThePageAndClearsThePayType() {
        // null for ERR_SENT_FAILED: that code shows no toast.
        String[] toasts = {"支付失败", "取消支付", null};
        int[] codes = {BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED};
        for (int i = 0; i < codes.length; i++) {
            // reset makes the latest toast null, so a case that shows none can be asserted.
            ShadowToast.reset();
            // Set before each answer so its removal can be checked.
            CacheDiskUtils.getInstance().put("payType", "KECHENG");
            WXPayEntryActivity pay = answer(codes[i]);
            Waits.until(pay::isFinishing);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(CacheDiskUtils.getInstance().getString("payType", null));
        }

        // an open VIP order that the server doesn't know: its notice fails
        Accounts.loggedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class)
                .putExtra("orderNo", "NO0").putExtra("ordermoney", 25.0);
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, open).setup().get();
        vip.findViewById(R.id.bt_pay).performClick();
        // The pay button's request already fails with the server's error for this order.
        Waits.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Cached after the failed request, as if payment had started, so the success below takes
        // the VIP path.
        CacheDiskUtils.getInstance().put("payType", "VIP");
        // Cleared so the toast asserted next can only come from the pay page.
        ShadowToast.reset();
        // ERR_OK is the path that sends the VIP notice to the server.
        WXPayEntryActivity pay = answer(BaseResp.ErrCode.ERR_OK);
        Waits.until(pay::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertNull(CacheDiskUtils.getInstance().getString("payType", null));
        // The rejected notice grants no VIP level.
        assertEquals(0, OpenVipActivityTest.levelVip());
        // Only the pay page closes; the VIP screen stays open.
        assertFalse(vip.isFinishing());
    }
}
