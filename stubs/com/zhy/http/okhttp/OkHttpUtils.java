// Stand-in for okhttputils (com.zhy.http.okhttp) OkHttpUtils, which is not served: a GET built as
// OkHttpUtils.get().url(..).addParams(..).build().execute(StringCallback), handed on to OkHttp;
// callbacks on the Android main thread, a non-2xx reply goes to onError.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String val) {
            params.put(key, val);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, params);
        }
    }

    public static class RequestCall {
        private final String url;
        private final Map<String, String> params;

        RequestCall(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        public void execute(final StringCallback callback) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            // A null or unparseable url is posted to onError here with a null Call; okhttputils
            // instead throws IllegalArgumentException, from build() for a null url and from
            // execute() for a malformed one.
            if (httpUrl == null) {
                error(callback, null, new IllegalArgumentException("bad url: " + url));
                return;
            }
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                query.addQueryParameter(p.getKey(), p.getValue());
            }
            client.newCall(new Request.Builder().url(query.build()).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            error(callback, call, new IOException("response code " + response.code()));
                            return;
                        }
                        final String body = response.body() == null ? "" : response.body().string();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        error(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private static void error(final StringCallback callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
