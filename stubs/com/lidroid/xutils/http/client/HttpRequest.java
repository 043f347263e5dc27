// Stand-in for xUtils 2 (com.lidroid.xutils) HttpRequest, which is not served: only its HttpMethod
// enum is used.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
