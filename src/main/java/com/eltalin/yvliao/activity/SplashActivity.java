/*
 * Full-screen launch screen that decides when and where to go next. loadData initialises settings,
 * starts the splash-image and WeChat-id requests, and, when no isInstall flag is stored, shows an
 * agreement popup whose links open agreement pages in WebViewActivity. Every route to the main
 * screen goes through startMainActivity, which does nothing until isInstall is true. On first
 * install, therefore, only the popup's confirm button leaves this screen; otherwise a missing
 * image, a failure, or a 2-second timer after a new image moves on. The main screen class is
 * picked from the system version metadata.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivity;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.bean.RichTextBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.OkHttpCallBack;
import com.eltalin.yvliao.net.OkHttpUtils;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.rsponse.ProtocolBean;
import com.eltalin.yvliao.rsponse.SplashImage;
import com.eltalin.yvliao.rsponse.WxPayInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SharedPreferenceUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.SysSettingUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.AgreementPop;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

public class SplashActivity extends BaseActivity {

    private ImageView iv_splash;
    private SharedPreferenceUtils sharePreferenceUtils;
    //协议名称
    private String name = "";
    //协议的id
    private int id = 0;
    private AgreementPop agreementPop;
    /**
     * This flag gates startMainActivity. It is loaded from SPUtils and set true only by the
     * popup's confirm button.
     */
    private boolean isInstall=false;//是否首次安装



    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Applied before the layout is set, so the splash image is laid out under a transparent or
        // translucent status bar.
        fullScreen(this);
        setContentView(R.layout.activity_splash);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        sharePreferenceUtils = new SharedPreferenceUtils(this);
    }

    @Override
    protected void loadData() {
         SysSettingUtil.initSetting();//初始化设置
        initPop();
    }

    private void initPop() {
        // getBoolean gives false when the key was never stored, which is the first-install case.
        isInstall = SPUtils.getInstance().getBoolean("isInstall");//读取是否首次安装
        // Image loading starts before the popup, so both run together. Its callbacks reach
        // startMainActivity, which returns early until isInstall is set.
        initFlashImg();
        if (!isInstall) { /*首次安装*/
            agreementPop = new AgreementPop(this);
            agreementPop.show();
            initPopClick();
        }
    }

    private void initPopClick() {
        if (agreementPop != null) {

            agreementPop.setOnPopConfirmListener(new AgreementPop.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    // The flag is saved before navigating, so later launches skip the popup and
                    // startMainActivity's gate passes.
                    isInstall = true;
                    SPUtils.getInstance().put("isInstall", isInstall);
                    startMainActivity();
                }
            });
            agreementPop.setOnPopCancelListener(new AgreementPop.OnCancelClickListener() {
                @Override
                public void onClick() {
                    // Cancel closes the splash without saving the flag, so the popup appears again
                    // on the next launch.
                    finish();
                }
            });
            agreementPop.setOnPolicyClickListener(new AgreementPop.OnPolicyClickListener() {
                @Override
                public void onClick() {
                    // The policy link requests agreement 7 through getXieYi.
                    if("jhyd".equals("jhyd")){
                        getXieYi(7);
                    }else{
                        getRichText("隐私政策");
                    }
                }
            });
            agreementPop.setOnServiceClickListener(new AgreementPop.OnServiceClickListener() {
                @Override
                public void onClick() {
                    // The service link requests agreement 1 through getXieYi.
                    if("jhyd".equals("jhyd")){
                        getXieYi(1);
                    }else{
                        getRichText("用户协议");
                    }
                }
            });
        }
    }

    private void getXieYi(int i) {
        // Sends the agreement number as a string. A usable reply opens WebViewActivity with the
        // HTML passed inline as an extra rather than loaded from a page address.
        NetActions.getRichText(i+"",new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("协议",responseInfo.result);

                RichTextBean protocolBean = RichTextBean.fromJson(responseInfo.result);
                // Status 1 means success. Only the first item is shown, and only when both its
                // content and title are non-empty; otherwise nothing opens. An empty or non-JSON
                // reply gives null.
                if (protocolBean != null && 1 == protocolBean.getStatus()) { //成功返回的状态码
                    if (protocolBean.getData() != null&&protocolBean.getData().size()>0) {
                        // A null first item ends the handling here; later items are never checked.
                        if (protocolBean.getData().get(0)==null) return;
                            if(!TextUtils.isEmpty(protocolBean.getData().get(0).getDetailContent())
                                    &&!TextUtils.isEmpty(protocolBean.getData().get(0).getTitle())){
                                String detailContent = protocolBean.getData().get(0).getDetailContent();
                                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                                intent.putExtra("url", "1");
                                intent.putExtra("data", getHtmlData(detailContent));
                                intent.putExtra("type", "data");//加载自定义html文本
                                intent.putExtra("title", protocolBean.getData().get(0).getTitle());
                                intent.putExtra("isNet", 1);
                                intent.putExtra("isShowBack", 1);
                                intent.putExtra("needLocation", 0);
                                startActivity(intent);
                            }

                        }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged, and the popup stays open.
                Log.e("协议1",s);
            }
        });
    }
    /**
     * Wraps body HTML in a page with a device-width viewport and an img rule capping width at
     * 100%, so images scale to the screen. Example: "<p>x</p>" becomes the head string, then
     * "<p>x</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    /**
     * 获取协议的详情，跳转
     *
     * @param type
     */
    private void getRichText(final String type) {
        // Fixed form fields: a customer code, label 2, and the first page of up to 20 items.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sysCustomer", "ptl-jhydian");
        builder.add("label", "2");
        builder.add("page", "1");
        builder.add("size", "20");
        FormBody body = builder.build();

        OkHttpUtils.SendRequestPOSTMethod(this, getString(R.string.RICH_URL), body, new OkHttpCallBack() {
            @Override
            public void Success(String jsonData) {
                if (jsonData == null) return;
                Gson gson = new Gson();
                ProtocolBean protocolBean = gson.fromJson(jsonData, ProtocolBean.class);
                if (protocolBean == null) return;
                if (protocolBean.getData() != null&&protocolBean.getData().size()>0) {
                    if (1 == protocolBean.getStatus()) {
                        // Looks for the entry whose name equals type. The first match sets id and
                        // name, which initWebView reads, so both must be set before it is called.
                        // A null entry ends the search early.
                        for (int i = 0; i < protocolBean.getData().size(); i++) {
                            if (protocolBean.getData().get(i)==null) return;
                            if (type.equals(protocolBean.getData().get(i).getName())) {
                                //赋值id
                                id = protocolBean.getData().get(i).getId();
                                name = protocolBean.getData().get(i).getName();
                                initWebView();
                                return;
                            }
                        }
                    } else {//失败
                        // The server error is shown only when data is non-empty; a non-1 status
                        // with empty data shows nothing.
                        ToastUtils.showToast(protocolBean.getError());
                    }
                }
            }
            @Override
            public void Failure(String e) {
                // A transport failure only shows a toast; no page opens.
                ToastUtils.showToast("网络链接错误");
            }
        });

    }

    private void initWebView() {
        // The page address ends with type=<id>, so id must already hold the matched agreement's
        // id.
        String url = "http://h5.example/h5/report/index.html#/agreementContents?sysCustomer=ptl-jhydian" + "&type=" + id;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        intent.putExtra("isNet", 1);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("showRight", 0);
        intent.putExtra("needLocation", 0);
        startActivity(intent);
    }


    private void initFlashImg() {

        // Shows the image address saved on the last launch at once, then asks the server for the
        // current one.
        GlideUtils.loadImage(this, APP.getSplashImgURL(), iv_splash);
        HttpUtils.getInstance().getSplashImg(this, new MyObserver<SplashImage>() {
            @Override
            public void onSuccess(SplashImage splashImage) throws Exception {

                // Missing image info goes straight to the main screen, skipping the 2-second wait
                // and the user info call.
                if (splashImage == null || splashImage.getInfo() == null) {
                    startMainActivity();
                    return;
                }
                GlideUtils.loadImage(SplashActivity.this, splashImage.getInfo().getGuideUrl(), iv_splash);
                // Saved so that the next launch's first image load uses this address.
                APP.setSplashImgURL(splashImage.getInfo().getGuideUrl());
                // Holds the new image for 2 seconds on the RxManager scheduler, then requests user
                // info and moves on. A timer failure also moves on.
                Observable.timer(2, TimeUnit.SECONDS).compose(new RxManager(SplashActivity.this).setIoManager()).subscribe(new MyObserver() {
                    @Override
                    public void onSuccess(Object o) throws Exception {

                        APP.getUserinfo();
                        startMainActivity();
                    }

                    @Override
                    public void onFailure(String failureCodeMsg) {
                        startMainActivity();
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
            }

            @Override
            public void onFailure(String failureCodeMsg) {
                // A failed image request moves on at once, which on first install stops at
                // startMainActivity's gate.
                startMainActivity();
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, APP.getToken());
        //获取微信id
        HttpUtils.getInstance().getwxId(this, new MyObserverInHttpResult<WxPayInfo>() {
            @Override
            public void onSuccess(WxPayInfo wxPayInfo) throws Exception {
                APP.setWxAppId(wxPayInfo.getInfo().getAppId());
                APP.setWxAppSecret(wxPayInfo.getInfo().getApiKey());
                LogUtils.e("微信信息为:" + wxPayInfo.getInfo().getAppId());
            }

            @Override
            public void onFailure(String failureCodeMsg) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void startMainActivity() {
        // Before first-install consent this returns without doing anything, leaving the popup on
        // screen.
        if (!isInstall) return;
        Intent intent;
        // Version 1 opens MainActivity, 2 opens MainActivityV2, and any other value opens
        // MainActivityV3.
        int sysVersion = SysMetaDataUtils.getSysVersion(this);
        if (sysVersion == 1) {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        } else if (sysVersion == 2) {
            intent = new Intent(SplashActivity.this, MainActivityV2.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivityV3.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    /*设置全屏*/
    private void fullScreen(Activity activity) {
        // Below KitKat nothing changes. On Lollipop and later, content is laid out behind a
        // transparent status bar with stable insets. On KitKat alone, the translucent status flag
        // is added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
