package com.eltalin.yvliao;

import android.support.annotation.Nullable;

import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import io.reactivex.disposables.Disposable;

/**
 * Test setup: users registered on the API stand-in through the app's own requests.
 */
public final class Accounts {
    private static int next = 100;

    private Accounts() {
    }

    /** A phone number no other test has used in this run (the count lives in a JVM property: each sandbox loads this class anew). */
    public static synchronized String newPhone() {
        int n = Integer.getInteger("accounts.next", next);
        System.setProperty("accounts.next", String.valueOf(n + 1));
        return "1390000" + String.format("%04d", n);
    }

    /** Registers a user with its SMS code, logs in and keeps the login in APP, as the login screen does. */
    public static UserLogin loggedIn() {
        String phone = newPhone();
        register(phone, "secret1");
        Result<UserLogin> login = new Result<>();
        HttpUtils.getInstance().userlogin(host(), login, phone, "secret1");
        Waits.until(() -> login.success.get() != null || login.failure.get() != null);
        APP.setUserinfo(login.success.get());
        return login.success.get();
    }

    public static void register(String phone, String password) {
        RxAppCompatActivity host = host();
        Result<YvLiaoHttpResult> code = new Result<>();
        HttpUtils.getInstance().gettelcode(host, code, phone, "86");
        Waits.until(() -> code.success.get() != null || code.failure.get() != null);
        Result<YvLiaoHttpResult> reg = new Result<>();
        HttpUtils.getInstance().userRegister(host, reg, phone, ApiServer.smsCode(phone), password, "", "用户" + phone.substring(7), "86");
        Waits.until(() -> reg.success.get() != null || reg.failure.get() != null);
    }

    /** A screen that only provides the lifecycle that requests are bound to. */
    public static RxAppCompatActivity host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    public static class Host extends RxAppCompatActivity {
    }

    /** Keeps what reached the observer. */
    public static class Result<T> extends MyObserverInHttpResult<T> {
        public final AtomicReference<T> success = new AtomicReference<>();
        public final AtomicReference<String> failure = new AtomicReference<>();

        @Override
        public void onSuccess(T bean) {
            success.set(bean);
        }

        @Override
        public void onStart(Disposable d) {
        }

        @Override
        public void onFailure(@Nullable String error) {
            failure.set(error);
        }
    }
}
