/*
 * Shows one web tab inside a pager. On view creation it reads the tab type from its arguments,
 * configures the WebView with a JavaScript bridge and both clients, then loads the information
 * page, or the activity page when a token and user info exist. The url field is shared state: page
 * starts overwrite it, bridge methods compare it with OWN_PAGES before acting, and visibility
 * changes retry a load while it is empty. Search addresses arrive over EventBus as SearchEventBean
 * while the view exists, and only the tab whose type matches the bean's page type applies them.
 * Image picks the page asks for go out through openImageChooserActivity and come back in
 * onActivityResult.
 */
package com.eltalin.yvliao.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.base.BaseFragmentV3;
import com.eltalin.yvliao.bean.SearchEventBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.widget.scrollablelayoutlib.ScrollableHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing ScrollableContainer lets the parent's ScrollableLayout scroll this tab's WebView
 * through getScrollableView.
 */
public class NewsChildFragment extends BaseFragmentV3 implements ScrollableHelper.ScrollableContainer{


    /**
     * Request code that ties startActivityForResult in openImageChooserActivity to
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /** 本应用的网页;JYJSInterface 只答这里的页面 */
    private static final String OWN_PAGES = "http://app.h5.example:82/";
    /**
     * Tab kind, TYPE_ZX or TYPE_HD; it starts as TYPE_ZX and is replaced from the "type" argument
     * in initArguments before initWebView reads it.
     */
    private int type = 1;

    /**
     * Address of the page last started or requested. It is volatile because bridge methods read it
     * through isOwnPage on the WebView's JavaScript bridge thread, while the client and event
     * handlers write it on the UI thread. An empty value means no page was loaded, which
     * setUserVisibleHint uses to retry.
     */
    private volatile String url = "file:///android_asset/";
    private WebView fragmentNewsChildWv;
    /**
     * Callback from the older openFileChooser overloads, answered with a single Uri.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, answered with a Uri array; onActivityResult answers it
     * first when both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Values used for the "type" argument and carried by SearchEventBean to choose which tab a
     * search targets.
     */
    public class Type {
        public static final int TYPE_ZX = 1;
        public static final int TYPE_HD = 3;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_news_child;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts from here to onDestroyView, so search events only reach this tab
        // while its view and WebView exist.
        EventBus.getDefault().register(this);
        // Order matters: type must be read before initView, because initWebView chooses the start
        // page from it.
        initArguments();
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private String backType = "";
    private String oldUrl = "";

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Any scheme other than http or https, such as tel:, is handed to the system as
        // ACTION_VIEW and reported as handled; http and https return false so the WebView loads
        // them itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //加载新的URL地址
            if(!url.startsWith("http:")&&!url.startsWith("https:")){//跳转到其他页面
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有应用能打开时留在本页
                }
                // True is returned even when no app accepted the intent, so the WebView never
                // tries to render a scheme it cannot load.
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every started address, including links and redirects inside the page, is recorded
            // here; isOwnPage checks this value.
            NewsChildFragment.this.url = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (url == null) {
                return;
            }
        }

        // These overloads carry no @Override; older WebView versions look them up by name. Each
        // stores the single-Uri callback and opens the image picker.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        // Returning true tells the WebView that this client owns filePathCallback and will answer
        // it, which onActivityResult does.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    };

    /** 正显示的是本应用的网页 */
    private boolean isOwnPage() {
        return url.startsWith(OWN_PAGES);
    }

    /**
     * js调用原生发消息的方法
     */
    public class JYJSInterface {

        /**
         * Like the page-opening methods below, sayHello returns silently unless isOwnPage holds;
         * it then shows the text as a long toast.
         */
        @JavascriptInterface
        public void sayHello(String messgae) {
            if (!isOwnPage()) {
                return;
            }
            Toast.makeText(getContext(), messgae, Toast.LENGTH_LONG).show();
        }


