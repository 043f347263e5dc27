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

public class FindVideoIntroductionFragment extends BaseFragment {
    public static String TAG = "FindVideoIntroductionFragment";
    private WebView webviewVideoIntroduction;
    /**
     * A new instance for each caller, so no host gets another's fragment or views.
     */
    public static FindVideoIntroductionFragment getFragment() {
        return new FindVideoIntroductionFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_webview, container, false);
        webviewVideoIntroduction = inflate.findViewById(R.id.fragment_wevview);
        return inflate;
    }
    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }
    @Override
    protected void loadData() {
        // The client and JavaScript are set before loadUrl so the first page load already uses
        // them.
        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        webviewVideoIntroduction.getSettings().setJavaScriptEnabled(true);
        // Requires a FindVideoFragment parent with a media bean. Any other parent throws
        // ClassCastException.
        String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token=" + APP.getToken() + "&type=course-content&id=" + ((FindVideoFragment)getParentFragment()).getMediaBean().getId();
        webviewVideoIntroduction.loadUrl(url);
        // the token is masked so it does not end up in the log
        LogUtils.e("小课图文展示的URL:" + url.replace("token=" + APP.getToken(), "token=***"));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on each show and rebuilds the URL, so the current token and media id are used.
        // Before onCreateView there is nothing to load into; loadData loads the page then.
        if (isVisibleToUser && webviewVideoIntroduction != null) {
            String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token=" + APP.getToken() + "&type=course-content&id=" + ((FindVideoFragment)getParentFragment()).getMediaBean().getId();
            webviewVideoIntroduction.loadUrl(url);
            LogUtils.e("小课图文展示的URL:" + url.replace("token=" + APP.getToken(), "token=***"));
        }

    }
}
