/*
 * Shows a course page from a bundled HTML asset in a WebView. onCreateView inflates the layout and
 * keeps its WebView. loadData then enables JavaScript, builds the asset URL from the app token and
 * the host activity's video info, logs it and loads it. loadData needs onCreateView to have run
 * first, since the field is null until then.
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
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

public class GraphicFragment extends BaseFragment {
    public static String TAG = "GraphicFragment";
    private WebView fragment_wevview;

    /**
     * A new instance for each host, so no host gets another's fragment or views.
     */
    public static GraphicFragment getFragment() {
        return new GraphicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_webview, container, false);
        fragment_wevview = inflate.findViewById(R.id.fragment_wevview);
        return inflate;
    }



    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }
    @Override
    protected void loadData() {
        // The client is set before loadUrl so that it handles this first load too.
        fragment_wevview.setWebViewClient(new MyWebViewClient());
        fragment_wevview.getSettings().setJavaScriptEnabled(true);
        // Any host other than FindVideoDetailsActivity is cast to VideoDetailsActivity, so a
        // different host activity would throw ClassCastException here.
        String url = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token=" + APP.getToken() + "&type=course&id=" + (getActivity() instanceof FindVideoDetailsActivity ? ((FindVideoDetailsActivity)getActivity()).getVideoInfo() : ((VideoDetailsActivity)getActivity()).getVideoInfo());
        // the token is masked so it does not end up in the log
        LogUtils.e("加载的地址为:" + url.replace("token=" + APP.getToken(), "token=***"));
        fragment_wevview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }


}