        /**
         * An empty or null type does nothing; type "1" dials, any other value opens messaging. In
         * both cases number is appended unchanged after tel: or smsto:.
         */
        @JavascriptInterface
        public void openNewNativePage( String name,String type,String number){
            if (!isOwnPage()) {
                return;
            }
            // type 为 "1" 时打开拨号界面，否则打开短信界面

            if (!TextUtils.isEmpty(type)){
                if (type.equals("1")){
                    //跳转拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                    startActivity(intent);

                }else {//跳转到短信界面
                    Uri smsToUri = Uri.parse("smsto:"+number);
                    Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    // The messaging screen opens with an empty sms_body extra.
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
            }
        }




        /**
         * 跳转原生页面
         * @param title 标题
         * @param isNet 是否是网络地址
         * @param needLocation 是否需要定位
         * @param url 跳转的地址
         */
        @JavascriptInterface
        public void openNewPage( String title,int isShowBack,int isNet,String url,int needLocation){
            if (!isOwnPage()) {
                return;
            }
            // Extras are passed under fixed keys to WebViewActivityV2; this overload also sets
            // isShowShare to 1, which the seven-argument overload does not.
            Intent intent = new Intent(getContext(), WebViewActivityV2.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            intent.putExtra("isShowShare",1);
            startActivity(intent);
        }
        
        @JavascriptInterface
        public void openNewPage( String title,int isShowBack,int isNet,String url,int needLocation,String data,String backType){
            if (!isOwnPage()) {
                return;
            }
            // Before opening the page, the caller's backType and the target url are stored in this
            // fragment's fields.
            NewsChildFragment.this.backType = backType;
            NewsChildFragment.this.oldUrl = url;
            Intent intent = new Intent(getContext(), WebViewActivityV2.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            intent.putExtra("data",data);
            startActivity(intent);
        }

        @JavascriptInterface
        public void closePage(String s) {
            if (!isOwnPage()) {
                return;
            }
            // Finishes the whole hosting activity, not just this tab.
            getActivity().finish();
        }

        @JavascriptInterface
        public void passThrough(String method, String params) {
            if (TextUtils.isEmpty(method)) {
                return;
            }
        }
    }

    private void initData() {
        initNews();
    }


    /**
     * Without arguments, type keeps its field default TYPE_ZX; with arguments but no "type" key,
     * the getInt default also gives TYPE_ZX.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", Type.TYPE_ZX);
        }
    }

    private void initView() {
        // mView is the root view held by the base class; the WebView must be found before
        // initWebView configures it.
        fragmentNewsChildWv = (WebView) mView.findViewById(R.id.fragment_news_child_wv);

        initWebView();
    }

    /**
     * Applies the settings, registers the bridge under the name JYJSInterface, attaches both
     * clients, and then picks the first page from type.
     */
    private void initWebView() {
        WebSettings settings = fragmentNewsChildWv.getSettings();
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache, including the
        // reload in onResume.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);// 是否支持缩放
        settings.setDisplayZoomControls(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation paths are private app directories that getDir
        // creates on first use.
        settings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The bridge is added before the first loadUrl below, so the start page can already call
        // it.
        fragmentNewsChildWv.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        fragmentNewsChildWv.setWebViewClient(mWebViewClient);
        fragmentNewsChildWv.setWebChromeClient(mWebChromeClient);

        // 使用软件渲染
        fragmentNewsChildWv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only when AppUtils reports a debug
            // build.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources on https pages; the app's own pages use plain http.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }if (type == Type.TYPE_ZX) {
            url = "http://app.h5.example:82/jhyd/active/#/information/v3?sysCustomer=ptl-jhydian&app=android";
            fragmentNewsChildWv.loadUrl(url);
        }else {
            if (!TextUtils.isEmpty(APP.getToken()) && APP.getUserinfo() != null) {
                url = "http://app.h5.example:82/jhyd/active/#/active/v3?sysCustomer=ptl-jhydian&app=android&username=" + APP.getUserinfo().getUser().getUsername();
                LogUtils.eTag("活动",url);
                fragmentNewsChildWv.loadUrl(url);
            }else {
                url = "";
            }
        }

    }

    /**
     * The pager can call this before the view exists, hence the WebView null check. It loads only
     * while url is empty, which initWebView leaves when the activity tab had no token or user
     * info; the branches repeat initWebView's choice of page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (fragmentNewsChildWv != null &&  TextUtils.isEmpty(url)) {
                if (type == Type.TYPE_ZX) {
                    url = "http://app.h5.example:82/jhyd/active/#/information/v3?sysCustomer=ptl-jhydian&app=android";
                    fragmentNewsChildWv.loadUrl(url);
                }else {
                    if (!TextUtils.isEmpty(APP.getToken()) && APP.getUserinfo() != null) {
                        url = "http://app.h5.example:82/jhyd/active/#/active/v3?sysCustomer=ptl-jhydian&app=android&username=" + APP.getUserinfo().getUser().getUsername();
                        LogUtils.eTag("活动",url);
                        fragmentNewsChildWv.loadUrl(url);
                    }else {
                        url = "";
                    }
                }


            }
        }
    }

    /**
     * 搜索返回
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(SearchEventBean bean) {
        // Both tab instances receive every SearchEventBean and the page type selects one. For
        // example, a bean posted with TYPE_HD (3) is ignored by the TYPE_ZX (1) tab.
        if (bean.getPageType() == type) {
            url = bean.getUrl();
            fragmentNewsChildWv.loadUrl(url);
            // Search addresses share everything before '#' with the start pages, so loadUrl may
            // act only as an in-page hash change; the reload 200 ms later makes the page load
            // afresh under the new address.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragmentNewsChildWv != null) {
                        fragmentNewsChildWv.reload();
                    }
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean bean) {
    }


    /**
     * Opens a system chooser for any openable image; the pick returns to onActivityResult under
     * FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 选好的图片交回网页;取消时交回空值,网页的选择框才能再次使用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // A cancelled pick, a non-OK result or a missing intent all become null. After one pick,
        // the newer callback gets a one-element array holding the content Uri, and the older
        // callback gets the Uri itself.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Clearing after use means each callback is answered once; the page's next request
            // stores a new one.
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    private void initNews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView and its JavaScript timers, then reloads, so the page is refreshed
        // each time the fragment resumes, for example on return from WebViewActivityV2.
        if (fragmentNewsChildWv != null){
            fragmentNewsChildWv.onResume();
            fragmentNewsChildWv.resumeTimers();
            fragmentNewsChildWv.reload();
        }
    }


    @Override
    public View getScrollableView() {
        // Null until initView has run.
        return fragmentNewsChildWv ;
    }
}
