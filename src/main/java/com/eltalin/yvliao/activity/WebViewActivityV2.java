/*
 * Hosts one WebView page, either a remote address or a bundled asset page chosen by intent extras.
 * It also exposes a JavaScript bridge that lets the page open further instances of this same
 * screen, dial or text, close itself, pick and upload an image, and report an event that drives a
 * native sign-up button. onCreate reads the extras, builds the URL, configures and loads the
 * WebView, and wires the buttons. onPageStarted recomputes ownPage through isOwnPage on each
 * navigation, and the acting bridge methods check that flag. Sign-up state flows from
 * jsInvokeMethod into baoMingJsBean, then getActivityDetails, then the button, dialog, SMS code
 * and submit calls. Image upload flows from UploadImage, which stores imageKey, through the picker
 * result in onActivityResult and compression to uploadImage, which hands the URL back to the page.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.ActivityDetailsBean;
import com.eltalin.yvliao.bean.AreaBean;
import com.eltalin.yvliao.bean.BaoMingJsBean;
import com.eltalin.yvliao.bean.BaoMingResultBean;
import com.eltalin.yvliao.bean.UploadImageBean;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.factory.DialogFactory;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ImagePathUtils;
import com.eltalin.yvliao.utils.ImageUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Each instance shows one page; the bridge and the points-shop button launch further instances of
 * this class using the EXTRA_CODE keys.
 */
public class WebViewActivityV2 extends BaseActivity {
    private WebView webView;
    /**
     * Placeholder only: onCreate overwrites it in both branches before initWebView loads it.
     */
    private String url = "file:///android_asset/";
    private ImageView img_left;
    private String title;
    private TextView tv_title;
    public static String photoPath;

    /**
     * Written, together with oldUrl, by the seven-argument openNewPage bridge call.
     */
    private String backType = "";

