/*
 * Keeps app-wide state in one place: the application instance, a shared xUtils HttpUtils, the
 * logged-in user, the splash image URL and the WeChat appId and secret. onCreate stores the
 * instance first, and every preference helper reads through it, so no static call may run before
 * onCreate. The user is cached in a static field and mirrored as Gson JSON under one key.
 * getUserinfo fills the cache from that key on first use, setUserinfo writes both copies, and
 * userOut clears both. The splash and WeChat values are not cached; each call reads or writes the
 * preferences directly.
 */
package com.eltalin.yvliao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.ToastUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;

/**
 * 应用入口：保存登录用户、启动页图片和微信的 appId/密钥，内存中一份，SharedPreferences 中一份
 */
public class APP extends Application {
    private static final String PREFS = "app";
    private static final String KEY_USER = "userinfo";
    private static final String KEY_SPLASH = "splashImgURL";
    private static final String KEY_WX_APP_ID = "wxAppId";
    private static final String KEY_WX_APP_SECRET = "wxAppSecret";

    /**
     * Set once in onCreate; prefs() dereferences it, so it is null until the Application has been
     * created.
     */
    private static APP app;
    /**
     * In-memory copy of the stored login; null means either not loaded yet or logged out, and
     * getUserinfo tells the two apart by checking the preferences.
     */
    private static UserLogin userinfo;
    private static HttpUtils httpUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before anything that calls prefs(), because every preference accessor goes
        // through this field.
        app = this;
        Utils.init(this);
    }

    public static APP getApp() {
        return app;
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Created lazily on the first call, and synchronized so that two threads calling at once still
     * share a single instance.
     */
    public static synchronized HttpUtils getHttpUtilsInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    /**
     * Only reads the preferences while the cache is null. After a logout it therefore checks disk
     * again and returns null, since userOut removed the key.
     */
    public static synchronized UserLogin getUserinfo() {
        if (userinfo == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                userinfo = new Gson().fromJson(json, UserLogin.class);
            }
        }
        return userinfo;
    }

    public static synchronized void setUserinfo(UserLogin user) {
        userinfo = user;
        // apply() writes asynchronously, but the static field is set first, so reads in this
        // process see the new user at once.
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static synchronized void userOut() {
        userinfo = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    /**
     * 未登录时返回空串
     */
    public static String getToken() {
        UserLogin user = getUserinfo();
        // Also returns "" when a user is stored but its token is null.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /**
     * 会员到期时间在当前时间之后即为会员
     */
    public static boolean UserIsVip() {
        UserLogin user = getUserinfo();
        // The expiry is compared with System.currentTimeMillis(), so it is epoch milliseconds. The
        // comparison is strict: an expiry equal to the current time is not VIP, and a missing user
        // or user object gives false.
        return user != null && user.getUser() != null
                && user.getUser().getVipEffectDate() > System.currentTimeMillis();
    }

    public static String getSplashImgURL() {
        // Returns "" rather than null when nothing has been saved.
        return prefs().getString(KEY_SPLASH, "");
    }

    public static void setSplashImgURL(String url) {
        prefs().edit().putString(KEY_SPLASH, url).apply();
    }

    public static String getWxAppId() {
        // Each getter here falls back to "", so callers get an empty string before any value has
        // been saved.
        return prefs().getString(KEY_WX_APP_ID, "");
    }

    public static void setWxAppId(String appId) {
        prefs().edit().putString(KEY_WX_APP_ID, appId).apply();
    }

    public static String getWxAppSecret() {
        return prefs().getString(KEY_WX_APP_SECRET, "");
    }

    public static void setWxAppSecret(String appSecret) {
        prefs().edit().putString(KEY_WX_APP_SECRET, appSecret).apply();
    }

    public static void post(String msg) {
        // Null or empty messages produce no toast, so callers can pass server error text without
        // checking it first.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }
}
