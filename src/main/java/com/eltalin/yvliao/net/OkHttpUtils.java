/*
 * Sends a POST through one shared OkHttpClient and delivers the outcome through a main-looper
 * Handler. Connection failures pass the exception message to Failure. Otherwise the body is read
 * on OkHttp's callback thread and goes to Success for 2xx codes or to Failure for any other
 * status.
 */
package com.eltalin.yvliao.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直接用 OkHttp 发的 POST 请求，结果回到主线程
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void SendRequestPOSTMethod(Context context, String url, RequestBody body, final OkHttpCallBack callBack) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> callBack.Failure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, because string() blocks on the network; the
                // posted lambda only uses the captured values.
                final boolean ok = response.isSuccessful();
                final String json = response.body().string();
                handler.post(() -> {
                    if (ok) {
                        callBack.Success(json);
                    } else {
                        callBack.Failure(json);
                    }
                });
            }
        });
    }
}
