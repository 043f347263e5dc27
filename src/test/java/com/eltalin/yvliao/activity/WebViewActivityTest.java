/*
 * Robolectric tests of WebViewActivity: given HTML under its title, the right-hand title button on
 * the points and commission pages, the JavaScript bridge JYJSInterface opening native screens and
 * local pages, the bridge refusing to act for an outside site, tel links, and the ID-card picture
 * upload. open builds an intent with the url and title extras, and title reads the header text.
 * The checks read the WebView's state through its Robolectric shadow: the last loaded URL or data,
 * the registered bridge object, the WebViewClient and the reload count. Tests that need a real
 * session log in through Accounts against ApiServer.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    private static WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The agreement text as SplashActivity hands it over: given HTML under its title. */
    @Test
    public void showsGivenHtmlWithItsTitle() {
        // With type data, the data extra holds the HTML that is shown, and the title extra sets
        // the header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "1")
                .putExtra("data", "<html><body>协议正文</body></html>")
                .putExtra("type", "data")
                .putExtra("title", "用户协议")
                .putExtra("isNet", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The HTML is loaded with loadDataWithBaseURL, whose last call the shadow keeps.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("协议正文"));
        // A plain content page gets no right-hand button.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
    }

    /** The points page carries the mall button on the right, which opens the mall page. */
    @Test
    public void pointsPageOpensTheMall() {
        // A user is placed directly in APP without the server, because only the mall link built
        // from it is checked.
        UserLogin user = new UserLogin();
        user.setToken("t");
        user.setUser(new UserLogin.UserBean());
        user.getUser().setUsername("13900000009");
        APP.setUserinfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "education_chat_h5/record.html")
                .putExtra("title", "我的积分");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("积分商城", right.getText().toString());
        right.performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivityV2.class.getName(), mall.getComponent().getClassName());
        // Only the start of the mall URL is checked, up to the u parameter.
        assertTrue(mall.getStringExtra("url").startsWith("jifen_mall_h5/index.html?u="));
    }

    /** 我的佣金 carries 提现记录, which shows the withdrawal list in place under its own title; Back returns. */
    @Test
    public void commissionPageShowsWithdrawals() {
        String username = Accounts.loggedIn().getUser().getUsername();
        WebViewActivity activity = open("education_chat_h5/account.html?app=ptl-jhydian&username=" + username, "我的佣金");
        WebView webView = activity.findViewById(R.id.webview);
        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("提现记录", right.getText().toString());
        right.performClick();
        // The withdrawal list loads in the same WebView from the local asset folder, with the
        // username carried over into the query.
        assertEquals("file:///android_asset/education_chat_h5/cashWithDrawalList.html?app=YOUR_APP_CODE&username=" + username,
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("提现记录", title(activity));
        // The right-hand button hides while the list is shown and comes back after Back.
        assertEquals(View.GONE, right.getVisibility());

        // The shadow WebView is told that there is history, so Back steps back in the page instead
        // of closing the screen.
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The old title comes back asynchronously after Back, so the test waits for it.
        Waits.until(() -> "我的佣金".equals(title(activity)));
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    /** The page's bridge: type 1 opens the course with its ids; openNewPage (on the bridge thread) loads a page in place. */
    @Test
    public void bridgeOpensCoursesAndPages() throws InterruptedException {
        WebViewActivity activity = open("education_chat_h5/collection.html?app=ptl-jhydian&token=", "我的收藏");
        WebView webView = activity.findViewById(R.id.webview);
        WebViewActivity.JavaScriptinterface bridge =
                (WebViewActivity.JavaScriptinterface) shadowOf(webView).getJavascriptInterface("JYJSInterface");
        // Type 1 reads courseId and contentId from the JSON string and passes them on as the long
        // extras videoInfo and id.
        bridge.openNewNativePage("1", "videoDetails", "{\"courseId\":\"1001\",\"contentId\":\"100102\"}");
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1001L, course.getLongExtra("videoInfo", 0));
        assertEquals(100102L, course.getLongExtra("id", 0));

        // The bridge method is called on its own thread, as the page's script calls it.
        Thread js = new Thread(() -> bridge.openNewPage("提现记录", "0", "", "education_chat_h5/cashWithDrawalList.html", "1", "0", "0"));
        js.start();
        js.join();
        // Once that thread has ended the old page is still shown, so the load was posted to the
        // main thread instead of run on the bridge thread.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("collection.html")); // not loaded on the bridge thread
        Waits.until(() -> "提现记录".equals(title(activity)));
        assertEquals("file:///android_asset/education_chat_h5/cashWithDrawalList.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** A link from a local page to an outside site: that page gets no bridge and no plain-http content; a local page again does. */
    @Test
    public void outsidePageGetsNoBridge() {
        WebViewActivity activity = open("education_chat_h5/collection.html?app=ptl-jhydian&token=", "我的收藏");
        WebView webView = activity.findViewById(R.id.webview);
        // Plain-http content is never allowed inside the HTTPS or local pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        WebViewActivity.JavaScriptinterface bridge =
                (WebViewActivity.JavaScriptinterface) shadowOf(webView).getJavascriptInterface("JYJSInterface");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The first page's load callbacks must finish before the link is followed, so the client
        // treats the next URL as a navigation from a loaded page.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        client.shouldOverrideUrlLoading(webView, "http://www.outside.example/");
        // Runs the work the client posted to the main looper, so the bridge state has changed
        // before the calls below.
        shadowOf(Looper.getMainLooper()).idle();
        bridge.openNewNativePage("1", "videoDetails", "{\"courseId\":\"1001\",\"contentId\":\"100102\"}");
        bridge.openNewNativePage("2", "", "");
        // On the outside page neither type 1 nor type 2 starts any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Going back to a local asset page turns the bridge on again.
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/education_chat_h5/collection.html");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.openNewNativePage("1", "videoDetails", "{\"courseId\":\"1001\",\"contentId\":\"100102\"}");
        assertEquals(VideoDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A plain tel: link goes to the dialer and the page stays. */
    @Test
    public void phoneLinkGoesToTheDialer() {
        WebViewActivity activity = open("education_chat_h5/collection.html?app=ptl-jhydian&token=", "我的收藏");
        WebView webView = activity.findViewById(R.id.webview);
        // Returning true means the WebView does not load the tel: URL itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        // The page stays on the collection page after the dialer is started.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("collection.html"));
    }

    /** 上传正面: the picked picture is compressed, uploaded as the ID card's front, and the page reloads. */
    @Test
    public void idCardPickUploadsAndReloads() throws IOException {
        String username = Accounts.loggedIn().getUser().getUsername();
        WebViewActivity activity = open("education_chat_h5/account.html?app=ptl-jhydian&username=" + username, "我的佣金");
        WebView webView = activity.findViewById(R.id.webview);
        WebViewActivity.JavaScriptinterface bridge =
                (WebViewActivity.JavaScriptinterface) shadowOf(webView).getJavascriptInterface("JYJSInterface");
        // Type 2 asks for a picture through an ACTION_GET_CONTENT intent.
        bridge.openNewNativePage("2", "", "");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        // A 1300 by 100 picture, wide enough for the compression step to change its size.
        Bitmap bitmap = Bitmap.createBitmap(1300, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as the picker's result, which starts the compression and upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Waits.until(() -> "身份证上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload reloads the page once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the picture's size without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), size);
        // The compressed picture is written back to the picked file: 1300 pixels wide becomes 650.
        assertEquals(650, size.outWidth);
    }
}
