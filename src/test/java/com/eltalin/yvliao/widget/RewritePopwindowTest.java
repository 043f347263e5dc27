package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.activity.InviteFriendsActivityV2;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = RewritePopwindowTest.ShadowWXApi.class)
public class RewritePopwindowTest {

    /** No WeChat app here: the served SDK's factory gives an api that keeps the request it is sent. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class ShadowWXApi {
        static SendMessageToWX.Req sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) {
                            sent = (SendMessageToWX.Req) args[0];
                            return true;
                        }
                        return method.getReturnType() == boolean.class ? false : null;
                    });
        }
    }

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void clear() {
        ShadowWXApi.sent = null;
    }

    private static Activity course() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra(VideoDetailsActivity.Extras.VIDEOINFO, 1003L)
                .putExtra(VideoDetailsActivity.Extras.ID, 100301L);
        Activity course = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // the player page is added when the course's reply arrives
        Waits.until(() -> {
            TextView title = course.findViewById(R.id.tv_video_titile);
            return title != null && "项羽本纪".contentEquals(title.getText());
        });
        return course;
    }

    private static PopupWindow open(Activity course) {
        course.findViewById(R.id.ll_video_fenxiang).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void tap(PopupWindow popup, int row) {
        popup.getContentView().findViewById(row).performClick();
        Waits.until(() -> true);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** From a course: copy link, then WeChat, timeline, QQ, QZone, DingTalk and Weibo each get the course; cancel closes. */
    @Test
    public void theSharePopUpFromACourse() {
        String code = Accounts.loggedIn().getUser().getVerCode();
        String link = "http://www.share-host.example/html5/shares/ptl_jhydian/videoShare.html?app=ptl-jhydian"
                + "&courseId=1003&contentId=100301&verCode=" + code;
        String image = ApiServer.HOST + "/img/course-3.png";
        Activity course = course();

        PopupWindow popup = open(course);
        assertEquals(0.5f, course.getWindow().getAttributes().alpha, 0f);
        tap(popup, R.id.ll_copylink);
        ClipboardManager clipboard = (ClipboardManager) course.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());

        tap(open(course), R.id.weixinghaoyou);
        Waits.until(() -> ShadowWXApi.sent != null);
        SendMessageToWX.Req req = ShadowWXApi.sent;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("项羽本纪", req.message.title);
        assertEquals("霸王的一生。", req.message.description);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        ShadowWXApi.sent = null;
        tap(open(course), R.id.pengyouquan);
        Waits.until(() -> ShadowWXApi.sent != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ShadowWXApi.sent.scene);

        tap(open(course), R.id.qqhaoyou);
        Bundle qq = Tencent.getLastShareParams();
        assertEquals("项羽本纪", qq.getString("title"));
        assertEquals("霸王的一生。", qq.getString("summary"));
        assertEquals(link, qq.getString("targetUrl"));
        assertEquals(image, qq.getString("imageUrl"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(open(course), R.id.qqkongjian);
        Bundle qzone = Tencent.getLastShareParams();
        assertEquals(link, qzone.getString("targetUrl"));
        assertEquals(image, qzone.getStringArrayList("imageUrl").get(0));

        // DingTalk and Weibo need their apps; without one the pop-up stays for another choice
        popup = open(course);
        tap(popup, R.id.ll_dingding);
        assertEquals("您未安装钉钉", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        install("com.alibaba.android.rimet");
        tap(popup, R.id.ll_dingding);
        assertEquals(SHARE_MEDIA.DINGTALK, ShareAction.getLastShare().getPlatform());
        assertEquals(link, ShareAction.getLastShare().getWeb().getUrl());
        assertEquals(image, ShareAction.getLastShare().getWeb().getThumb().getUrl());
        install("com.sina.weibo");
        tap(open(course), R.id.ll_sina);
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getLastShare().getPlatform());

        popup = open(course);
        tap(popup, R.id.share_cancle);
        assertFalse(popup.isShowing());
        assertEquals(1f, course.getWindow().getAttributes().alpha, 0f);
    }

    /** A picture (the invitation poster) goes to WeChat as an image and to QQ as a saved file; QZone can't take it. */
    @Test
    public void aPictureSharesAsAnImage() {
        Accounts.loggedIn();
        InviteFriendsActivityV2 screen = Robolectric.buildActivity(InviteFriendsActivityV2.class).setup().get();
        ImageView poster = screen.findViewById(R.id.iv_poster);
        Waits.until(() -> poster.getDrawable() != null);

        screen.findViewById(R.id.tv_share).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.weixinghaoyou);
        assertTrue(ShadowWXApi.sent.message.mediaObject instanceof WXImageObject);
        assertNotNull(ShadowWXApi.sent.message.thumbData);

        screen.findViewById(R.id.tv_share).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.qqhaoyou);
        Bundle qq = Tencent.getLastShareParams();
        assertEquals(5, qq.getInt("req_type"));
        assertTrue(new File(qq.getString("imageLocalUrl")).length() > 0);
        assertNull(qq.getString("targetUrl"));

        screen.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup, R.id.qqkongjian);
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertEquals(qq, Tencent.getLastShareParams());
    }
}
