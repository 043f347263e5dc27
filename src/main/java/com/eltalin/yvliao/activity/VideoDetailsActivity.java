/*
 * Shows a course's details screen. It takes the course key and id from the launching intent,
 * stores them in preferences, then fetches the course details and fills a pager with fragments
 * chosen by the returned play type and a metadata system version. Fragment references restored
 * from a saved bundle are reused by setTabFragment rather than recreated, and
 * fragmentActivitySaveInstanceState writes them back under the same tags. The static id can be
 * read without a reference to the activity and is reset to -1 when it is destroyed. A back press
 * goes to the video player first.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.AudioFragmentV2;
import com.eltalin.yvliao.fragment.GraphicFragment;
import com.eltalin.yvliao.fragment.VideoFragment;
import com.eltalin.yvliao.fragment.VideoFragmentV2;
import com.eltalin.yvliao.fragment.VideoFragmentV3;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情界面
 */
public class VideoDetailsActivity extends BaseFragmentActivity {

    /**
     * Key sent as the last argument of getCourseDetails; it is -1 when the intent or bundle lacks
     * it.
     */
    private long videoInfo;
    /**
     * Static, so it outlives this instance until onDestroy sets it back to -1.
     */
    public static long id;

    private SmartTabLayout tl_video;

    private VideoDetailsFragmentAdapter detailsFragmentAdapter;

    private PromptDialog loadingDialog;

    private AudioFragmentV2 audioFragment;
    private VideoFragment videoFragment;
    private GraphicFragment graphicFragment;

    /**
     * Index of the page last selected in the pager. The page listener updates it and the QQ share
     * callback reads it.
     */
    private int vp_post;

    @Override
    protected void initVariables(Intent intent) {
        videoInfo = intent.getLongExtra(Extras.VIDEOINFO, -1);
        id = intent.getLongExtra(Extras.ID, -1);
        // Both values go to preferences under the same key names used for the intent and the
        // bundle.
        SPUtils.getInstance().put(Extras.VIDEOINFO, videoInfo);
        SPUtils.getInstance().put(Extras.ID, id);
        LogUtils.e("获取到的ID为:" + id);

        // Also stores both values as one JSON object under LAST_PLAY_VIDEO; Gson writes the longs
        // as numbers, e.g. videoInfo 5 and id 9 become "videoInfo":5 and "id":9.
        Map<String, Object> lastPlayVideoMap = new HashMap<>();
        lastPlayVideoMap.put(Extras.VIDEOINFO, videoInfo);
        lastPlayVideoMap.put(Extras.ID, id);
        com.eltalin.yvliao.utils.SPUtils.put(this, "LAST_PLAY_VIDEO", new Gson().toJson(lastPlayVideoMap));

    }

