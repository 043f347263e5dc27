/*
 * Drives WebViewActivityV2 under Robolectric against a local ApiServer. Each test opens the page
 * through an intent carrying url, title and isNet. It takes the JavaScript bridge the activity
 * registered on its WebView and calls it directly, as page script would. It then checks the
 * dialogs, toasts, started intents and javascript: URLs that follow. activityPage and signUp chain
 * into the sign-up flow, and the upload test answers the image picker with a PNG it generates
 * itself.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.rsponse.UserLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebViewActivityV2Test {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static WebViewActivityV2 open(String url, int isNet) {
        // The tests pass isNet 1 with absolute http URLs and 0 with relative paths; the title
        // extra is the same for every test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityV2.class)
                .putExtra("url", url).putExtra("title", "活动").putExtra("isNet", isNet);
        // setup() runs create, start and resume, so the WebView, its clients and the bridge
        // already exist when the activity is returned.
        return Robolectric.buildActivity(WebViewActivityV2.class, intent).setup().get();
    }

    private static WebViewActivityV2.JYJSInterface bridge(WebViewActivityV2 page) {
        // The bridge is fetched by the name "JYJSInterface" from the shadow of the R.id.wv_ad
        // WebView, so its methods can be called without running any JavaScript.
        return (WebViewActivityV2.JYJSInterface) shadowOf((WebView) page.findViewById(R.id.wv_ad)).getJavascriptInterface("JYJSInterface");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast; the dialog's toasts (blankj) carry it in their view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no latest toast, or one without a custom view, the shadow's recorded text is used;
        // otherwise the text comes from android.R.id.message inside the toast's own view.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A remote activity page that asked for its sign-up button, once the button shows. */
    private static WebViewActivityV2 activityPage(String activeId) {
        WebViewActivityV2 page = open("http://app.h5.appmaker.example:82/jhyd/active/#/userActive", 1);
        // The page asks for its button through jsInvokeMethod("cgeActiveBtn", json), with activeId
        // spliced in as a JSON string, so the id must not contain a quote.
        bridge(page).jsInvokeMethod("cgeActiveBtn", "{\"activeId\":\"" + activeId + "\",\"imgUrl\":\"\"}");
        // The button may turn visible only after the request has been handled, so callers wait
        // here rather than read its label straight away.
        Waits.until(() -> page.findViewById(R.id.tv_baoming).getVisibility() == View.VISIBLE);
        return page;
    }

    /** 我要报名, then phone, SMS code and name in the dialog. */
    private static void signUp(WebViewActivityV2 page, String name) {
        page.findViewById(R.id.tv_baoming).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new number is taken on each call, and the same number is used later to ask the server
        // for its SMS code.
        String phone = Accounts.newPhone();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        TextView send = dialog.findViewById(R.id.tv_sendsms);
        send.performClick();
        // The countdown text starting with "还剩" shows that the send went through; the code is read
        // only after that, so it belongs to this request.
        Waits.until(() -> send.getText().toString().startsWith("还剩"));
        ((EditText) dialog.findViewById(R.id.et_smscode)).setText(ApiServer.smsCode(phone));
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_next).performClick();
        // Tapping tv_next submits the form; returning only once the dialog has closed lets callers
        // check the toast, the button or the next started activity.
        Waits.until(() -> !dialog.isShowing());
    }

    /** A free activity: signed up through the dialog, and the server keeps it (the page opened again says so). */
    @Test
    public void freeActivitySignUp() {
        // Sign-up needs a logged-in user, so every sign-up test logs in first.
        Accounts.loggedIn();
        WebViewActivityV2 page = activityPage("501");
        assertEquals("我要报名", text(page, R.id.tv_baoming));
        signUp(page, "张三");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // On success the same page relabels its button and disables it.
        assertEquals("您已报名", text(page, R.id.tv_baoming));
        assertFalse(page.findViewById(R.id.tv_baoming).isEnabled());

        // A second page for the same activeId shows "您已报名" disabled, so the state comes from the
        // server and not from the first page's own update.
        WebViewActivityV2 again = activityPage("501");
        assertEquals("您已报名", text(again, R.id.tv_baoming));
        assertFalse(again.findViewById(R.id.tv_baoming).isEnabled());
    }

    /** A paid activity goes on to BaoMingActivity; Alipay answers unpaid, so the screen stays and nothing is signed. */
    @Test
    public void paidActivityGoesToPaymentWhichAnswersUnpaid() {
        Accounts.loggedIn();
        WebViewActivityV2 page = activityPage("502");
        signUp(page, "李四");
        // For a paid activity the dialog leads to BaoMingActivity instead of a success toast, with
        // activeId passed on as a String extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BaoMingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("activeId"));

        // The payment screen is built from the very intent the page started, so its title and
        // price come from what the server gives for "502".
        BaoMingActivity pay = Robolectric.buildActivity(BaoMingActivity.class, next).setup().get();
        assertEquals("家庭理财线下课", text(pay, R.id.tv_activity_title));
        assertEquals("9.9元", text(pay, R.id.tv_activity_money));
        // Alipay is chosen before tapping pay; the wait then needs the "支付失败" toast to appear.
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.bt_pay).performClick();
        Waits.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the payment screen open and the original page's button
        // unchanged.
        assertFalse(pay.isFinishing());
        assertEquals("我要报名", text(page, R.id.tv_baoming));
    }

    /** The dialog refuses a malformed phone for the SMS code and for the sign-up, and stays open. */
    @Test
    public void wrongPhoneIsRefusedInTheDialog() {
        Accounts.loggedIn();
        WebViewActivityV2 page = activityPage("501");
        page.findViewById(R.id.tv_baoming).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("12345");
        // The five-digit number "12345" is refused before any SMS is sent. toast() is used because
        // the dialog's toasts carry their text in their own view.
        dialog.findViewById(R.id.tv_sendsms).performClick();
        Waits.until(() -> "请输入正确的手机号".equals(toast()));
        // Clearing the toasts means the second wait can only pass on a new refusal, not on the one
        // already shown.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_smscode)).setText("123456");
        ((EditText) dialog.findViewById(R.id.et_name)).setText("王五");
        dialog.findViewById(R.id.tv_next).performClick();
        Waits.until(() -> "请输入正确的手机号".equals(toast()));
        assertTrue(dialog.isShowing());
        // The send button keeps its "获取验证码" label, which shows that no countdown ever started.
        assertEquals("获取验证码", ((TextView) dialog.findViewById(R.id.tv_sendsms)).getText().toString());
        assertEquals("我要报名", text(page, R.id.tv_baoming));
    }

    /** 上传图片: the picked picture is compressed, uploaded under its key, and its URL handed to the page's getImage. */
    @Test
    public void pickedImageIsCompressedUploadedAndHandedToThePage() throws IOException {
        UserLogin user = Accounts.loggedIn();
        // isNet 0 with a relative asset path; the page gets the logged-in username and token
        // through its query string.
        WebViewActivityV2 page = open("userAccountH5/index.html?sysCustomer=ptl-jhydian&username=" + user.getUser().getUsername()
                + "&u=https://cloud.appmaker.example/&token=" + user.getToken(), 0);
        // UploadImage starts an ACTION_PICK intent, and its second argument, "file02", comes back
        // at the end of the later javascript call.
        bridge(page).UploadImage(1, "file02");
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard-back.png");
        // 1300x100 opaque random pixels with seed 1 give the same image on every run; noise barely
        // compresses (raw is 1300*100*4 = 520,000 bytes), so the PNG comes out over 100 KB.
        Bitmap bitmap = Bitmap.createBitmap(1300, 100, Bitmap.Config.ARGB_8888);
        int[] noise = new int[1300 * 100];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) noise[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        bitmap.setPixels(noise, 0, 1300, 0, 0, 1300, 100);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This guards the premise that the picked file is large enough for its compression to
        // show.
        assertTrue(picture.length() > 100 * 1024);
        // The picker result is delivered as a file Uri, just as a gallery pick would hand it back.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        WebView webView = page.findViewById(R.id.wv_ad);
        // The upload may finish off the main thread, so the test waits for the WebView to be sent
        // a javascript:getImage( URL.
        Waits.until(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:getImage("));
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.endsWith(",file02');"));
        String url = call.substring("javascript:getImage('".length(), call.lastIndexOf(','));
        byte[] uploaded;
        // The uploaded file is downloaded back from the URL the page was given, so the check is on
        // what the server actually holds.
        try (InputStream in = new URL(url).openStream()) {
            uploaded = in.readAllBytes();
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read: 650 is half the 1300-pixel width, and the
        // byte count must also be below the original file's.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, size);
        assertEquals(650, size.outWidth);
        assertTrue(uploaded.length < picture.length());
    }

    /** Once the page is on another site the bridge answers nothing, and back on the activity's site it does; pages get no file access. */
    @Test
    public void bridgeAnswersOnlyTheOwnSite() {
        WebViewActivityV2 page = open("http://app.h5.appmaker.example:82/jhyd/active/#/userActive", 1);
        WebView webView = page.findViewById(R.id.wv_ad);
        // File access is checked as off for pages the WebView loads.
        assertFalse(webView.getSettings().getAllowFileAccess());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling onPageStarted with a foreign URL stands in for the WebView navigating away.
        client.onPageStarted(webView, "http://www.outside.example/", null);
        bridge(page).openNewPage("外站", 1, 1, "http://www.outside.example/next", 0);
        bridge(page).UploadImage(1, "file01");
        // Neither bridge call, opening a page or picking an image, starts anything while the
        // foreign site is shown.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Back on the activity's own host and port, the same UploadImage call starts the picker
        // again.
        client.onPageStarted(webView, "http://app.h5.appmaker.example:82/jhyd/active/#/activeDetail", null);
        bridge(page).UploadImage(1, "file01");
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
    }

    /** Links between asset pages stay in the page, unknown schemes don't crash it, and the file chooser answers the page. */
    @Test
    public void linksStayInPlaceAndTheFileChooserAnswers() {
        WebViewActivityV2 page = open("jifen_mall_h5/index.html?jf_code=ptl-jhydian", 0);
        WebView webView = page.findViewById(R.id.wv_ad);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // false means the WebView loads the link between asset pages itself; true for the unknown
        // scheme means the client has handled it without crashing.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/jifen_mall_h5/orderList.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "noapp://open"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // chosen::set serves as the page's ValueCallback; the chooser starts an intent that the
        // next line answers.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::set, null);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // An OK result with one Uri reaches the callback as a one-element array.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen.get());

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::set, null);
        // A cancelled result with no data gives null, replacing the array left over from the first
        // choice.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen.get());
    }
}
