/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself and returning
 * true so the system does not hand it off.
 */
package com.eltalin.yvliao.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 默认的 WebViewClient:页面内的链接都在当前 WebView 中打开
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
