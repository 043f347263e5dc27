/*
 * Shows the agreement dialog. show() inflates the layout, keeps its views in a ViewHolder, starts
 * fetching the agreement text and then opens the dialog. Its buttons call listeners that were
 * registered earlier through the setters. The reply is handled in getXieYi, which wraps the
 * returned body in an HTML page, stores it in richText and hands it to initWebView for display in
 * the dialog's WebView. Each click reads its listener field at the moment of the tap. Confirm and
 * cancel dismiss the dialog only when their listener is present.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.bean.RichTextBean;
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.net.OkHttpCallBack;
import com.eltalin.yvliao.net.OkHttpUtils;
import com.eltalin.yvliao.rsponse.ProtocolBean;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.FormBody;

/**
 * 用户隐私协议弹窗
 */

public class AgreementPop {
    /**
     * Builder, dialog and holder are replaced on every show() call, so only the dialog from the
     * latest call is referenced here.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private AgreementPop.ViewHolder holder;
    /**
     * Used to inflate the layout, build the dialog, start activities and locate private app
     * directories for the WebView storage paths.
     */
    private Activity context;
    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;
    private OnPolicyClickListener onPolicyClickListener;
    private OnServiceClickListener onServiceClickListener;
    private int yinsiid = 0;
    private int yonghuid = 0;
    /**
     * Full HTML page built by getHtmlData from the fetched body; it starts empty and is what
     * initWebView loads.
     */
    private String richText = "";