    private Handler handler = null;
    private String oldUrl = "";
    private String pageCode;
    private TextView view_xuni, tvBaoming;
    private ImageView ivFenxiang;
    private volatile boolean ownPage = true;//js 接口只对自家页面开放,见 isOwnPage

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_v2);
        // Registration lets EventMessage receive ACTIVITY_SUCCESS; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        webView = findViewById(R.id.wv_ad);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        view_xuni = (TextView) findViewById(R.id.view_xuni);
        tvBaoming = (TextView) findViewById(R.id.tv_baoming);
        system_bar_tint = (LinearLayout) findViewById(R.id.system_bar_tint);
        ivFenxiang = (ImageView) findViewById(R.id.iv_fenxiang);

        title = getIntent().getStringExtra(EXTRA_CODE.S_TITLE);
        tv_title.setText(title);

        // The share icon appears only when the extra is exactly 1; a missing extra defaults to 0
        // and leaves it hidden.
        if (getIntent().getIntExtra(EXTRA_CODE.S_SHOWSHARE, 0) == 1) {
            ivFenxiang.setVisibility(View.VISIBLE);
        }


        // The spacer view is shown only when a navigation bar is detected, so page content is not
        // covered by it.
        if (checkDeviceHasNavigationBar(WebViewActivityV2.this)) {
            view_xuni.setVisibility(View.VISIBLE);
        } else {
            view_xuni.setVisibility(View.GONE);
        }

        int isNet = 1;
        try {
            isNet = getIntent().getIntExtra(EXTRA_CODE.I_IS_NET, 1);
        } catch (Exception e) {
        }

        if (1 == isNet) {
            url = getIntent().getStringExtra(EXTRA_CODE.S_URL);
        } else {
            /**
             * 本地地址得加此路径！
             */
            url = "file:///android_asset/" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
        }

        try {
            pageCode = getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE);
        } catch (Exception e) {
            pageCode = "";
        }

        try {
            // Any value other than 1 hides the back arrow; INVISIBLE keeps its layout space so the
            // title does not shift.
            if (1 != getIntent().getIntExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1)) {
                img_left.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }


        // Order matters: initWebView loads url, so url must be settled above, and initRightButton
        // reads the title text set at the top of onCreate.
        initWebView();
        handler = new Handler();
        initListener();

        initRightButton();
    }

    private TextView tv_right;
    private List<AreaBean.DataBean> mAreaData;

    /**
     * 判断 是否要显示 right button(右边有个按钮点击后进入其他界面)
     */
    private void initRightButton() {
        // The decision rests on the displayed title text, so a different title string means no
        // right button.
        if (tv_title.getText().toString().equals("积分商城")) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("积分订单");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
                    // The orders page is opened as a local asset (isNet 0), with query parameters
                    // built from the App_URL string resource, the login token and the current
                    // username.
                    String url = "jifen_mall_h5/orderList.html?u=" + getResources().getString(R.string.App_URL)
                            + "/shop/integral/&jf_url=" + getResources().getString(R.string.App_URL) + "&jf_code=ptl-jhydian&token="
                            + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername();

                    intent.putExtra(EXTRA_CODE.S_URL, url);
                    intent.putExtra(EXTRA_CODE.S_TITLE, "积分订单");
                    intent.putExtra(EXTRA_CODE.I_IS_NET, 0);
                    intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1);
                    intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, 0);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 获取国家地区码
     */
    private void initAreaCode() {
        // Runs only when the sign-up button is offered as enabled; mAreaData stays null on
        // failure, a status other than 1 or a parse error, and is passed to the dialog as it is.
        NetActions.getAreaList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.blankj.utilcode.util.LogUtils.eTag("国家地区", responseInfo.result);
                try {
                    AreaBean areaBean = new Gson().fromJson(responseInfo.result,
                            AreaBean.class);
                    if (areaBean.getStatus() == 1&&areaBean.getData()!=null) {
                        mAreaData = areaBean.getData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 检测是否底部含有物理按键
     */
    public boolean checkDeviceHasNavigationBar(Context context) {

        // The framework resource config_showNavigationBar gives the starting answer; the system
        // property qemu.hw.mainkeys then overrides it, with "1" meaning hardware keys (no bar) and
        // "0" meaning a bar. Any other value or a reflection failure keeps the resource value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }

    private LinearLayout system_bar_tint;
    private String addr;
    private BaoMingJsBean baoMingJsBean;
    private ActivityDetailsBean activityDetailsBean;
    private void initListener() {

        // The on-screen arrow takes the same path as the hardware back key in onKeyDown.
        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivityV2.this.onBackPressed();
            }
        });

        // The dialog's submit goes to activityNext and its SMS button to getBaoMingSmsCode; both
        // depend on baoMingJsBean having been set by jsInvokeMethod.
        tvBaoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.createBaoMingDialog(WebViewActivityV2.this, new DialogFactory.BaomingLintener() {
                    @Override
                    public void onSubmit(Dialog dialog, String phone, String code, String name) {
                         activityNext( dialog,  phone,  code,  name);
                    }

                    @Override
                    public void onSendSmsClick(Dialog dialog, String phone, TextView tvTimeCount,String telCode) {
                        getBaoMingSmsCode( phone,  tvTimeCount,  telCode);
                    }
                },mAreaData);
            }
        });


        // Shares the address this screen was opened with and its title, not the page currently
        // shown if the user has navigated inside the WebView.
        ivFenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new RewritePopwindow(WebViewActivityV2.this, url,
                        "https://liangchan.apk4399.com/ruanjiandi/d/file/collect/ios/2020/07-18/5f1305312abf073788.jpg",
                        title, "", 4).show();
            }
        });
    }

    /**
     * Requires baoMingJsBean and activityDetailsBean to be loaded already. A top-level status of 1
     * with info status 1 means the sign-up is complete. A top-level status of 1 with any other
     * info status hands the entered data and the server's payment info to BaoMingActivity. Any
     * other top-level status shows the server error and keeps the dialog open.
     */
    private void activityNext(Dialog dialog, String phone, String code, String name) {
        NetActions.activityBaoMing(baoMingJsBean.getActiveId() + "", code, name, phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.blankj.utilcode.util.LogUtils.eTag("报名", responseInfo.result);
                try {
                    BaoMingResultBean baoMingResultBean = new Gson().fromJson(responseInfo.result, BaoMingResultBean.class);
                    if (baoMingResultBean.getStatus() == 1) {
                        if (baoMingResultBean.getInfo().getStatus() != null
                                && baoMingResultBean.getInfo().getStatus() - 1 == 0) {
                            ToastUtils.showToast("报名成功");
                            tvBaoming.setText("您已报名");
                            tvBaoming.setEnabled(false);

                            if (webView != null) {
                                // Resumes the view and its JavaScript timers in case they were
                                // paused, then reloads so the page reflects the new sign-up state.
                                webView.onResume();
                                webView.resumeTimers();
                                webView.reload();
                            }
                            // Broadcasts to other EventBus subscribers so their pages refresh as
                            // well.
                            EventBus.getDefault().post(new EventBean(EventBean.H5_REFRESH, ""));
                        } else {
                            Intent intent = new Intent(WebViewActivityV2.this, BaoMingActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("smsCode", code);
                            intent.putExtra("name", name);
                            intent.putExtra("activeId", baoMingJsBean.getActiveId());
                            intent.putExtra("details", activityDetailsBean.getInfo());
                            intent.putExtra("payData", baoMingResultBean.getInfo());
                            WebViewActivityV2.this.startActivity(intent);
                        }

                        // The dialog closes only on a top-level status of 1, whichever branch ran.
                        dialog.dismiss();
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(baoMingResultBean.getError());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 活动报名获取验证码
     *
     * @param tvSmsCode
     */
    final void getBaoMingSmsCode(String phone, TextView tvSmsCode,String telCode) {
        // Does nothing until a page has reported an activity with a non-empty id.
        if (baoMingJsBean != null && !TextUtils.isEmpty(baoMingJsBean.getActiveId())) {

            HttpUtils.getInstance().getBaoMingTelcode(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onSuccess(YvLiaoHttpResult result) throws Exception {
                    ToastUtils.showToast("验证码已发送,请注意查收");
                    // interval with take(60) emits ticks 0 through 59 once per second. Tick 0
                    // shows 59 seconds left and tick 58 shows 1. Tick 59 restores the label and
                    // makes a click call this method again. Until then each tick replaces the
                    // click listener with one that only toasts the remaining seconds.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(60)
                            .compose(new RxManager(WebViewActivityV2.this).setIoManager())
                            .subscribe(tick -> {

                                if (tick == 59) {
                                    tvSmsCode.setText("获取验证码");
                                    tvSmsCode.setOnClickListener(view -> {
                                        getBaoMingSmsCode(phone, tvSmsCode,telCode);
                                    });

                                } else {
                                    tvSmsCode.setText("还剩" + (59 - tick) + "秒");
                                    tvSmsCode.setOnClickListener(v -> {
                                        ToastUtils.showToast(59 - tick + "秒后可重新发送");
                                    });
                                }
                            });
                }
            }, phone, baoMingJsBean.getActiveId(),telCode);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The single-Uri callback serves the legacy openFileChooser overloads and the array callback
     * serves onShowFileChooser; onActivityResult answers whichever is set.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * 初始化WEB
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        // Zoom is first enabled and then disabled further down; the later calls win, so zoom ends
        // up off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);//不开放文件访问(android_asset 下的本地页面照样可打开)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages call these methods through the global name JYJSInterface; the methods that act
        // check ownPage first.
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page contents is enabled only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
        webView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("file:")) {    //其他协议以app打开,本地页面在本页打开

                // Any scheme other than http, https or file is handed to another app, e.g. "tel:"
                // or "smsto:" links. Returning true keeps the WebView from loading it, and a
                // missing handler app is silently ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            // false lets the WebView load http, https and file addresses itself, inside this
            // screen.
            return false;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Bridge access follows the page that is currently loading, so navigating to another
            // site closes the bridge for that page.
            ownPage = isOwnPage(url);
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

        // Shows page alerts as a native dialog that cannot be cancelled, so result.confirm is only
        // reached through the button. Returning true tells the WebView the alert has been handled.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // 构建一个Builder来显示网页中的对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;

        }

        @Override
        public void onReceivedTitle(WebView view, String titles) {
            if (url == null) {

            } else {

            }
        }

        // These overloads are not overrides: older WebView versions call them by name before
        // onShowFileChooser existed, and each one only stores the callback and opens the picker.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;

            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // Returning true commits to answering uploadMsg later, which onActivityResult does under
        // FILE_CHOOSER_RESULT_CODE.
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = uploadMsg;
            openImageChooserActivity();
            return true;
        }
    };

    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * 本地页面,或与打开时的页面同一网站(协议、主机、端口相同)的页面
     */
    private boolean isOwnPage(String pageUrl) {
        // Returns true for asset pages, or when the starting address begins with "http" and the
        // page has the same scheme and authority. Because && binds tighter than ||, the asset case
        // needs no other check. Authority strings are compared literally, so the same host with an
        // explicit ":443" on only one side counts as different. A null url becomes "null", so only
        // asset pages pass.
        Uri page = Uri.parse(pageUrl), start = Uri.parse(String.valueOf(url));
        return pageUrl.startsWith("file:///android_asset/") || String.valueOf(url).startsWith("http")
                && TextUtils.equals(page.getScheme(), start.getScheme()) && TextUtils.equals(page.getAuthority(), start.getAuthority());
    }

    private void openImageChooserActivity() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened as a
        // stream; the request code routes the result to the WebView callbacks.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    private static Activity activity;
    /*********
     * 拍照后照片文件
     */
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();
    /*********
     * 调用照相机返回图片文件
     */
    private final static int PHOTO_REQUEST_TAKEPHOTO = 1;
    /*********
     * 调用图库返回图片文件
     */
    private final static int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 照片裁剪后的图片文件
     */
    private final static int PHOTO_REQUEST_CUT = 3;
    /**
     * 照片的名字
     */
    private static String imageName;
    public static final int OPEN_CANMER = 2222;


    /**
     * Used by the UploadImage bridge; request code 103 routes the picked image to the compression
     * and upload path, and a missing picker app is swallowed.
     */
    private void openPicture() {
        try {
            Intent intent = new Intent();
            // 调用所有图片
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 103);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {//网页选择的文件交回网页,取消时交回 null
            // Cancelling or a result without data yields null, which tells the page no file was
            // chosen; each callback is cleared after use so it is answered only once.
            Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Only request 103 is handled here; if no file path can be resolved, the case falls
        // through to default and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103://选择文件


                    // The content Uri from the picker is turned into a file path because Luban and
                    // the upload take a File.
                    String realPathFromUri = ImageUtil.getImageAbsolutePath(WebViewActivityV2.this, data.getData());
                    if (!TextUtils.isEmpty(realPathFromUri)) {
                        File file = new File(realPathFromUri);

                        LogUtils.eTag("选择的相册", file.getAbsolutePath());
                        // ignoreBy(100) leaves files of 100 KB or less uncompressed, and the
                        // filter also exempts GIFs and empty paths; the resulting file goes to
                        // uploadImage.
                        Luban.with(this)
                                .load(file)
                                .ignoreBy(100)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                })
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        Log.e("测试", "开始");
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        uploadImage(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("测试", "失败");
                                    }
                                }).launch();


                        break;
                    }

                default:
                    break;
            }
        }


        // The superclass still receives every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * file01:身份证正面;file02:身份证反面;file03:营业执照
     */
    private String imageKey;
    /**
     * Relies on imageKey having been set by the UploadImage bridge before the picker opened. With
     * info status 1, the URL field matching the key is passed back as one string "url,key", e.g.
     * URL U and key file02 give getImage('U,file02'). A key other than the three listed sends
     * nothing.
     */
    public void uploadImage(File file) {
        NetActions.imageUpload(imageKey, file, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.blankj.utilcode.util.LogUtils.eTag("上传图片返回", responseInfo.result);
                try {
                    UploadImageBean uploadImageBean = new Gson().fromJson(responseInfo.result, UploadImageBean.class);
                    if (uploadImageBean != null) {
                        if (uploadImageBean.getStatus() != null && uploadImageBean.getStatus() - 1 == 0) {
                            switch (imageKey) {
                                case "file01":
                                    webView.loadUrl("javascript:getImage('" + uploadImageBean.getInfo().getIdcard_01() + "," + imageKey + "');");
                                    break;
                                case "file02":
                                    webView.loadUrl("javascript:getImage('" + uploadImageBean.getInfo().getIdcard_02() + "," + imageKey + "');");
                                    break;
                                case "file03":
                                    webView.loadUrl("javascript:getImage('" + uploadImageBean.getInfo().getComBusinessUrl() + "," + imageKey + "');");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only transport failures produce a toast; a response with a status other than 1
                // or a parse error stays silent.
                com.blankj.utilcode.util.ToastUtils.showShort("上传照片失败");
            }
        });
    }

    /**
     * The pattern is month, day, hour, minute, second and then milliseconds with at least two
     * digits, so month 03, day 05, 14:07:09 and 123 ms give "0305140709123".
     */
    public String getNowTime() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSS");
        return formatter.format(curDate);
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregistering here balances the registration in onCreate; destroying the WebView releases
     * its resources with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * Applies the same completed sign-up state as the success branch of activityNext, for an
     * ACTIVITY_SUCCESS posted through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        if (eventBean.getTypeNum() == EventBean.ACTIVITY_SUCCESS) {
            tvBaoming.setText("您已报名");
            tvBaoming.setEnabled(false);

            if (webView != null) {
                webView.onResume();
                webView.resumeTimers();
                webView.reload();
            }
            EventBus.getDefault().post(new EventBean(EventBean.H5_REFRESH, ""));
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * These methods run on a WebView background thread, which is why view work in jsInvokeMethod
     * and UploadImage is posted with runOnUiThread.
     */
    public class JYJSInterface{
        @android.webkit.JavascriptInterface
        public  void sayHello(String string){
            if (!ownPage) return;
            Toast.makeText(getApplicationContext(),string, Toast.LENGTH_LONG).show();

        }

        /**
         * @param title
         * @param type  1打电话  其他发短信
         * @param phone
         */
        @android.webkit.JavascriptInterface
        public void openNewNativePage(String title,String type,String phone){
            if (!ownPage) return;
            // Type "1" opens the dialer, any other non-empty type opens an SMS compose screen with
            // an empty body, and an empty or null type does nothing.
            if(!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    Intent local = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(local);
                }else{
                    Uri smsToUri = Uri.parse("smsto:" + phone);
                    // 2.创建intent
                    Intent inent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    // 3.设置短信内容
                    inent.putExtra("sms_body", "");
                    // 4.跳转
                    startActivity(inent);
                }
            }
        }

        @android.webkit.JavascriptInterface
        public  void openNewPage(String title,int isShowBack,int isNet, String url,int needLocation) {
            if (!ownPage) return;
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL,url);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET,isNet );
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
                startActivity(intent);

        }

        @android.webkit.JavascriptInterface
        public  void openNewPage(String title,int isShowBack,int isNet, String url,int needLocation,String data,String backType) {
            if (!ownPage) return;
            // Besides launching the page, this overload records backType and the target url on the
            // current instance and forwards data as an extra.
            WebViewActivityV2.this.backType = backType;
            oldUrl = url;

            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL,url);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET,isNet );
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
            intent.putExtra("data",data);

            startActivity(intent);

        }

        @android.webkit.JavascriptInterface
        public void closePage(String type) {
            // Finishes this screen whatever type is passed.
            if (!ownPage) return;
            WebViewActivityV2.this.finish();
        }

        @android.webkit.JavascriptInterface
        public void passThrough(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
        }

        /**
         * @param action 为 "cgeActiveBtn" 时，obj 为活动信息的 JSON
         * @param obj
         */
        @android.webkit.JavascriptInterface
        public void jsInvokeMethod(String action, String obj) {
            // Only action "cgeActiveBtn" is handled. Gson returns null for null or empty input,
            // which hides the sign-up button. Malformed JSON is swallowed and leaves the earlier
            // state unchanged.
            if (!ownPage) return;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("cgeActiveBtn")) {
                LogUtils.eTag("数组元素", obj);
                try {
                    baoMingJsBean = new Gson().fromJson(obj, BaoMingJsBean.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (baoMingJsBean!=null) {
                                getActivityDetails();
                            }else{
                                tvBaoming.setVisibility(View.GONE);
                            }
                        }
                    });



                } catch (Exception e) {
                }
            }

        }

        /**
         * @param type 1:打开相册
         * @param key  file01:身份证正面;file02:身份证反面;file03:营业执照
         */
        @android.webkit.JavascriptInterface
        public void UploadImage(int type, String key) {
            // The key must be stored before the picker opens so uploadImage can tag the returned
            // URL; any type other than 1 is ignored.
            if (!ownPage) return;
            //打开相册

            if (1 == type) {
                imageKey = key;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openPicture();
                    }
                });

            }


        }
    }

    /**
     * On status 1, the image URL reported by the page is copied into the details, which later
     * travel to BaoMingActivity. When sign-up is required, the button shows either an enabled
     * offer (which also loads area codes) or a disabled already-joined label. When it is not
     * required, the button is hidden unless the user has already joined. Failures leave the button
     * as it was.
     */
    private void getActivityDetails() {

        NetActions.getActivityDetails(baoMingJsBean.getActiveId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("活动详情", responseInfo.result);
                try {
                    activityDetailsBean = new Gson().fromJson(responseInfo.result, ActivityDetailsBean.class);
                    if (activityDetailsBean != null) {
                        if (activityDetailsBean.getStatus() == 1) {
                            activityDetailsBean.getInfo().setImgUrl(baoMingJsBean.getImgUrl());
                            if (activityDetailsBean.getInfo().getNeedSignUp() == 1) {
                                tvBaoming.setVisibility(View.VISIBLE);
                                if(activityDetailsBean.getInfo().getJoinState()==1){
                                    tvBaoming.setText("您已报名");
                                    tvBaoming.setEnabled(false);
                                }else{
                                    tvBaoming.setText("我要报名");
                                    tvBaoming.setEnabled(true);

                                    initAreaCode();
                                }

                            } else {
                                tvBaoming.setVisibility(View.GONE);
                                if (activityDetailsBean.getInfo().getJoinState() == 1) {
                                    tvBaoming.setVisibility(View.VISIBLE);
                                    tvBaoming.setText("您已报名");
                                    tvBaoming.setEnabled(false);
                                }
                            }
                        }


                    }
                } catch (Exception e) {

                    LogUtils.eTag("出差", e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public class S_ACTIVITY_CODE {
        public static final String START = "start";
    }

    /**
     * These keys are shared by every launcher of this screen and by onCreate; the meaning of S_URL
     * depends on I_IS_NET.
     */
    public class EXTRA_CODE {
        public static final String S_URL = "url";
        public static final String I_IS_NET = "isNet";
        public static final String S_TITLE = "title";
        public static final String I_IS_SHOW_BACK = "isShowBack";
        public static final String S_ACTIVITY = "activity";
        public static final String S_PAGE_CODE = "pageCode";
        public static final String I_NEED_LOCATION = "needLocation";
        public static final String S_SHOWSHARE = "isShowShare";

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent straight to onBackPressed, so the WebView's own
        // history is not walked here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
