/*
 * Two-tab screen that shows two ClassicSourceFragment pages in a ViewPager, created with "1" and
 * "2". The flag isSelectedAllPhoto tracks the current tab and sets the tab label colours. Tapping
 * a tab row and swiping both set it. Showing the first page pauses a playing video, and showing
 * the second page resumes a paused one. Playback state is read from the static
 * ClassicSourceFragment.videoPlayer.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.base.SimpleFragmentPagerAdapter;
import com.eltalin.yvliao.fragment.ClassicSourceFragment;
import com.eltalin.yvliao.widget.TitleBarUtils;

public class ClassicSourceActivity extends BaseFragmentActivity {

    /**
     * Starts the screen with no extras; the context should be an Activity, because no new-task
     * flag is added.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClassicSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Intent intent) {
    }

    @Override
    protected void initViews() {
        // The layout must come first, so that the findViewById calls and initViewPager find their
        // views.
        setContentView(R.layout.activity_classic_source);
        TitleBarUtils.setTitle(this, "必发素材", true);
        findViewById(R.id.ll_all_photo).setOnClickListener(this);
        findViewById(R.id.ll_all_video).setOnClickListener(this);

        mTvAllPhoto = findViewById(R.id.tv_all_photo);
        mTvAllVideo = findViewById(R.id.tv_all_video);
        mViewPager = findViewById(R.id.view_pager);
        initViewPager();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_photo: {
                isSelectedAllPhoto = true;
                // When the page actually changes, setCurrentItem also calls onPageSelected, so the
                // colour and playback steps run twice; when the page is already current, only this
                // click path updates them.
                mViewPager.setCurrentItem(0);
                tabSelectedAllPhoto();

                //不播放视频（STATE_PLAYING: 播放中）
                if (ClassicSourceFragment.videoPlayer != null) {
                    // Pauses only a video that is currently playing.
                    if ((ClassicSourceFragment.videoPlayer != null && ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PLAYING)) {
                        Jzvd.goOnPlayOnPause();
                    }
                }

            }
            break;
            case R.id.ll_all_video: {
                isSelectedAllPhoto = false;
                mViewPager.setCurrentItem(1);
                tabSelectedAllPhoto();

                // 视频页面切前台
                //如果视频暂停，则继续播放（STATE_PAUSE: 暂停）
                if (ClassicSourceFragment.videoPlayer != null) {
                    // Resumes only from STATE_PAUSE, so switching tabs never starts a video that
                    // was not started before.
                    if ((ClassicSourceFragment.videoPlayer != null && ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PAUSE)) {
                        Jzvd.goOnPlayOnResume();
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TitleBarUtils.destroyTitleUtils();
    }


    private SimpleFragmentPagerAdapter mSimpleAdapter;
    /**
     * Starts true to match page 0, the page shown first.
     */
    private boolean isSelectedAllPhoto = true;

    private ViewPager mViewPager;
    private TextView mTvAllPhoto;
    private TextView mTvAllVideo;

    private void initViewPager() {
        mSimpleAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // The order of the fragments fixes their positions, "1" at 0 and "2" at 1, which onClick
        // and onPageSelected both rely on.
        mSimpleAdapter.addFragments(ClassicSourceFragment.newInstance("1"), ClassicSourceFragment.newInstance("2"));
        mViewPager.setAdapter(mSimpleAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    isSelectedAllPhoto = true;
                    //不播放视频（STATE_PLAYING: 播放中）
                    if (ClassicSourceFragment.videoPlayer != null) {
                        if ((ClassicSourceFragment.videoPlayer != null && ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PLAYING)) {
                            Jzvd.goOnPlayOnPause();
                        }
                    }
                } else if (position == 1) {
                    isSelectedAllPhoto = false;
                    // 视频页面切前台
                    //如果视频暂停，则继续播放（STATE_PAUSE: 暂停）
                    if (ClassicSourceFragment.videoPlayer != null) {
                        if ((ClassicSourceFragment.videoPlayer != null && ClassicSourceFragment.videoPlayer.state == Jzvd.STATE_PAUSE)) {
                            Jzvd.goOnPlayOnResume();
                        }
                    }
                }
                // Runs after the flag is set for either position, so the label colours follow
                // swipes as well as taps.
                tabSelectedAllPhoto();
            }
        });
    }

    // 切换 tab 之后的文字变色
    private void tabSelectedAllPhoto() {
        // Passing the flag and its negation keeps exactly one label in the selected colour.
        tabSwitchClick(mTvAllPhoto, isSelectedAllPhoto);
        tabSwitchClick(mTvAllVideo, !isSelectedAllPhoto);
    }

    /**
     * Selected labels take color_vp_tab_textColor and the others take text_title, both resolved
     * through ContextCompat.
     */
    private void tabSwitchClick(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_vp_tab_textColor));
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_title));
        }
    }

}