    /**
     * Reads back what fragmentActivitySaveInstanceState wrote. A fragment that was not added at
     * save time comes back null, so setTabFragment creates a fresh one.
     */
    @Override
    protected void prcessSaveBundle(Bundle bundles) {
        //视频
        videoFragment = (VideoFragment) getSupportFragmentManager().getFragment(bundles, VideoFragment.TAG);
        //音频
        audioFragment = (AudioFragmentV2) getSupportFragmentManager().getFragment(bundles, AudioFragmentV2.TAG);
        //图文
        graphicFragment = (GraphicFragment) getSupportFragmentManager().getFragment(bundles, GraphicFragment.TAG);

        id = bundles.getLong(Extras.ID, -1);
        videoInfo = bundles.getLong(Extras.VIDEOINFO, -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_details);
        // Paired with the unregister in onDestroy; without it getEventInfo would receive no
        // events.
        EventBus.getDefault().register(this);
        tl_video = findViewById(R.id.tl_video);
        // vp_video is declared near the end of the class.
        vp_video = findViewById(R.id.vp_video);
        iv_list_vip_banner = findViewById(R.id.iv_list_vip_banner);


        //返回时
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        vp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vp_post = position;
                LogUtils.e("当前显示的是" + position);
            }
        });


    }

    @Override
    protected void loadData() {
        // The dialog exists only from here on, which is why hidLoading checks for null.
        loadingDialog = new PromptDialog(this);
        loadingDialog.showLoading("正在加载数据");

        HttpUtils.getInstance().getCourseDetails(this,
                new MyObserverInHttpResult<CourseDetail>() {
                    @Override
                    public void onSuccess(CourseDetail result) throws Exception {
                        // Tabs are built only when the response has info with a non-empty
                        // playType; otherwise only the loading prompt goes.
                        if(result.getInfo()!=null&&!TextUtils.isEmpty(result.getInfo().getPlayType())) {
                            int sysVersion = SysMetaDataUtils.getSysVersion(VideoDetailsActivity.this);
                            // Version 2 or 3 gets the single-video layout; any other value, e.g.
                            // 1, goes to the tabbed setTabFragment.
                            switch (sysVersion) {
                                default:
                                    setTabFragment(result.getInfo().getPlayType());
                                    break;
                                case 2:
                                case 3:
                                    setTabFragmentForDingGuagua(result.getInfo().getPlayType());
                                    break;

                            }
                        } else {
                            hidLoading();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request only removes the prompt, so the pager stays empty.
                        hidLoading();
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                }
                ,videoInfo);

    }

    private void hidLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        };
    }

    /**
     * Builds one page with the tab strip hidden and setScanScroll(false) on the pager. These
     * fragments are not kept in fields, so fragmentActivitySaveInstanceState does not save them.
     */
    private void setTabFragmentForDingGuagua(String playType) {
        tl_video.setVisibility(View.GONE);
        vp_video.setScanScroll(false);
        List<Fragment> list = new ArrayList<>();
        String[] titles = new String[]{"视频"};


        // Only versions 2 and 3 reach here from loadData, so the default branch in practice serves
        // version 2.
        switch (SysMetaDataUtils.getSysVersion(this)) {
            default:
                list.add(VideoFragmentV2.getFragment(playType));
                break;
            case 3:
                list.add(VideoFragmentV3.getFragment(playType));
                break;
        }


        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(),
                this, list, titles);
        vp_video.setAdapter(detailsFragmentAdapter);
        tl_video.setViewPager(vp_video);
        vp_video.setCurrentItem(0, false);

        hidLoading();
    }

    /**
     * 内容
     */
    private void setTabFragment(String playType) {
        // Titles pair with fragments by index, so each branch replaces the array to match what it
        // adds.
        List<Fragment> list = new ArrayList<>();
        String[] titles = new String[]{"音频", "视频", getResources().getString(R.string.Graphic)};

        // playType is never null here because loadData checks it, so the String switch cannot
        // throw. "audio-video" yields audio, video and graphic pages with three titles. A value
        // matching no case adds no media fragment and keeps the default titles.
        switch (playType) {
            case "audio":
                if (audioFragment == null)
                    audioFragment = AudioFragmentV2.getFragment();
                list.add(audioFragment);
                titles = new String[]{"音频", getResources().getString(R.string.Graphic)};
                break;
            case "video":
                if (videoFragment == null)
                    videoFragment = VideoFragment.getFragment();
                list.add(videoFragment);
                titles = new String[]{"视频", getResources().getString(R.string.Graphic)};
                break;
            case "audio-video":
                if (audioFragment == null)
                    audioFragment = AudioFragmentV2.getFragment();
                list.add(audioFragment);
                if (videoFragment == null)
                    videoFragment = VideoFragment.getFragment();
                list.add(videoFragment);
                titles = new String[]{"音频", "视频", getResources().getString(R.string.Graphic)};
                break;
        }

        // Reuses a fragment restored by prcessSaveBundle when there is one.
        if (graphicFragment == null)
            graphicFragment = GraphicFragment.getFragment();

        // Both sides compare fixed literals; "jhyd".equals("hhkt") is false, so the negated test
        // is true and the graphic page is always added.
        if(!("jhyd".equals("hhkt")&&"jhyd".equals("jhyd")))
            list.add(graphicFragment);

        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(),
                this, list, titles);
        vp_video.setAdapter(detailsFragmentAdapter);
        tl_video.setViewPager(vp_video);
        // Opens on the first page without a scroll animation.
        vp_video.setCurrentItem(0, false);

        hidLoading();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
        outState.putLong(Extras.VIDEOINFO, videoInfo);
        outState.putLong(Extras.ID, id);

        if (videoFragment != null && videoFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, VideoFragment.TAG, videoFragment);

        if (audioFragment != null && audioFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, AudioFragmentV2.TAG, audioFragment);

        if (graphicFragment != null && graphicFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, GraphicFragment.TAG, graphicFragment);

    }

    public long getVideoInfo() {
        return videoInfo;
    }

    /**
     * 意図管理
     */
    public class Extras {
        public static final String VIDEOINFO = "videoInfo";
        public static final String ID = "id";

    }

    private CustomViewPager vp_video;
    private ImageView iv_list_vip_banner;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared id so other readers see -1 once this screen is gone.
        id = -1;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.e("requestCode" + requestCode + "     resultCode" + resultCode);
        // QQ 分享的请求码
        if (requestCode == 10103) {
            LogUtils.e("requestCode" + requestCode + "     resultCode" + resultCode);
            // Tencent.handleResultData passes the share result to this listener. Only a completed
            // share shows a toast; errors and cancels are ignored.
            Tencent.handleResultData(intent, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtils.showToast("分享成功");
                    switch (vp_post) {
                        case 0:
                        case 1:
                        case 2:

                            break;
                    }
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // getInfo must hold a Boolean for the cast; another type throws ClassCastException and
        // null throws NullPointerException. Both branches only log.
        if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP && (boolean) eventBean.getInfo()) {
            LogUtils.e("使用支付宝开通会员");

        } else if (eventBean.getTypeNum() == EventBean.OPENVIP && (boolean) eventBean.getInfo()) {
            LogUtils.e("使用微信开通会员");
        }
    }


}
