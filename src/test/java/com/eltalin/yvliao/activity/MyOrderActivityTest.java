/*
 * Creates two unpaid orders through HttpUtils against the local server, a VIP order and a course
 * purchase. It then drives MyOrderActivity: the tab radio buttons filter the ListView, and each
 * order's pay button opens the page for that kind of order. Paying the VIP order on
 * OpenVipActivity, with ShadowPayResult in place, moves it to the done tab. Rows are read by
 * asking the adapter for fresh views, and each server reply is awaited through Waits.until.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.ShadowPayResult;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.eltalin.yvliao.rsponse.VipOraderAdd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyOrderActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /**
     * Looks up a TextView by id in a row view and returns its text as a String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The tabs filter by state; 去支付 hands each open order to its payment page; the VIP one paid there (Alipay, in this test) is done. */
    @Test
    @Config(shadows = ShadowPayResult.class)
    public void tabsFilterAndTheOpenOrderIsPaid() {
        Accounts.loggedIn();
        // Accounts.Result receives the callback, and its success holder is polled until a reply
        // lands.
        Accounts.Result<VipOraderAdd> vipOrder = new Accounts.Result<>();
        HttpUtils.getInstance().orderAdd(Accounts.host(), vipOrder, "2");
        Waits.until(() -> vipOrder.success.get() != null);
        Accounts.Result<CoursePurchase> courseOrder = new Accounts.Result<>();
        HttpUtils.getInstance().coursePurchase(Accounts.host(), courseOrder, "1003");
        Waits.until(() -> courseOrder.success.get() != null);

        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity orders = controller.get();
        ListView lv = orders.findViewById(R.id.lv_list);
        // Both orders are unpaid, so the waiting tab lists two rows.
        Waits.until(() -> lv.getAdapter().getCount() == 2);
        orders.findViewById(R.id.rb_order_done).performClick();
        // No order is finished yet, so the done tab shows its empty view.
        Waits.until(() -> orders.findViewById(R.id.ll_notdata).getVisibility() == View.VISIBLE);
        orders.findViewById(R.id.rb_order_wait).performClick();
        Waits.until(() -> lv.getAdapter().getCount() == 2);

        // Row 0 is the course order, as the order number and course id checked below show.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bt_order).performClick();
        Intent course = shadowOf(orders).getNextStartedActivity();
        assertEquals(CoursePurchaseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(courseOrder.success.get().getInfo().getOrderNo(), course.getStringExtra("orderNo"));
        assertEquals(1003L, course.getLongExtra("courseId", 0));

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.bt_order).performClick();
        Intent vip = shadowOf(orders).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP pay page is built from the intent the button started, so it shows that order's
        // amount.
        OpenVipActivity pay = Robolectric.buildActivity(OpenVipActivity.class, vip).setup().get();
        assertEquals("订单金额：￥68.00", ((TextView) pay.findViewById(R.id.tv_vip_money)).getText().toString());
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.bt_pay).performClick();
        // The pay page closing shows that the Alipay payment succeeded under ShadowPayResult.
        Waits.until(pay::isFinishing);

        // The existing screen is restarted instead of rebuilt, and the count wait below depends on
        // it fetching again on resume.
        controller.pause().stop().restart().start().resume();
        // Only the course order is still waiting, so the waiting tab drops to one row.
        Waits.until(() -> lv.getAdapter().getCount() == 1);
        orders.findViewById(R.id.rb_order_done).performClick();
        Waits.until(() -> lv.getAdapter().getCount() == 1 && "已完成".equals(text(lv.getAdapter().getView(0, null, lv), R.id.tv_order_status)));
        assertEquals("季度会员", text(lv.getAdapter().getView(0, null, lv), R.id.tv_order_title));
        // The server now reports VIP level 1, so the payment reached the account as well as the
        // order.
        assertEquals(1, OpenVipActivityTest.levelVip());
    }
}
