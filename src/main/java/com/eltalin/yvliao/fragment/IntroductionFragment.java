/*
 * Shows the introduction of one course media item as an HTML page from the app assets in a
 * WebView. The arguments bundle is the shared state: getFragment fills it, the event handler
 * writes the newly chosen media bean back into it, and setUserVisibleHint reads it again on each
 * show and loads the page for that bean's id. The fragment joins the EventBus in onCreateView and
 * leaves it in onDestroy, so it hears list clicks and refresh events for as long as it exists.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:课程---精品小课---内容
 */
public class IntroductionFragment extends BaseFragment {

    private static String MEDIA_BEAN_KEY = "mediaBean";
    public static String TAG = "IntroductionFragment";

    private WebView webviewVideoIntroduction;
    private CourseDetail.MediaBean mMediaBean;
    private static final String MIN_LIST_KEY = "min_list";
    /**
     * Full course detail whose media list supplies the bean when a list click event carries an
     * index.
     */
    private CourseDetail minList;


    public IntroductionFragment() {
    }

    /**
     * Both beans go into the arguments; the rest of the class reads them back from there, not from
     * fields set here.
     */
    public static IntroductionFragment getFragment(CourseDetail courseDetailBean, CourseDetail.MediaBean mediaBean) {
        IntroductionFragment introductionFragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MEDIA_BEAN_KEY, mediaBean);
        bundle.putParcelable(MIN_LIST_KEY, courseDetailBean);
        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_webview, container, false);
        webviewVideoIntroduction = (WebView) convertView.findViewById(R.id.fragment_wevview);
        // Arguments are read without a null check, so the fragment must be created through
        // getFragment.
        mMediaBean = getArguments().getParcelable(MEDIA_BEAN_KEY);
        minList = getArguments().getParcelable(MIN_LIST_KEY);
        // onCreateView can run again after the view is recreated while onDestroy has not run yet;
        // EventBus refuses to register the same subscriber twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void loadData() {
        webviewVideoIntroduction.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webviewVideoIntroduction.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 视图建好之前已是显示中的页时，在这里补上加载
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    /**
     * Reloads the content page each time the fragment becomes visible, re-reading both beans.
     * Nothing loads while mMediaBean is null. The load is also skipped if the WebView is not yet
     * created, because the hint can arrive before onCreateView; loadData then makes up for it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//获取bundle里传过来的值
            mMediaBean = getArguments().getParcelable(MEDIA_BEAN_KEY);
            minList = getArguments().getParcelable(MIN_LIST_KEY);
            if (mMediaBean == null) {
                return;
            }
            // The id comes from the current media bean, so each media item opens its own content
            // page, and the token identifies the user to the page.
            String videoIntroductionUrl = "file:///android_asset/education_chat_h5/briefIntroduction.html?app=ptl-jhydian&token=" + APP.getToken() + "&type=course-content&id=" + mMediaBean.getId();
            if (webviewVideoIntroduction != null) {
                webviewVideoIntroduction.loadUrl(videoIntroductionUrl);
            }
            // The logged copy has the token replaced by asterisks.
            LogUtils.e("小课图文展示的URL:" + videoIntroductionUrl.replace("token=" + APP.getToken(), "token=***"));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        if (eventBean.getTypeNum() == EventBean.VIDEOLISTCLICK) {
            LogUtils.e("视频页面切换展示内筒");
            // The event info is the position in the course's media list; for example, info 2
            // selects the third media item. This branch does not reload the page itself, and
            // minList must be non-null here.
            mMediaBean = minList.getMedia().get((Integer) eventBean.getInfo());
            // 下次显示时 setUserVisibleHint 从参数里读取
            getArguments().putParcelable(MEDIA_BEAN_KEY, mMediaBean);
        } else if (eventBean.getTypeNum() == EventBean.COMMIT_REFRESH) {
            // 播放页换了内容（列表、选集或下一集），显示中的简介随之重新加载
            getArguments().putParcelable(MEDIA_BEAN_KEY, ((VideoFragmentV3) getParentFragment()).getMediaBean());
            // The cast requires the parent to be a VideoFragmentV3; the WebView reloads now only
            // if this page is the one on screen, and otherwise on its next show.
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
    }
}