    /**
     * Only stores the activity; nothing is inflated or requested until show() runs.
     */
    public AgreementPop(Activity context) {
        this.context = context;
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnPopCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnPolicyClickListener(OnPolicyClickListener onPolicyClickListener) {
        this.onPolicyClickListener = onPolicyClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    /**
     * The two string literals compared are equal, so this requests the text with label 7 through
     * getXieYi.
     */
    private void initData() {
        if ("jhyd".equals("jhyd")) {
            getXieYi(7);
        } else {
            getRichText();
        }
    }

    /**
     * Builds a new dialog on every call, with a dark device theme and the item_agreement layout;
     * listeners set after this call are still seen, because the click handlers read the fields
     * when tapped.
     */
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.builder = new AlertDialog.Builder(this.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View contentView = inflater.inflate(R.layout.item_agreement, null);
        holder = new AgreementPop.ViewHolder();
        holder.tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        holder.tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        holder.mWebView = (WebView) contentView.findViewById(R.id.mWebView);
        holder.tvWanzheng = (TextView) contentView.findViewById(R.id.tv_wanzheng);
        holder.tv_service = (TextView) contentView.findViewById(R.id.tv_service);
        holder.tv_policy = (TextView) contentView.findViewById(R.id.tv_policy);
        // Runs after holder is filled because the reply handler calls initWebView, which reads
        // holder.mWebView.
        initData();

        this.dialog = this.builder.create();
        // A tap outside leaves the dialog open; this setting does not cover the back key, which
        // setCancelable governs separately.
        dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
        // AlertDialog windows can carry these flags when they hold no text field; clearing them
        // lets the window take focus and work with the input method, and the next line asks for
        // the keyboard to appear when it does.
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = this.dialog.getWindow();
        // Setting the content on the window after show() replaces the dialog's default layout. The
        // empty ColorDrawable has color 0, so the themed frame gives way to a transparent
        // background.
        window.setContentView(contentView);
        window.setBackgroundDrawable(new ColorDrawable());
        // Confirm runs the listener first and then dismisses; with no listener set, a tap does
        // nothing and the dialog stays open.
        this.holder.tv_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });
        // With the equal literals this requests label 7 again and reloads the WebView from the
        // reply, rather than opening a separate page.
        this.holder.tvWanzheng.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ("jhyd".equals("jhyd")) {
                    getXieYi(7);
                } else {
                    String url = "http://o2o.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=ptl-jhydian&type=" + yinsiid;
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", holder.tv_policy.getText().toString());
                    intent.putExtra("isNet", 1);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("showRight", 0);
                    intent.putExtra("needLocation", 0);
                    context.startActivity(intent);
                }

            }
        });
        // Same rule as confirm: the listener runs before dismissal, and without a listener the
        // dialog stays open.
        this.holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });
        // Policy and service taps only forward to their listeners, and neither closes the dialog;
        // with no listener set they do nothing.
        this.holder.tv_policy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ("jhyd".equals("jhyd")) {
                    if (onPolicyClickListener != null) {
                        onPolicyClickListener.onClick();
                    }
                } else {//type:隐私条款
                    String url = "http://o2o.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=ptl-jhydian&type=" + yinsiid;
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", holder.tv_policy.getText().toString());
                    intent.putExtra("isNet", 1);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("showRight", 0);
                    intent.putExtra("needLocation", 0);
                    context.startActivity(intent);
                }

            }
        });
        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("jhyd".equals("jhyd")) {
                    if (onServiceClickListener != null) {
                        onServiceClickListener.onClick();
                    }
                } else {
                    String url = "http://o2o.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=ptl-jhydian&type=" + yonghuid;
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", holder.tv_service.getText().toString());
                    intent.putExtra("isNet", 1);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("showRight", 0);
                    intent.putExtra("needLocation", 0);
                    context.startActivity(intent);
                }

            }
        });
    }


    /**
     * Sets the WebView up to show local rich text. File access is off, JavaScript and DOM storage
     * are on, and a wide viewport with overview mode fits the page to the screen width, with zoom
     * disabled. Cache, database and geolocation paths point to private directories from getDir,
     * which creates them if absent.
     */
    private void initWebView() {
        WebSettings websetting = holder.mWebView.getSettings();
        websetting.setAllowFileAccess(false);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websetting.setUseWideViewPort(true);
        websetting.setSupportMultipleWindows(false);
        websetting.setLoadWithOverviewMode(true);
        websetting.setAppCacheEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setGeolocationEnabled(true);
        websetting.setBuiltInZoomControls(false);
        websetting.setSupportZoom(false);
        websetting.setDisplayZoomControls(false);
        websetting.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
        websetting.setAppCachePath(appCachePath);
        websetting.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        websetting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        websetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // setWebContentsDebuggingEnabled exists from API 19 and is static, so it applies to every
        // WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Mixed-content modes exist from API 21; compatibility mode lets a secure page load some
        // insecure subresources, as a browser would.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if ("jhyd".equals("jhyd")) {
            // A null base URL gives the page an about:blank origin, so relative links and image
            // paths in the rich text resolve against no server.
            holder.mWebView.loadDataWithBaseURL(null, richText, "text/html", "utf-8", null);
        } else {
            String url = "http://o2o.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=ptl-jhydian&type=" + yinsiid;
            holder.mWebView.loadUrl(url);
        }
    }

    /**
     * Sends the label as a decimal string, so 7 becomes "7". A reply is used only when status is 1
     * and the first list entry exists with both a non-empty title and a non-empty detail body.
     * Otherwise nothing changes and the WebView keeps what it showed. Only the first entry is
     * read, even if more arrive, and failures are only logged.
     */
    private void getXieYi(int label) {
        NetActions.getRichText(label + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("协议", responseInfo.result);
                // An empty or non-JSON reply gives null.
                RichTextBean bean = RichTextBean.fromJson(responseInfo.result);
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null && bean.getData().size() > 0) {
                    if (bean.getData().get(0) == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(bean.getData().get(0).getDetailContent()) || TextUtils.isEmpty(bean.getData().get(0).getTitle())) {
                        return;
                    }
                    richText = getHtmlData(bean.getData().get(0).getDetailContent());
                    initWebView();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("协议1", s);
            }
        });
    }

    /**
     * Wraps the body in a page whose viewport tag fixes the width to the device and disables user
     * scaling. Its style caps images at 100% width with auto height, so wide images shrink and
     * keep their aspect ratio. For example, "<p>a</p>" ends up between "<body>" and
     * "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void getRichText() {
        FormBody.Builder body_json = new FormBody.Builder();
        body_json.add("sysCustomer", "ptl-jhydian");
        body_json.add("label", "2");
        body_json.add("page", "1");
        body_json.add("size", "20");
        FormBody formBody = body_json.build();
        OkHttpUtils.SendRequestPOSTMethod(context, context.getString(R.string.RICH_URL), formBody, new OkHttpCallBack() {
            @Override
            public void Success(String string) {
                if (string==null){
                    return;
                }
                ProtocolBean bean = new Gson().fromJson(string, ProtocolBean.class);
                if (bean==null){
                    return;
                }
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    return;
                }
                if (1 == bean.getStatus()) {//成功
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i)==null){
                            return;
                        }
                        if (ValidateUtil.isNotNull(bean.getData().get(i).getName())
                                && bean.getData().get(i).getName().contains("隐私")) {
                            yinsiid = bean.getData().get(i).getId();
                            initWebView();
                        } else {
                            yonghuid = bean.getData().get(i).getId();
                        }
                    }
                } else {
                    ToastUtils.showToast(bean.getError());
                }
            }

            @Override
            public void Failure(String string) {
                ToastUtils.showToast("网络链接错误");
            }
        });
    }

    /**
     * References to views of the inflated layout, filled in show() before any click handler or
     * reply handler reads them.
     */
    static class ViewHolder {
        private TextView tv_sure;
        private TextView tv_cancel;
        private WebView mWebView;
        private TextView tvWanzheng;
        private TextView tv_policy;
        private TextView tv_service;
    }

    /**
     * Called on a confirm tap, before the dialog is dismissed.
     */
    public interface OnConfirmClickListener {
        void onClick();
    }

    /**
     * Called on a cancel tap, before the dialog is dismissed.
     */
    public interface OnCancelClickListener {
        void onClick();
    }

    /**
     * Called on a policy tap; the dialog stays open.
     */
    public interface OnPolicyClickListener {
        void onClick();
    }

    /**
     * Called on a service tap; the dialog stays open.
     */
    public interface OnServiceClickListener {
        void onClick();
    }
}
