/*
 * Hosts a WebView that shows either a page bundled in the app's assets, a remote URL, or an HTML
 * string passed in the launching Intent, and keeps the title bar in step as the user navigates.
 * Pages that are loaded from assets can call into native code through a JavaScript bridge to open
 * further asset pages, open a video details screen, or pick an identity-card photo. The picked
 * photo comes back through onActivityResult, where it is compressed, uploaded and followed by a
 * reload of the page. A stack of titles is kept alongside the WebView's history so that going back
 * restores the previous page's title.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.request.WebDataVideoDetails;
import com.eltalin.yvliao.utils.CompressImage;
import com.eltalin.yvliao.utils.GlideLoadEngine;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.UriUtils;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 网页
 */
public class WebViewActivity extends BaseActivity {
    /**
     * url is an asset-relative path when isNet is not 1 and a full address when it is 1;
     * complete_url is used only when url is empty.
     */
    private String url, title, complete_url;
    /**
     * Holds one title per page the bridge has opened; the last entry is the title of the page on
     * screen, and it is popped on each back step.
     */
    List<String> titleList;//标题名的集合
    WebView webview;
    private int isNet;
    private volatile boolean localPage;//js 接口只对本地页面开放

    @Override
    protected void initVariables(Intent getIntent) {
        url = getIntent.getStringExtra(EXTRAS_TYPE.TYPE_URL);
        title = getIntent.getStringExtra("title");
        complete_url = getIntent.getStringExtra("complete_url");
        // A missing extra gives 0, which loadData treats as a local asset page.
        isNet = getIntent.getIntExtra("isNet", 0);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_webview);
        webview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.img_left).setOnClickListener(this);
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setUseWideViewPort(true);

        // 设置编码
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        // With the maximum cache size set to Long.MAX_VALUE, the application cache has no
        // practical size limit.
        webSetting.setAppCacheEnabled(true);
        // 是否阻止网络图像
        webSetting.setBlockNetworkImage(false);
        // 设置是否使用 storage API。默认为false。
        webSetting.setDomStorageEnabled(true);

        webSetting.setGeolocationEnabled(true); //启用地理定位

        //隐藏缩放按钮
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources inside an HTTPS page are never loaded.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webview.setWebViewClient(webViewClient);
        // Pages reach the bridge as the global object JYJSInterface; each of its methods returns
        // early unless localPage is set.
        webview.addJavascriptInterface(new JavaScriptinterface(this), "JYJSInterface");
    }

    @Override
    protected void loadData() {
        // Runs before any page loads, so the title from the Intent shows at once and may be null.
        setWebTitle(title);
        // When both url and complete_url are empty, nothing is loaded and the view stays blank.
        if (TextUtils.isEmpty(url)) {//如果url为空，直接加载完整的地址
            if (!TextUtils.isEmpty(complete_url)) {
                webview.loadUrl(complete_url);
                LogUtils.e("webview加载的地址为:" + complete_url);
            }
        } else {
            if (1 == isNet) {
                String type = getIntent().getStringExtra(EXTRAS.TYPE);
                // type is compared only with "data"; any other value, or none, falls back to
                // loading url over the network.
                if (!TextUtils.isEmpty(type) && type.equals(EXTRAS_TYPE.TYPE_DATA)) {
                    String data = getIntent().getStringExtra(EXTRAS.DATA);
                    // With a null base URL the HTML string has no origin of its own, and localPage
                    // stays false, so the bridge stays closed to it.
                    webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                } else {
                    webview.loadUrl(url); //加载网络
                }

            } else {
                // Set before loadUrl so that the flag is already true in case the page calls the
                // bridge before onPageStarted has run.
                localPage = true;
                webview.loadUrl("file:///android_asset/" + url);
                LogUtils.e("webview加载的地址为:" + url);
            }

        }
        titleList = new ArrayList<>();
        // Seeds the title stack with the first page's title, so going back from the first
        // bridge-opened page restores it.
        titleList.add(title); //将标题放入到集合中
    }

    /**
     * 设置标题 标题名
     */
    private void setWebTitle(String titleName) {
        // Null or empty titles pass through unchanged; any other title is trimmed, so "  Home "
        // becomes "Home".
        final String keepTitle = (TextUtils.isEmpty(titleName)) ? titleName : titleName.trim();
        // Posted to the UI thread because openNewPage calls this from the JavaScript thread;
        // setTitle then goes on to trigger onTitleChanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(keepTitle);
            }
        });
    }

    /**
     * 标题栏显示标题；我的佣金页右侧为提现记录，我的积分页右侧为积分商城
     */
    @Override
    protected void onTitleChanged(CharSequence titleName, int color) {
        super.onTitleChanged(titleName, color);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        // Returns when the layout has no tv_title view, and in that case tv_right is left as it
        // is.
        if (tvTitle == null) return;
        tvTitle.setText(titleName);
        String name = String.valueOf(titleName);
        // The right-hand button is visible only for these two exact titles; for any other title it
        // is hidden and its previous listener is left in place.
        tvRight.setVisibility("我的佣金".equals(name) || "我的积分".equals(name) ? View.VISIBLE : View.GONE);
        if ("我的佣金".equals(name)) {
            tvRight.setText("提现记录");
            tvRight.setOnClickListener(new WithdrawalRecordClickListener(this));
        } else if ("我的积分".equals(name)) {
            tvRight.setText("积分商城");
            tvRight.setOnClickListener(new IntegralMallClickListener(this));
        }
    }

    private String weburl;
    WebViewClient webViewClient = new MyWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recomputed on every navigation, so when a local page moves to a remote address the
            // bridge is closed again.
            localPage = url != null && url.startsWith("file:///android_asset/");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL lets the WebView handle the load itself.
            if (url == null) return false;
            try {
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮箱
                        || url.startsWith("tel:")//电话
                        || url.startsWith("dianping://")//大众点评
                        || url.startsWith("baiduboxapp://")//百度app
                        || url.startsWith("baiduboxlite://")
                        ) {
                    // The listed external schemes, such as mail and phone links, are given to
                    // whatever app handles them rather than being loaded in the page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // startActivity throws when no installed app handles the scheme; the link is still
                // consumed, so the page does not try to load it.
                return true;//拦截该链接，但不跳转
            }
            // Every other URL is loaded in this same WebView, and returning true stops the default
            // handling from loading it a second time.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * js与java交互
     */
    class JavaScriptinterface {
        Context context;
        /**
         * These type codes are the values a page passes as the first argument of
         * openNewNativePage.
         */
        public final static String COURSEDETAILS = "1";
        public final static String IDCARD_1 = "2";
        public final static String IDCARD_2 = "3";

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void openNewNativePage(String type, String pageName, String dataStr) {
            // Calls from any page not loaded from the app's assets are ignored.
            if (!localPage) return;
            LogUtils.e("网页数据为" + dataStr);
            String packName = getApplication().getPackageName();
            // A type that matches no code does nothing, and pageName is not read by any branch.
            switch (type) {
                case COURSEDETAILS:
                    // For type "1", dataStr is parsed as JSON into a WebDataVideoDetails, and its
                    // courseId and contentId strings are parsed into longs; for example, courseId
                    // "12" goes into the extra videoInfo as 12L.
                    WebDataVideoDetails webDataVideoDetails = new Gson().fromJson(dataStr, WebDataVideoDetails.class);
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    LogUtils.e("data" + dataStr);
                    LogUtils.e("videoInfo" + webDataVideoDetails.getCourseId());
                    LogUtils.e("id" + webDataVideoDetails.getContentId());
                    intent.putExtra("videoInfo", Long.parseLong(webDataVideoDetails.getCourseId()));
                    intent.putExtra("id", Long.parseLong(webDataVideoDetails.getContentId()));
                    context.startActivity(intent);
                    break;
                case IDCARD_1:
                    // Opens a single-image picker with no camera; the request code 104 marks the
                    // first identity-card side in onActivityResult.
                    Matisse.from((BaseActivity) context).choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)    //最大数量
                            .capture(false)      //照相
                            .captureStrategy(new CaptureStrategy(true, packName))
                            .imageEngine(new GlideLoadEngine())
                            .forResult(104);
                    break;
                case IDCARD_2:
                    // Same picker as type "2", but request code 105 marks the second identity-card
                    // side.
                    Matisse.from((BaseActivity) context).choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)    //最大数量
                            .capture(false)      //照相
                            .captureStrategy(new CaptureStrategy(true, packName))
                            .imageEngine(new GlideLoadEngine())
                            .forResult(105);
                    break;
            }

        }

        /**
         * pageName 页面名<br/>
         * title 标题名<br/>
         *
         * @param title    标题
         * @param pageName 跳转的地址
         */
        @JavascriptInterface
        public void openNewPage(String title, String isShow, String dataStr, String pageName, String isShowBack, String isRefresh, String isNewTitle) {
            // Of the seven arguments, only title and pageName are used; pageName is a path
            // relative to the app's assets.
            if (!localPage) return;
            LogUtils.e("标题为" + title + "!");

            // The title is pushed before the load starts, so the stack gains one entry for each
            // page opened here, and onKeyDown pops them in the same order.
            titleList.add(title);
            LogUtils.e("跳转地址为:" + pageName);
            weburl = pageName;

            setWebTitle(title);
            runOnUiThread(new Runnable() {//js 回调在 JavaBridge 线程,WebView 只能在主线程加载
                @Override
                public void run() {
                    webview.loadUrl("file:///android_asset/" + pageName);
                }
            });

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // For example, with titles [A, B] showing B, a back press goes back in history,
            // removes B, and shows A; the WebView history and the title stack are kept separately,
            // so they match only while pages are opened through openNewPage.
            if (webview.canGoBack()) {
                webview.goBack();
                if (titleList != null && titleList.size() > 0)
                    titleList.remove(titleList.size() - 1);
                if (titleList != null && titleList.size() > 0)
                    setWebTitle(titleList.get(titleList.size() - 1));
                return true;
            } else {
                // After finish the method still falls through to super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public WebView getWebview() {
        return webview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base class is torn down; the view must not be used after
        // this point.
        webview.destroy();
    }

    /**
     * Keys for the Intent extras that carry raw HTML: TYPE selects the load mode and DATA holds
     * the HTML.
     */
    public static class EXTRAS {
        public static final String TYPE = "type";
        public static final String DATA = "data";
    }

    public static class EXTRAS_TYPE {
        public static final String TYPE_URL = "url";
        /**
         * Setting the EXTRAS.TYPE extra to this value, together with isNet set to 1 and a
         * non-empty url, makes loadData render the DATA extra instead of loading url.
         */
        public static final String TYPE_DATA = "data";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // Only the first picked image is handled because of the break below, which matches
                // the picker's limit of one image.
                for (Uri uri : mSelected) {
                    LogUtils.e("获取到的图片地址为:" + uri.getPath());
                    LogUtils.e("获取到的图片地址为:" + uri.getEncodedPath());
                    LogUtils.e("图片地址为:" + UriUtils.uri2File(uri).getPath());
                    LogUtils.e("图片地址为:" + new File(uri.getPath()).getPath());
                    // Compresses the image in place, since the source path and the destination
                    // path are the same file.
                    CompressImage.saveHeadPhoto(UriUtils.uri2File(uri).getPath(), UriUtils.uri2File(uri).getPath());
                    HttpUtils.getInstance().idcardUpdate(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                        @Override
                        public void onStart(Disposable d) {
                            CustomWaitDialogUtil.showWaitDialog(WebViewActivity.this, "头像上传中...", true);
                            ToastUtils.showToast("身份证开始上传");
                        }

                        @Override
                        public void onSuccess(YvLiaoHttpResult o) throws Exception {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传成功");
                            // Reloading lets the page show the new upload state.
                            webview.reload();
                        }

                        @Override
                        public void onFailure(String message) {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传失败!");
                        }
                    }, 1, UriUtils.uri2File(uri));
                    break;
                }
            } else if (requestCode == 105) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                for (Uri uri : mSelected) {
                    LogUtils.e("获取到的图片地址为:" + uri.getPath());
                    LogUtils.e("获取到的图片地址为:" + uri.getEncodedPath());
                    LogUtils.e("图片地址为:" + UriUtils.uri2File(uri).getPath());
                    LogUtils.e("图片地址为:" + new File(uri.getPath()).getPath());
                    CompressImage.saveHeadPhoto(UriUtils.uri2File(uri).getPath(), UriUtils.uri2File(uri).getPath());
                    HttpUtils.getInstance().idcardUpdate(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                        @Override
                        public void onStart(Disposable d) {
                            CustomWaitDialogUtil.showWaitDialog(WebViewActivity.this, "头像上传中...", true);
                            ToastUtils.showToast("身份证开始上传");
                        }

                        @Override
                        public void onSuccess(YvLiaoHttpResult o) throws Exception {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传成功");
                            webview.reload();
                        }

                        @Override
                        public void onFailure(String message) {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传失败!");
                        }
                    }, 2, UriUtils.uri2File(uri));
                    break;
                }
            }

        }


        // Called for every result, so results the code above does not handle still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            // The back arrow in the title bar acts exactly like the hardware back key, so page
            // history and the title stack stay in step.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }
}
