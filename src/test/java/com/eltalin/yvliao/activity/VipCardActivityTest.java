/*
 * Tests card activation on the VIP card screen against ApiServer. issueCard adds a card to the
 * running server's catalogue through reflection and Gson. The test then submits an unknown card
 * number with the right password, which must be refused, and the known number, which must make the
 * user a VIP and close the screen.
 */
package com.eltalin.yvliao.activity;

import android.widget.EditText;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppTestRunner.class)
public class VipCardActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    /** Tests only: the server learns a card here; it ships none. */
    private static void issueCard(String cardNo, String passwd) throws Exception {
        // start is called again to get the running server instance whose catalogue is changed.
        ApiServer server = ApiServer.start();
        // Gson is reached by reflection through the server's class loader, so the parsed card is
        // of the same Gson classes as the catalogue it joins.
        ClassLoader gson = ApiServer.class.getClassLoader();
        Field catalogue = ApiServer.class.getDeclaredField("catalogue");
        catalogue.setAccessible(true);
        // The card JSON holds the number, the password and a length of three months.
        Object card = gson.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class)
                .invoke(null, "{\"cardNo\": \"" + cardNo + "\", \"cardPasswd\": \"" + passwd + "\", \"months\": 3}");
        // Holds the server's monitor while the vipCards array is changed.
        synchronized (server) {
            Object cards = catalogue.get(server).getClass().getMethod("getAsJsonArray", String.class).invoke(catalogue.get(server), "vipCards");
            cards.getClass().getMethod("add", gson.loadClass("com.google.gson.JsonElement")).invoke(cards, card);
        }
    }

    /** An unknown card shows the server's error; a card the server knows makes the user VIP and closes the page. */
    @Test
    public void knownCardMakesTheUserVip() throws Exception {
        // The card is issued before the screen opens, so the second submit below finds it.
        issueCard("VIP2024000002", "654321");
        Accounts.loggedIn();
        VipCardActivity card = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        EditText cardNo = card.findViewById(R.id.et_card_no);
        ((EditText) card.findViewById(R.id.et_card_passwd)).setText("654321");
        // The right password with an unknown number gives the server's error, so the check depends
        // on the number and not only on the password.
        cardNo.setText("VIP2024000099");
        card.findViewById(R.id.bt_active).performClick();
        Waits.until(() -> "会员卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        // A VIP level of 0 means the failed try granted nothing; it becomes 1 after the known card
        // is accepted.
        assertEquals(0, OpenVipActivityTest.levelVip());

        cardNo.setText("VIP2024000002");
        card.findViewById(R.id.bt_active).performClick();
        // Waits for the screen to finish rather than for a toast, because success closes the page.
        Waits.until(card::isFinishing);
        assertEquals("会员卡激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, OpenVipActivityTest.levelVip());
    }
}
