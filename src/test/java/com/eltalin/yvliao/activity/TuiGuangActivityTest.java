/*
 * Tests the promoter application screen against the local API server. `vipUser` makes a paid VIP
 * through two chained server calls. A VIP then reaches the screen from the Mine tab, picks the
 * area and type, fetches an SMS code and is accepted. Empty fields are refused locally, and a
 * wrong code is refused by the server. A non-VIP gets a VIP dialog instead of the screen. `open`
 * waits for both spinner lists, and `toast` reads either style of toast.
 */
package com.eltalin.yvliao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.widget.VipDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TuiGuangActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** A logged-in user who bought VIP (order paid on the server). */
    private static void vipUser() {
        Accounts.loggedIn();
        Accounts.Result<VipOraderAdd> order = new Accounts.Result<>();
        HttpUtils.getInstance().orderAdd(Accounts.host(), order, "3");
        Waits.until(() -> order.success.get() != null);
        Accounts.Result<YvLiaoHttpResult> paid = new Accounts.Result<>();
        HttpUtils.getInstance().payNotify(Accounts.host(), paid, order.success.get().getInfo().getOrderNo());
        Waits.until(() -> paid.success.get() != null);
    }

    /** The application screen once its area and type lists have arrived. */
    private static TuiGuangActivity open(Intent intent) {
        // Both spinner lists come from the server, so the screen is usable only once both adapters
        // are set.
        TuiGuangActivity screen = Robolectric.buildActivity(TuiGuangActivity.class, intent).setup().get();
        Waits.until(() -> ((Spinner) screen.findViewById(R.id.sp_areacode)).getAdapter() != null
                && ((Spinner) screen.findViewById(R.id.sp_usertype)).getAdapter() != null);
        return screen;
    }

    /** Text of the latest toast; this screen's toasts (blankj) carry it in their view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no custom view, the shadow's own text is used; otherwise the message view inside
        // the custom toast view holds the text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(TuiGuangActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A VIP opens 申请推广 from the Mine tab, picks area and type, gets the SMS code and is accepted. */
    @Test
    public void vipAppliesAsPromoter() {
        vipUser();
        MainActivityV3 main = MineTab.open();
        // Waits for the VIP flag; tapping before it is set would show the VIP dialog instead of
        // starting the screen.
        Waits.until(APP::UserIsVip);
        Intent next = MineTab.tapMenu(main, "my_spread");
        assertEquals(TuiGuangActivity.class.getName(), next.getComponent().getClassName());

        TuiGuangActivity screen = open(next);
        Spinner area = screen.findViewById(R.id.sp_areacode);
        assertEquals("+86  中国大陆", area.getAdapter().getItem(0));
        // Second entries are chosen so the submission carries non-default selections.
        area.setSelection(1);
        Spinner kind = screen.findViewById(R.id.sp_usertype);
        assertEquals("推广员", kind.getAdapter().getItem(0));
        kind.setSelection(1);

        String phone = Accounts.newPhone();
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_phone, phone);
        TextView send = screen.findViewById(R.id.tv_sendsms);
        send.performClick();
        // The send button switching to a countdown text that begins with 还剩 shows the code request
        // was accepted.
        Waits.until(() -> send.getText().toString().startsWith("还剩"));
        // `ApiServer.smsCode` returns the code the server issued for this phone.
        type(screen, R.id.et_smscode, ApiServer.smsCode(phone));
        screen.findViewById(R.id.tv_submit).performClick();
        Waits.until(screen::isFinishing);
        assertEquals("提交成功", toast());
    }

    /** Empty phone or name is refused on the screen; a wrong SMS code is refused by the server. */
    @Test
    public void incompleteApplicationsAreRefused() {
        Accounts.loggedIn();
        TuiGuangActivity screen = open(new Intent());
        String phone = Accounts.newPhone();
        type(screen, R.id.et_name, "李四");
        type(screen, R.id.et_smscode, "1234");
        // The name and code are filled but the phone is empty, so the phone message is expected
        // first.
        screen.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> toast() != null);
        assertEquals("请输入联系电话", toast());

        type(screen, R.id.et_name, "");
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> "请输入姓名".equals(toast()));

        type(screen, R.id.et_name, "李四");
        TextView send = screen.findViewById(R.id.tv_sendsms);
        send.performClick();
        Waits.until(() -> send.getText().toString().startsWith("还剩"));
        // Chooses a code that is guaranteed to differ from the issued one.
        type(screen, R.id.et_smscode, ApiServer.smsCode(phone).equals("0000") ? "1111" : "0000");
        // Resetting makes the wait below see the server's reply, not the earlier local refusal.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_submit).performClick();
        Waits.until(() -> toast() != null);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
    }

    /** A logged-in user without VIP gets the VIP dialog instead of the application screen. */
    @Test
    public void nonVipGetsTheVipDialog() {
        Accounts.loggedIn();
        MainActivityV3 main = MineTab.open();
        // No started screen, null here, together with a showing `VipDialog` is the non-VIP path.
        assertNull(MineTab.tapMenu(main, "my_spread"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        assertEquals("成为vip用户可使用该功能", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
    }
}
