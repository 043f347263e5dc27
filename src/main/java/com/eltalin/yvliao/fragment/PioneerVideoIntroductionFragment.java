/*
 * Shows a course introduction as a local asset page in a WebView. The query carries the app name,
 * the session token, a fixed content type and the parent's media id. The page loads in loadData,
 * and again whenever the tab becomes visible after the view exists. Both paths read the id from
 * the parent fragment, cast to PionnerVideoFragment.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

/**
 * 原创的课件  简介
 */
public class PioneerVideoIntroductionFragment extends BaseFragment {
    private WebView webviewVideoIntroduction;

    public static String TAG = "FindVideoIntroductionFragment";

    public static PioneerVideoIntroductionFragment getFragment() {
        return new PioneerVideoIntroductionFragment();
    }

    @Override
    protected void prcessSaveBundle(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_webview, container, false);
        // The WebView is kept in a field so that loadData and setUserVisibleHint can both reach
        // it.
        webviewVideoIntroduction = (WebView) view.findViewById(R.id.fragment_wevview);
        return view;
    }

    @Override
    protected void loadData() {
        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        webviewVideoIntroduction.getSettings().setJavaScriptEnabled(true);
        String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token="+APP.getToken()+"&type="+"course-content"+"&id="+((PionnerVideoFragment) getParentFragment()).getMediaBean().getId();
        webviewVideoIntroduction.loadUrl(url);
        // The logged address hides the token's value up to the next '&': "token=abc&type=..."
        // becomes "token=***&type=...".
        LogUtils.e("小课图文展示的URL:"+url.replaceAll("token=[^&]*", "token=***"));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onCreateView runs, so the null check skips loading until
        // the view exists.
        if (isVisibleToUser && webviewVideoIntroduction != null){
            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token="+ APP.getToken()+"&type="+"course-content"+"&id="+((PionnerVideoFragment) getParentFragment()).getMediaBean().getId();
            webviewVideoIntroduction.loadUrl(url);
            LogUtils.e("小课图文展示的URL:"+url.replaceAll("token=[^&]*", "token=***"));
        }
    }
}
