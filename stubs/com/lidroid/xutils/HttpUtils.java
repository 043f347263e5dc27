// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils, which is not served: send() hands the request
// on to OkHttp and calls the RequestCallBack on the Android main thread; a non-2xx reply is a failure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public HttpUtils() {
    }

    /**
     * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request and calls the
     * callback's onStart first, this stub returns nothing and reports only success or failure.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException(0, "bad url: " + url));
            return;
        }
        if (params == null) {
            params = new RequestParams();
        }
        Request.Builder request = new Request.Builder();
        if (method == HttpRequest.HttpMethod.GET) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            params.addToQuery(query);
            request.url(query.build()).get();
        } else {
            request.url(httpUrl).post(params.toRequestBody());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                    return;
                } finally {
                    response.close();
                }
                if (code < 200 || code >= 300) {
                    fail(callBack, new HttpException(code, response.message()));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<String>(body, code));
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<String> callBack, final HttpException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
