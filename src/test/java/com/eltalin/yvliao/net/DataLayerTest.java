package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Accounts;
import com.eltalin.yvliao.AppTestRunner;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.bean.HomeCategoryBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SplashImage;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.rsponse.WxPayInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class DataLayerTest {
    private RxAppCompatActivity provider;


    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        provider = Accounts.host();
    }

    /** The splash image and the WeChat keys arrive and land in APP, as SplashActivity stores them. */
    @Test
    public void splashImageAndWeChatKeysLandInApp() {
        HttpUtils.getInstance().getSplashImg(provider, new MyObserver<SplashImage>() {
            @Override
            public void onSuccess(SplashImage o) {
                APP.setSplashImgURL(o.getInfo().getGuideUrl());
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onStart(Disposable d) {
            }
        }, APP.getToken());
        HttpUtils.getInstance().getwxId(provider, new Accounts.Result<WxPayInfo>() {
            @Override
            public void onSuccess(WxPayInfo o) {
                APP.setWxAppId(o.getInfo().getAppId());
                APP.setWxAppSecret(o.getInfo().getApiKey());
            }
        });
        Waits.until(() -> !APP.getSplashImgURL().isEmpty() && !APP.getWxAppId().isEmpty());
        assertTrue(APP.getSplashImgURL().startsWith("http://127.0.0.1"));
        assertFalse(APP.getWxAppSecret().isEmpty());
    }

    /** Password login: the right password gives a token, a wrong one reaches onFailure with the server's text. */
    @Test
    public void passwordLoginRightAndWrong() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");

        Accounts.Result<UserLogin> wrong = new Accounts.Result<>();
        HttpUtils.getInstance().userlogin(provider, wrong, phone, "nope");
        Waits.until(() -> wrong.failure.get() != null);
        assertEquals("密码错误", wrong.failure.get());
        assertNull(wrong.success.get());

        Accounts.Result<UserLogin> right = new Accounts.Result<>();
        HttpUtils.getInstance().userlogin(provider, right, phone, "secret1");
        Waits.until(() -> right.success.get() != null);
        assertFalse(right.success.get().getToken().isEmpty());
        assertEquals(phone, right.success.get().getUser().getPhone());
    }

    /** A token the server doesn't know logs the user out and posts USEROUT_SYSTEM. */
    @Test
    public void expiredTokenLogsOut() {
        UserLogin stale = new UserLogin();
        stale.setToken("stale-token");
        stale.setUser(new UserLogin.UserBean());
        APP.setUserinfo(stale);
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        try {
            Accounts.Result<RefreshUserInfo> result = new Accounts.Result<>();
            HttpUtils.getInstance().getUserInfo(provider, result);
            Waits.until(() -> result.failure.get() != null);
            assertEquals("当前帐号失效，请重新登录", result.failure.get());
            assertNull(APP.getUserinfo());
            assertEquals("", APP.getToken());
            assertTrue(subscriber.types.contains(EventBean.USEROUT_SYSTEM));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** NetActions (xUtils) posts a form and hands the JSON to the caller, who parses it. */
    @Test
    public void netActionsHomeCategories() {
        AtomicReference<String> json = new AtomicReference<>();
        NetActions.getHomeCategory("fp", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                json.set(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                json.set("failure " + s);
            }
        });
        Waits.until(() -> json.get() != null);
        HomeCategoryBean bean = new Gson().fromJson(json.get(), HomeCategoryBean.class);
        assertEquals(1, bean.getStatus().intValue());
        assertEquals("推荐", bean.getData().get(0).getCategory());
    }

    /** Records the events posted. */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventBean e) {
            types.add(e.getTypeNum());
        }
    }
}
