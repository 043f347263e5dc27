/*
 * Drives a course playback screen: it loads the course details for the id supplied by the hosting
 * VideoDetailsActivity, picks the media item to show, and fills the header, the tab pager and the
 * episode list from that response. A video player and an optional audio view share the screen, and
 * the user can switch between them while playback carries over to the same position. Trial-time
 * caps, VIP prompts and purchase prompts are applied from the course's free-minute settings and
 * each item's VIP type, lock state and trial state. Switching items, by list click or the next
 * button, reruns one chain on the shared mediaBean field: setAudioUrl, both clarity adapters,
 * setViewData and setupPlayer. EventBus carries list clicks, like and collect changes, payment
 * results and play notices, so the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.TouPingActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.QingXiDuAdapter;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.adapter.XuanJiCourseVideoListAdapter;
import com.eltalin.yvliao.adapter.XuanJiVideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.factory.DialogFactory;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.MyObserverInHttpResultFade;
import com.eltalin.yvliao.rsponse.CommentAdd;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.JZMediaExo;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindowV3;
import com.eltalin.yvliao.widget.MediaController;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.VipDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are wired with setOnClickListener(this), so BaseFragment must supply the
 * View.OnClickListener contract that onClick below overrides. IUiListener adds the three
 * share-callback methods at the end of the class.
 */
public class VideoFragmentV3 extends BaseFragment implements IUiListener {
    private JZVideoPlayerStandardWindowV3 videoplayer;
    private TextView tv_video_titile, tv_video_con, tvSendComm;
    private ImageView bt_media, iv_video_dianzan, imgPauseandplay, imgNextVideo, imgVideoTouping;
    private Button btn_restart, btn_vip, btn_reaction, btn_goVip;
    private RelativeLayout rl_isVip, rl_unVip;
    private LinearLayout llNormalSpeedContainer,
            llFullSpeedContainer, llFullXuanjiGroup, llFullQingxiduGroup;
    private TextView
            tvNormalSpeedone, tvNormalSpeedtwo, tvNormalSpeedthree, tvNormalSpeedfour,
            tvFullSpeedone, tvFullSpeedtwo, tvFullSpeedthree, tvFullSpeedfour,
            tv_video_shoucang, tv_video_pinglun, tv_video_dianzan,
            tvXuanji, tvQingxidu;
    private FrameLayout flNormalSpeedGroup, flFullSpeedGroup;

    private ImageView iv_video_shoucang, iv_yinpinqiehuan, iv_video_pinglun, iv_video_fenxiang;
    private ListFragment listFragment;
    private IntroductionFragment introductionFragment;
    private PLVideoView audioview;
    private ImageView mCoverView;
    private TextView tv_try, tv_yinpinqiehuan, tv_bei;
    private FrameLayout fl_audio;
    private MediaController mMediaController;
    private View playView;
    private View load_video_fragment;
    /**
     * The play-type argument key and the two plain values matched in loadData and setupPlayer;
     * loadData also accepts a third literal for courses that carry both audio and video.
     */
    private static final String PLAY_TYPE_KEY = "playType";
    private static final String PLAY_TYPE_AUDIO = "audio";
    private static final String PLAY_TYPE_VIDEO = "video";
    /**
     * Stays true until the user pauses through one of the VIP-gated play handlers or a VIDEO_PLAY
     * event arrives; while it is true, resuming or playing sends the type-6 user action.
     */
    private boolean isFirst = true;
    private RecyclerView rvQingxiduList, rvNormalQingxiduList;
    private FrameLayout fllNormalQingxiduGroup;

    /**
     * Tracks which player is in front, compared against PLAY_TYPE_VIDEO in many handlers;
     * setupVideoPlayer, setupAudioPlayer, setupWithPlayer and the mixed branch of loadData are the
     * places that write it.
     */
    private String mCurrentPlayMedio;
    private String mPlayType;
    private View view;

    private LinearLayout ll_video_pinglun;
    private ListView lv_video_list;
    private ExpandableListView el_expandListView;
    /**
     * Course id passed to the details and comment requests and to CommentFragment; it is saved in
     * onSaveInstanceState, though loadData reads it again from the host activity.
     */
    private long videoInfo;
    /**
     * Id of the item chosen when the details response arrives; it is passed to the comment tab
     * built in setTabFragment and is not updated when the user moves to another item.
     */
    private long mObjId;
    private long mCourseId;

    private RewritePopwindow rewritePopwindow;
    /**
     * The media item currently shown. Like, collect, share, the next-video logic and every player
     * setup read and mutate this one object, which is also an element of minList's media list.
     */
    CourseDetail.MediaBean mediaBean;

    public static String TAG = "VideoFragmentV3";
    private CourseListview.DataBean.ContentsBean videoData;
    /**
     * The whole details response, kept so item switches, trial checks and dialogs can reach the
     * media list, group list, free-minute settings and course info without another request.
     */
    private CourseDetail minList;

    private String mFreeMinutes;//免费试看时长分钟
    private String mDefaultPlay;//默认播放类型
    private LinearLayout ll_yinpinqiehuan;

    /**
     * Trial-end text; it is replaced by the course's trial note whenever that note is present and
     * a non-VIP user watches VIP content.
     */
    private String note = "试看结束";//文本描述

    private QingXiDuAdapter qingXiDuAdapterFull;
    private QingXiDuAdapter qingXiDuAdapterNormal;
    /**
     * Static, so its value is shared by all instances and outlives this fragment; initVideoList
     * sets it to the list index of the preselected item.
     */
    public static int selectItem = 0;

    /**
     * Factory that stores the play type in the arguments bundle; onCreateView reads it back, so
     * fragments built without this method have no play type.
     */
    public static VideoFragmentV3 getFragment(String playType) {
        VideoFragmentV3 fragment = new VideoFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putString(PLAY_TYPE_KEY, playType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; without it EventMessage never
        // receives list clicks or payment results.
        EventBus.getDefault().register(this);
    }

    /**
     * Restores the two child tab fragments saved in onSaveInstanceState, first from the child
     * manager that stored them and then from the parent manager; a null lookup leaves the field
     * null so setTabFragment creates a fresh instance.
     */
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            listFragment =
                    (ListFragment)
                            getChildFragmentManager().getFragment(savedInstanceState, ListFragment.TAG);
            if (listFragment == null) {
                listFragment =
                        (ListFragment) getFragmentManager().getFragment(savedInstanceState, ListFragment.TAG);
            }
            introductionFragment =
                    (IntroductionFragment)
                            getChildFragmentManager()
                                    .getFragment(savedInstanceState, IntroductionFragment.TAG);
            if (introductionFragment == null) {
                introductionFragment =
                        (IntroductionFragment)
                                getFragmentManager().getFragment(savedInstanceState, IntroductionFragment.TAG);
            }
            // 获取之前保存的值
            videoInfo = savedInstanceState.getLong("videoInfo", -1);
        }
    }

    /**
     * Inflates the layout, binds every view field and attaches listeners; no data is shown yet
     * because the course details arrive later through loadData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_v3, container, false);
        videoplayer = (JZVideoPlayerStandardWindowV3) view.findViewById(R.id.videoplayer);
        tv_video_titile = (TextView) view.findViewById(R.id.tv_video_titile);
        tv_video_con = (TextView) view.findViewById(R.id.tv_video_con);
        bt_media = (ImageView) view.findViewById(R.id.bt_media);
        iv_video_dianzan = (ImageView) view.findViewById(R.id.iv_video_dianzan);
        tv_video_dianzan = (TextView) view.findViewById(R.id.tv_video_dianzan);
        rl_unVip = (RelativeLayout) view.findViewById(R.id.rl_unVip);

        rl_isVip = (RelativeLayout) view.findViewById(R.id.rl_isVip);
        btn_restart = (Button) view.findViewById(R.id.btn_restart);
        btn_vip = (Button) view.findViewById(R.id.btn_vip);
        btn_reaction = (Button) view.findViewById(R.id.btn_reaction);
        btn_goVip = (Button) view.findViewById(R.id.btn_goVip);
        iv_video_fenxiang = (ImageView) view.findViewById(R.id.iv_video_fenxiang);
        tl_video_fragment = (SmartTabLayout) view.findViewById(R.id.tl_video_fragment);
        vp_video_fragment = (ViewPager) view.findViewById(R.id.vp_video_fragment);
        iv_video_shoucang = (ImageView) view.findViewById(R.id.iv_video_shoucang);
        tv_video_shoucang = (TextView) view.findViewById(R.id.tv_video_shoucang);
        ll_yinpinqiehuan = (LinearLayout) view.findViewById(R.id.ll_yinpinqiehuan);
        iv_yinpinqiehuan = (ImageView) view.findViewById(R.id.iv_yinpinqiehuan);
        tv_yinpinqiehuan = (TextView) view.findViewById(R.id.tv_yinpinqiehuan);
        iv_video_pinglun = (ImageView) view.findViewById(R.id.iv_video_pinglun);
        tv_video_pinglun = (TextView) view.findViewById(R.id.tv_video_pinglun);
        view_play_video = view.findViewById(R.id.view_play_video);
        tv_bei = (TextView) view.findViewById(R.id.tv_bei);
        tv_try = (TextView) view.findViewById(R.id.tv_try);
        try_text = (TextView) view.findViewById(R.id.try_text);
        tvSendComm = view.findViewById(R.id.tv_send_comm);
        ll_video_pinglun = view.findViewById(R.id.ll_video_pinglun);

        iv_video_dianzan.setOnClickListener(this);
        tvSendComm.setOnClickListener(this);
        ll_video_pinglun.setOnClickListener(this);
        view.findViewById(R.id.ll_video_fenxiang).setOnClickListener(this);
        view.findViewById(R.id.ll_video_dianzan).setOnClickListener(this);

        load_video_fragment = view.findViewById(R.id.load_video_fragment);
        GlideUtils.loadGifImage(this,
                (ImageView) load_video_fragment.findViewById(R.id.iv_loading));
        playView = view.findViewById(R.id.audio_view);
        fl_audio = view.findViewById(R.id.fl_audio);
        mMediaController = view.findViewById(R.id.mcll);
        btn_restart.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        btn_reaction.setOnClickListener(this);
        btn_goVip.setOnClickListener(this);
        iv_video_shoucang.setOnClickListener(this);
        ll_yinpinqiehuan.setOnClickListener(this);
        // Reads the value put in by getFragment; loadData switches on it, so the argument has to
        // be present before loadData runs.
        mPlayType = getArguments().getString(PLAY_TYPE_KEY);
        tv_bei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the speed panel that matches the current screen mode; the panels close
                // again through changeSpeedTextColor or a tap on their backdrop.
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {//全屏
                    flFullSpeedGroup.setVisibility(View.VISIBLE);
                } else {
                    flNormalSpeedGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        llNormalSpeedContainer = view.findViewById(R.id.ll_normal_speed_container);
        tvNormalSpeedone = view.findViewById(R.id.tv_normal_speedone);
        tvNormalSpeedtwo = view.findViewById(R.id.tv_normal_speedtwo);
        tvNormalSpeedthree = view.findViewById(R.id.tv_normal_speedthree);
        tvNormalSpeedfour = view.findViewById(R.id.tv_normal_speedfour);
        llFullSpeedContainer = view.findViewById(R.id.ll_full_speed_container);
        tvFullSpeedone = view.findViewById(R.id.tv_full_speedone);
        tvFullSpeedtwo = view.findViewById(R.id.tv_full_speedtwo);
        tvFullSpeedthree = view.findViewById(R.id.tv_full_speedthree);
        tvFullSpeedfour = view.findViewById(R.id.tv_full_speedfour);
        flNormalSpeedGroup = view.findViewById(R.id.fl_normal_speed_group);
        flFullSpeedGroup = view.findViewById(R.id.fl_full_speed_group);
        tvXuanji = view.findViewById(R.id.tv_xuanji);
        llFullXuanjiGroup = view.findViewById(R.id.ll_full_xuanji_group);
        el_expandListView = view.findViewById(R.id.el_expandListView);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        imgPauseandplay = view.findViewById(R.id.img_pauseandplay);
        imgNextVideo = view.findViewById(R.id.img_next_video);
        llFullQingxiduGroup = view.findViewById(R.id.ll_full_qingxidu_group);
        rvQingxiduList = view.findViewById(R.id.rv_qingxidu_list);
        tvQingxidu = view.findViewById(R.id.tv_qingxidu);
        rvQingxiduList.setLayoutManager(new LinearLayoutManager(getContext()));
        fllNormalQingxiduGroup = view.findViewById(R.id.fll_normal_qingxidu_group);
        rvNormalQingxiduList = view.findViewById(R.id.rv_normal_qingxidu_list);
        imgVideoTouping = view.findViewById(R.id.img_video_touping);
        rvNormalQingxiduList.setLayoutManager(new LinearLayoutManager(getContext()));

        tvNormalSpeedone.setOnClickListener(this);
        tvNormalSpeedtwo.setOnClickListener(this);
        tvNormalSpeedthree.setOnClickListener(this);
        tvNormalSpeedfour.setOnClickListener(this);
        tvFullSpeedone.setOnClickListener(this);
        tvFullSpeedtwo.setOnClickListener(this);
        tvFullSpeedthree.setOnClickListener(this);
        tvFullSpeedfour.setOnClickListener(this);
        flNormalSpeedGroup.setOnClickListener(this);
        flFullSpeedGroup.setOnClickListener(this);
        tvXuanji.setOnClickListener(this);
        llFullXuanjiGroup.setOnClickListener(this);
        imgNextVideo.setOnClickListener(this);
        llFullQingxiduGroup.setOnClickListener(this);
        tvQingxidu.setOnClickListener(this);
        fllNormalQingxiduGroup.setOnClickListener(this);
        imgVideoTouping.setOnClickListener(this);

        // Entering either screen mode closes every open overlay panel; only full screen shows the
        // player's top bar and the episode button, which is why the episode panel can be opened
        // only there.
        videoplayer.setOrientationChangeListener(new JZVideoPlayerStandardWindowV3.ScreenOrientationChangeListener() {
            @Override
            public void onScreenNormal() {
                videoplayer.topContainer.setVisibility(View.INVISIBLE);
                tvXuanji.setVisibility(View.GONE);
                flFullSpeedGroup.setVisibility(View.GONE);
                flNormalSpeedGroup.setVisibility(View.GONE);
                llFullXuanjiGroup.setVisibility(View.GONE);
                llFullQingxiduGroup.setVisibility(View.GONE);
                fllNormalQingxiduGroup.setVisibility(View.GONE);
            }

            @Override
            public void onScreenFull() {
                videoplayer.topContainer.setVisibility(View.VISIBLE);
                tvXuanji.setVisibility(View.VISIBLE);
                flFullSpeedGroup.setVisibility(View.GONE);
                flNormalSpeedGroup.setVisibility(View.GONE);
                llFullXuanjiGroup.setVisibility(View.GONE);
                llFullQingxiduGroup.setVisibility(View.GONE);
                fllNormalQingxiduGroup.setVisibility(View.GONE);
            }
        });
        // Keeps the external play/pause icon in step with the player state: pause icon while
        // playing, hidden on error, play icon otherwise.
        videoplayer.setPlayStatusCallback(new JZVideoPlayerStandardWindowV3.PlayStatusCallback() {
            @Override
            public void onStatusChabge(int state) {
                // Any state other than playing or error shows the play icon.
                if (state == Jzvd.STATE_PLAYING) {//播放中
                    imgPauseandplay.setVisibility(View.VISIBLE);
                    imgPauseandplay.setImageResource(R.drawable.ic_video_pause);
                } else if (state == Jzvd.STATE_ERROR) {
                    imgPauseandplay.setVisibility(View.GONE);//图片隐藏
                } else {
                    imgPauseandplay.setImageResource(R.drawable.ic_video_play);
                    imgPauseandplay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Default handler for the external play/pause icon. setViewData replaces it with a
        // VIP-gated handler when the course offers no free trial.
        imgPauseandplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
                // Without a data source or current URL there is nothing to start, so a toast is
                // shown and no state changes.
                if (videoplayer.jzDataSource == null || videoplayer.jzDataSource.urlsMap.isEmpty() || videoplayer.jzDataSource.getCurrentUrl() == null) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (videoplayer.state == Jzvd.STATE_NORMAL) {
                    // A start from idle asks before using mobile data: only a URL that does not
                    // begin with "file" or "/" triggers the prompt, only off Wi-Fi, and only while
                    // the player's global dialog-shown flag is still false.
                    if (!videoplayer.jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                            !videoplayer.jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) && !JzvdStd.WIFI_TIP_DIALOG_SHOWED) {
                        videoplayer.showWifiDialog();
                        return;
                    }
                    videoplayer.startVideo();
                } else if (videoplayer.state == Jzvd.STATE_PLAYING) {
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    videoplayer.mediaInterface.pause();
                    videoplayer.onStatePause();
                } else if (videoplayer.state == Jzvd.STATE_PAUSE) {
                    videoplayer.mediaInterface.start();
                    videoplayer.onStatePlaying();
                } else if (videoplayer.state == Jzvd.STATE_AUTO_COMPLETE) {
                    videoplayer.startVideo();
                }
            }
        });
        return view;
    }

    /**
     * Full (re)load of the screen: it runs at first display and again after payment, VIP, purchase
     * and comment-complete events, so each step below has to work both with fresh fields and with
     * fields left from an earlier load.
     */
    @Override
    protected void loadData() {
        // These are static fields on the player class, so the landscape/portrait pair applies to
        // every instance of it, not only to this screen.
        JZVideoPlayerStandardWindowV3.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandardWindowV3.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Assumes the host is VideoDetailsActivity; the cast fails under any other activity.
        videoInfo = ((VideoDetailsActivity) getActivity()).getVideoInfo();
        // Audio-only hides the switch button and the video player and wires the audio view;
        // video-only just hides the switch; the mixed case wires the audio view and starts out in
        // video mode. Other values leave the layout as inflated.
        switch (mPlayType) {
            case PLAY_TYPE_AUDIO:
                ll_yinpinqiehuan.setVisibility(View.GONE);
                videoplayer.setVisibility(View.GONE);
                startAudio(playView);
                break;
            case PLAY_TYPE_VIDEO:
                ll_yinpinqiehuan.setVisibility(View.GONE);
                break;
            case "audio-video"://音视频都有
                mCurrentPlayMedio = PLAY_TYPE_VIDEO;
                startAudio(playView);
                break;
        }
        // The response drives everything else on screen; until it arrives only the loading GIF is
        // visible, and it is hidden on both success and failure.
        HttpUtils.getInstance().getCourseDetails(this, new MyObserverInHttpResult<CourseDetail>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(CourseDetail homeBean) throws Exception {
                Log.e("minList===", homeBean.toString());
                load_video_fragment.setVisibility(View.GONE);
                // minList and mediaBean must be set before setTabFragment, because the tabs and
                // the episode list read them through getMinList and getMediaBean, and before
                // setViewData and setupPlayer, which dereference both.
                minList = homeBean;
                homeBean.getInfo().getCourseVipType().equals("charge");
                // With a preselected id the loop looks for the matching media item; for media ids
                // [11, 12, 13] and id 12 the second item is chosen and the loop breaks.
                if (VideoDetailsActivity.id != -1) {
                    for (int i = 0; i < homeBean.getMedia().size(); i++) {
                        if (homeBean.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                            //相等，就将id赋予
                            mediaBean = homeBean.getMedia().get(i);
                            mCourseId = mediaBean.getCourseId();
                            mObjId = mediaBean.getId();
                            break;
                        } else {
                            // Reaching the last item without a match falls back to the first one,
                            // so for ids [11, 12, 13] and id 99 item 11 plays; with an empty media
                            // list neither branch runs and mediaBean keeps its earlier value.
                            if (i == homeBean.getMedia().size() - 1) {//判断跳到最后还是不等，那么播放第一个视频
                                mediaBean = homeBean.getMedia().get(0);
                                mCourseId = mediaBean.getCourseId();
                                mObjId = mediaBean.getId();
                            }
                        }
                    }
                } else {
                    // Without a preselected id the first item is used, which assumes the response
                    // carries at least one media entry.
                    mediaBean = homeBean.getMedia().get(0);
                    mCourseId = mediaBean.getCourseId();
                    mObjId = mediaBean.getId();
                    setAudioUrl();
                }
                //1.设置Tab
                setTabFragment();
                mDefaultPlay = homeBean.getDefaultPlay();//获取默认播放
                mFreeMinutes = homeBean.getFreeMinutes();//获取免费试看时长
                setAudioUrl();
                //2.设置界面数据
                setViewData(mediaBean);
                //3.设置播放器
                setupPlayer(mDefaultPlay, true);
                //4.设置清晰度切换文件地址
                initQingXiDuAdapter(mediaBean);
                initNormalQingXiDuAdapter(mediaBean);
            }

            // A failed request only hides the loader; the screen keeps whatever data an earlier
            // load left behind.
            @Override
            public void onFailure(String msg) {
                load_video_fragment.setVisibility(View.GONE);
            }
        }, videoInfo);
    }

    /**
     * Builds the full-screen clarity list on first call; later calls re-mark the selection on the
     * new item's list by comparing each entry's ratio with the clarity label text, so the chosen
     * clarity carries over when the user changes item.
     */
    private void initQingXiDuAdapter(CourseDetail.MediaBean mediaBean) {
        if (mediaBean != null && mediaBean.getRadioList() != null) {
            // A click on any row goes to updateQingXiDuStatus with the adapter's current data,
            // which is where the URL change and seek happen.
            if (qingXiDuAdapterFull == null) {
                qingXiDuAdapterFull = new QingXiDuAdapter(mediaBean.getRadioList());
                qingXiDuAdapterFull.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<CourseDetail.MediaBean.RadioListBean> radioList = qingXiDuAdapterFull.getData();
                        updateQingXiDuStatus(radioList, position);
                    }
                });
                rvQingxiduList.setAdapter(qingXiDuAdapterFull);
            } else {
                // For a label reading the same as the second entry's ratio, only that entry is
                // flagged; if no ratio matches, every entry ends up unselected.
                for (int i = 0; i < mediaBean.getRadioList().size(); i++) {
                    CourseDetail.MediaBean.RadioListBean radioListBean = mediaBean.getRadioList().get(i);
                    String qxd = tvQingxidu.getText().toString().trim();
                    if (qxd.equals(radioListBean.getRatio())) {
                        radioListBean.setSelect(true);
                    } else {
                        radioListBean.setSelect(false);
                    }
                }
                qingXiDuAdapterFull.setNewData(mediaBean.getRadioList());
                qingXiDuAdapterFull.notifyDataSetChanged();
            }

        }
    }

    /**
     * Same logic as initQingXiDuAdapter for the portrait clarity list; the two are called together
     * so both lists stay in step.
     */
    private void initNormalQingXiDuAdapter(CourseDetail.MediaBean mediaBean) {
        if (mediaBean != null && mediaBean.getRadioList() != null) {
            if (qingXiDuAdapterNormal == null) {
                qingXiDuAdapterNormal = new QingXiDuAdapter(mediaBean.getRadioList());
                qingXiDuAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<CourseDetail.MediaBean.RadioListBean> radioList = qingXiDuAdapterNormal.getData();
                        updateQingXiDuStatus(radioList, position);
                    }
                });
                rvNormalQingxiduList.setAdapter(qingXiDuAdapterNormal);
            } else {
                for (int i = 0; i < mediaBean.getRadioList().size(); i++) {
                    CourseDetail.MediaBean.RadioListBean radioListBean = mediaBean.getRadioList().get(i);
                    String qxd = tvQingxidu.getText().toString().trim();
                    if (qxd.equals(radioListBean.getRatio())) {
                        radioListBean.setSelect(true);
                    } else {
                        radioListBean.setSelect(false);
                    }
                }
                qingXiDuAdapterNormal.setNewData(mediaBean.getRadioList());
                qingXiDuAdapterNormal.notifyDataSetChanged();
            }

        }
    }

    /**
     * Marks the clicked row as the only selected one, writes its ratio into the clarity label,
     * closes both clarity panels and reloads the player on that row's URL at the current position.
     */
    private void updateQingXiDuStatus(List<CourseDetail.MediaBean.RadioListBean> radioList, int position) {
        if (radioList != null) {
            for (int i = 0; i < radioList.size(); i++) {
                CourseDetail.MediaBean.RadioListBean radioListBean = radioList.get(i);
                if (i == position) {
                    radioListBean.setSelect(true);
                    tvQingxidu.setText(radioListBean.getRatio());
                } else {
                    radioListBean.setSelect(false);
                }
            }
            // Both adapters are handed the same list, so whichever panel was tapped, the other
            // panel shows the same selection next time it opens.
            qingXiDuAdapterNormal.setNewData(radioList);
            qingXiDuAdapterFull.setNewData(radioList);
            qingXiDuAdapterNormal.notifyDataSetChanged();
            qingXiDuAdapterFull.notifyDataSetChanged();
            llFullQingxiduGroup.setVisibility(View.GONE);
            fllNormalQingxiduGroup.setVisibility(View.GONE);
            //当前进度
            long jzvdCurrentPosition = videoplayer.getDuration() * videoplayer.progressBar.getProgress() / 100;
            LogUtils.eTag("时间1", jzvdCurrentPosition);

            // changeUrl receives the derived position; the delayed seek below sets the same
            // position again once the new source has had time to load.
            videoplayer.changeUrl(radioList.get(position).getUrl(), "", jzvdCurrentPosition);
            LogUtils.eTag("时间2", jzvdCurrentPosition);
            // The 700 ms delay gives the new media interface time to prepare before seekTo is
            // called on it.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoplayer.mediaInterface.seekTo(jzvdCurrentPosition);
                }
            }, 700);


        }
    }

    /**
     * Builds the episode list for the full-screen picker: a grouped expandable list when grouping
     * is on and the course has groups, otherwise a flat list of all media with the current item
     * highlighted.
     */
    private void initVideoList() {
        if (minList != null && minList.getGroupState() != null && minList.getGroupState() == 1
                && minList.getGroupList() != null && minList.getGroupList().size() > 0) {//设置分组的时候走这里
            lv_video_list.setVisibility(View.GONE);
            el_expandListView.setVisibility(View.VISIBLE);
            // The LinkedHashMap keeps groups in the order their first media item appears, not in
            // group-list order: media with groups [B, A, B] yield B first with two items, then A
            // with one.
            Map<Long, List<CourseDetail.MediaBean>> map = new LinkedHashMap<>();//定义一个2纬数据盒子，类似二维数组
            List<CourseDetailMapBean> mapBeanList = new ArrayList<>();
            for (int i = 0; i < minList.getMedia().size(); i++) {
                for (int j = 0; j < minList.getGroupList().size(); j++) {//遍历分组
                    // Each media item is compared with every group; an item whose group id matches
                    // no group is left out of the grouped list, and a group id listed twice adds
                    // the item twice.
                    if (minList.getMedia().get(i).getGroupId().equals(minList.getGroupList().get(j).getId())) {//判断该组包含的视频，添加到二位数组中
                        if (map.size() > 0) {
                            if (minList.getMedia().get(i).getGroupId() != null && map.containsKey(minList.getMedia().get(i).getGroupId())) {//如果有该id添加进去
                                List<CourseDetail.MediaBean> bean = new ArrayList<>();
                                bean.add(minList.getMedia().get(i));
                                map.get(minList.getMedia().get(i).getGroupId()).addAll(bean);
                            } else {//如果没有添加该id添加进去
                                List<CourseDetail.MediaBean> bean = new ArrayList<>();
                                bean.add(minList.getMedia().get(i));
                                map.put(minList.getMedia().get(i).getGroupId(), bean);
                            }
                        } else {
                            List<CourseDetail.MediaBean> bean = new ArrayList<>();
                            bean.add(minList.getMedia().get(i));
                            map.put(minList.getMedia().get(i).getGroupId(), bean);
                        }
                    }
                }
            }
            // Each map entry becomes one expandable group whose children are the media list built
            // above.
            if (map.size() > 0) {
                for (Map.Entry<Long, List<CourseDetail.MediaBean>> entry : map.entrySet()) {
                    CourseDetailMapBean mapBeans = new CourseDetailMapBean();
                    // The group's display name comes from the first group with the same id;
                    // without a match the name stays unset.
                    for (int i = 0; i < minList.getGroupList().size(); i++) {
                        if (entry.getKey().equals(minList.getGroupList().get(i).getId())) {
                            mapBeans.setName(minList.getGroupList().get(i).getCategory());//相等添加名称
                            break;//不执行下面的判断
                        }
                    }
                    List<CourseDetail.MediaBean> beanArrayList = entry.getValue();
                    mapBeans.setList(beanArrayList);
                    mapBeanList.add(mapBeans);
                }
            }
            // The grouped adapter is rebuilt on every call; every group is then expanded so all
            // episodes are visible without a tap.
            elAdapter = new XuanJiCourseVideoListAdapter(getActivity(), mapBeanList);
            el_expandListView.setAdapter(elAdapter);
            // 遍历所有group,将所有项设置成默认展开
            int groupCount = elAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                el_expandListView.expandGroup(i);
            }
            // A child tap is translated into the item's index in the flat media list, because the
            // VIDEOLISTCLICK handler indexes minList's media by position.
            elAdapter.setCallBackListener(new XuanJiCourseVideoListAdapter.onCallBackOrderListener() {
                @Override
                public void refreshOrder(int groupPosition, int childPosition, Long id) {
                    // If the tapped id is not found, position stays 0 and the first media item is
                    // played.
                    int position = 0;
                    for (int i = 0; i < minList.getMedia().size(); i++) {
                        if (minList.getMedia().get(i).getId().equals(id)) {
                            position = i;
                            break;
                        }
                    }
                    EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, position));
                    // The highlight message uses the "group,child" form, which the
                    // CLASS_UPDATE_POS branch of EventMessage splits into two numbers for the
                    // grouped adapter.
                    EventBus.getDefault().post(new EventBean(EventBean.CLASS_UPDATE_POS, groupPosition + "," + childPosition));
                }
            });
        } else {
            //视频不分组走这里
            lv_video_list.setVisibility(View.VISIBLE);
            // Flat mode; the tapped row's index is used directly as the media position.
            el_expandListView.setVisibility(View.GONE);
            // The flat adapter is kept in a field so the CLASS_UPDATE_POS handler can move its
            // highlight later.
            videoLvAdapter = new XuanJiVideoLvAdapter(getActivity(), minList.getMedia());
            lv_video_list.setAdapter(videoLvAdapter);
            lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The "position," form splits into one element, because Java's split drops the
                    // trailing empty string, so EventMessage routes it to the flat adapter.
                    EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, position));
                    EventBus.getDefault().post(new EventBean(EventBean.CLASS_UPDATE_POS, position + ","));
                }
            });
            com.eltalin.yvliao.utils.LogUtils.e("列表选择状态:" + VideoDetailsActivity.id);
            // Highlights the preselected item, or row 0 when it is not found or when no id was
            // preselected.
            if (VideoDetailsActivity.id != -1) {
                for (int i = 0; i < minList.getMedia().size(); i++) {
                    if (minList.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                        selectItem = i;
                        videoLvAdapter.selectItem(i);
                        com.eltalin.yvliao.utils.LogUtils.e("选择的科目为:" + i);
                        break;
                    } else {
                        if (i == minList.getMedia().size() - 1) {
                            videoLvAdapter.selectItem(0);
                        }
                    }
                }
            } else {
                videoLvAdapter.selectItem(0);
            }

        }
    }


    /**
     * 设置界面数据
     */
    private void setViewData(CourseDetail.MediaBean mediaData) {
        // Fills the title, summary, counts, icons and cover for one media item, then installs
        // gating handlers and starts or prepares playback according to the item's trial state. It
        // is called on the first load and on every item switch.
        if (ValidateUtil.isAbsInteger(mediaBean.getLikeCount())) {//判断是否为纯数字
            tv_video_dianzan.setText(mediaData.getLikeCount() + "");
        } else {
            tv_video_dianzan.setText("0");
        }
        tv_video_shoucang.setText(String.valueOf(mediaData.getCollCount()));
        tv_video_pinglun.setText(String.valueOf(mediaData.getCommCount()));

        // A like or collect state of 1 shows the filled icon; every other value shows the empty
        // one.
        if (mediaData.getLikeState() == 1) {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        } else {
            iv_video_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if (mediaData.getCollectState() == 1) {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        } else {
            iv_video_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }
        tv_video_titile.setText(mediaData.getContentName());
        tv_video_con.setText(mediaData.getContentSummary());
        com.eltalin.yvliao.utils.LogUtils.e("视频播放器地址" + mediaData.getVideoUrl());
        // The cover goes into the player's thumbnail, which is shown before playback starts.
        GlideUtils.loadImage(getActivity(), mediaData.getContentImageUrl(), videoplayer.thumbImageView);
        //设置全屏按钮
        videoplayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button is replaced on every setViewData call, so the handler
                // always checks the item that was shown last. After the mode change, non-free
                // content re-shows or hides the trial label depending on VIP status.
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    //切成非全屏
                    videoplayer.gotoScreenNormal();
                    // Only non-VIP users are capped; the label shown is tv_try in video mode and
                    // try_text in audio mode.
                    if (!"free".equals(mediaData.getContentVipType())) {
                        if (APP.UserIsVip()) {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.GONE);
                            } else {
                                try_text.setVisibility(View.GONE);
                            }
                        } else {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.VISIBLE);
                            } else {
                                try_text.setVisibility(View.VISIBLE);
                            }
                            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                                note = minList.getInfo().getTyeSeeNote();
                            }
                            // getTime converts the free-minute string to milliseconds: "3" gives
                            // 180000, and a non-numeric value falls back to 120000.
                            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
                        }
                    }
                } else {
                    videoplayer.gotoScreenFullscreen();//切成全屏
                    if (!"free".equals(mediaData.getContentVipType())) {
                        if (APP.UserIsVip()) {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.GONE);
                            } else {
                                try_text.setVisibility(View.GONE);
                            }
                        } else {
                            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                                tv_try.setVisibility(View.VISIBLE);
                            } else {
                                try_text.setVisibility(View.VISIBLE);
                            }
                            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                                note = minList.getInfo().getTyeSeeNote();
                            }
                            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
                        }
                    }
                }
            }
        });

        // When the course offers no free trial (zero or negative minutes, or a free-see flag other
        // than 1), every play entry point is replaced by a handler that shows the VIP dialog for
        // non-VIP users on VIP content. freeMinutes must parse as an integer here.
        if (Integer.parseInt(minList.getFreeMinutes()) <= 0
                || minList.getFreeSee() != 1) { //不能免费试看时，设置播放器和暂停按钮的点击事件
                // For permitted users this handler cycles playing to paused to resumed, and starts
                // the video from any other state.
                videoplayer.startButton.setOnClickListener((v) -> {
                    String courseVipType = mediaData.getContentVipType();
                    if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                        showVipDialog();
                    } else {
                        // Pausing here clears isFirst, so a later resume from this button no
                        // longer sends the type-6 action.
                        if (videoplayer.state == Jzvd.STATE_PLAYING) {
                            isFirst = false;
                            videoplayer.videoPause();
                        } else {
                            if (videoplayer.state == Jzvd.STATE_PAUSE) {
                                Jzvd.goOnPlayOnResume();
                                // Resuming sends the type-6 action only while isFirst is still
                                // true.
                                if (isFirst) {
                                    UserAction(6);
                                }
                            } else {
                                videoplayer.startVideo();
                            }
                        }
                    }
                });
            // Replaces the default handler set in onCreateView with the same VIP-gated logic as
            // the start button.
            imgPauseandplay.setOnClickListener((view)->{
                String courseVipType = mediaData.getContentVipType();
                if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                    showVipDialog();
                } else {
                    if (videoplayer.state == Jzvd.STATE_PLAYING) {
                        isFirst = false;
                        videoplayer.videoPause();
                    } else {
                        if (videoplayer.state == Jzvd.STATE_PAUSE) {
                            Jzvd.goOnPlayOnResume();
                            if (isFirst) {
                                UserAction(6);
                            }
                        } else {
                            videoplayer.startVideo();
                        }
                    }
                }
            });
     //控制器中间播放按钮的点击事件
            bt_media.setOnClickListener((view)->{
                // This handler only gates; permitted users get no action from this tap.
                String courseVipType = mediaData.getContentVipType();
                if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                    showVipDialog();
                }
            });
            //根布局的点击事件
            view.setOnClickListener((view) -> {
                // Taps anywhere on the root view also bring up the VIP dialog for non-VIP users on
                // VIP content.
                String courseVipType = mediaData.getContentVipType();
                if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                    showVipDialog();
                }
            });
            //点击播放视频按钮的点击事件
            view_play_video.setOnClickListener(view ->{
                // The lock overlay opens the VIP dialog here; playNextVideo and EventMessage later
                // install a charge-dialog handler on it for locked paid items.
                String courseVipType = mediaData.getContentVipType();
                if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                    showVipDialog();
                }
            });
        }
        //判断是否试看
        if (mediaBean.getTrySeeState() == 1) {
            //分钟数大于0且允许免费试看时才可以试看
            if ((Integer.parseInt(minList.getFreeMinutes()) > 0
                    && minList.getFreeSee() == 1)) {
                // Trial-state 1 with a free trial: the overlay is hidden, the trial label is
                // shown, and playback is capped at the free minutes.
                view_play_video.setVisibility(View.GONE);
                tv_try.setVisibility(View.VISIBLE);
                if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                    tv_try.setText(minList.getInfo().getTyeSeeNote());
                }
                // The cap uses the course's free-minute string, for example "5" gives 300000 ms.
                videoplayer.setmCanPlayTime(getTime(minList.getFreeMinutes()));

                //播放试看视频
                if (!TextUtils.isEmpty(mediaBean.getVideoUrl())) {
                    //查找一下当前清晰度对应地址
                    String videoQxdId = "";
                    // Chooses the URL whose ratio equals the clarity label text, so the chosen
                    // clarity survives an item switch.
                    for (CourseDetail.MediaBean.RadioListBean radioListBean : mediaBean.getRadioList()) {
                        String qxd = tvQingxidu.getText().toString().trim();
                        if (qxd.equals(radioListBean.getRatio())) {
                            videoQxdId = radioListBean.getUrl();
                            break;
                        }
                    }
                    // No matching clarity means the item's default URL is used and the label is
                    // reset to its placeholder text.
                    if (TextUtils.isEmpty(videoQxdId)) {
                        // The current screen mode is passed on unless it is -1, in which case 0 is
                        // used.
                        videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), videoplayer.screen != -1 ? videoplayer.screen : 0, JZMediaExo.class);
                        tvQingxidu.setText("清晰度");
                    } else {
                        videoplayer.setUp(videoQxdId, mediaBean.getContentName(), videoplayer.screen != -1 ? videoplayer.screen : 0, JZMediaExo.class);
                    }
                    // A locked item is set up but not started.
                    if (mediaBean.getLockState() != 1) {
                        videoplayer.startVideo();
                    }

                    view_play_video.setVisibility(View.GONE);
                } else {
                    // Without a video URL nothing is set up and a toast tells the user.
                    com.eltalin.yvliao.utils.ToastUtils.showToast("视频地址无效");
                }
            } else {
                // setupVideoPlayer starts this item under its trial cap
                videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), videoplayer.screen != -1 ? videoplayer.screen : 0, JZMediaExo.class);
                //显示开通会员dialog
                showVipDialog();
            }
        } else if (mediaBean.getTrySeeState() == 9) {
            // 完整播放,不再受之前试看内容的时长限制
            videoplayer.setmCanPlayTime(-1);
            // Trial-state 9 plays the full item: the trial label is hidden and playback starts as
            // soon as the source is set.
            tv_try.setVisibility(View.GONE);
            //播放视频
            if (!TextUtils.isEmpty(mediaBean.getVideoUrl())) {
                //查找一下当前清晰度对应地址
                String videoQxdId = "";
                // Same clarity lookup as in the trial branch above.
                for (CourseDetail.MediaBean.RadioListBean radioListBean : mediaBean.getRadioList()) {
                    String qxd = tvQingxidu.getText().toString().trim();
                    if (qxd.equals(radioListBean.getRatio())) {
                        videoQxdId = radioListBean.getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(videoQxdId)) {
                    videoplayer.setUp(mediaBean.getVideoUrl(), mediaBean.getContentName(), videoplayer.screen != -1 ? videoplayer.screen : 0, JZMediaExo.class);
                    tvQingxidu.setText("清晰度");
                } else {
                    videoplayer.setUp(videoQxdId, mediaBean.getContentName(), videoplayer.screen != -1 ? videoplayer.screen : 0, JZMediaExo.class);
                }
                // Unlike the trial branch, this start ignores the lock state.
                videoplayer.startVideo();
                view_play_video.setVisibility(View.GONE);
            } else {
                com.eltalin.yvliao.utils.ToastUtils.showToast("视频地址无效");
            }
        }
    }

    /**
     * 音频
     *
     * @param view
     */
    private void startAudio(View view) {
        // Looks up the audio view and cover inside the given root and attaches the controller and
        // listeners. It is called from loadData, from setupWithPlayer and from setupAudioPlayer,
        // so the listeners are attached again each time.
        audioview = (PLVideoView) view.findViewById(R.id.VideoView);
        mCoverView = (ImageView) view.findViewById(R.id.CoverView);

        // Speed buttons in the controller route to mOnClickSpeedAdjustListener below.
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);

        mMediaController.setMediaPlayer(audioview);
        // 关联 VideoView 与 MediaController
        audioview.setMediaController(mMediaController);

        audioview.setOnInfoListener(mOnInfoListener);
        audioview.setOnCompletionListener(mOnCompletionListener);
        audioview.setOnErrorListener(mOnErrorListener);
    }


    /**
     * Loads the current item's audio URL into the audio view; a locked item pauses audio and opens
     * the charge dialog instead.
     */
    private void setAudioUrl() {
        // 纯视频课程没有音频播放器
        if (audioview == null) {
            return;
        }
        // The lock check comes before the URL is set, so a locked item's audio is never loaded.
        if (mediaBean.getLockState() == 1) {
            audioview.pause();
            mMediaController.updatePausePlay();//刷新暂停/播放按钮
            //显示支付弹窗
            showChargeDialog();
            return;
        }
        // A missing or empty audio URL only shows a toast; the options and cover below are still
        // applied.
        if (mediaBean.getAudioUrl() != null && !TextUtils.isEmpty(mediaBean.getAudioUrl())) {
            audioview.setVideoPath(mediaBean.getAudioUrl());
        } else {
            com.eltalin.yvliao.utils.ToastUtils.showToast("当前课程没有音频");
        }
        // 设置选项
        AVOptions options = new AVOptions();
        // The log level is passed to the player as a fixed option value.
        options.setInteger("log-level", 5);
        audioview.setAVOptions(options);

        GlideUtils.loadImage(getActivity(), mediaBean.getContentImageUrl(), mCoverView);
    }

    /**
     * 音频信息回调
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
        }
    };

    /**
     * Only code -3 returns false; every other code returns true.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case -4:
                    return true;
                case -3:
                    return false;
                default:
                    return true;
            }
        }
    };

    /**
     * 音频加速状态改变
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // The null checks cover video-only courses, where startAudio was never called and
            // audioview stays null.
            if (audioview != null)
                audioview.setPlaySpeed(0x00010001);//1倍速
        }

        @Override
        public void onClickFaster() {
            if (audioview != null)
                audioview.setPlaySpeed(0x00020001);//2倍速
        }

        @Override
        public void onClickSlower() {
            if (audioview != null)
                audioview.setPlaySpeed(0x00010002);//0.5倍速
        }
    };
    /**
     * When audio finishes, the controller's progress display is brought up to date.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            mMediaController.refreshProgress();
        }
    };

    /**
     * 设置所属Tab
     */
    private void setTabFragment() {
        // Builds the pager tabs and then the episode list. It runs again on each loadData, reusing
        // the restored or earlier list and introduction fragments while creating a new comment
        // fragment every time.
        String[] titles;
        List<Fragment> fragments = new ArrayList<>();
        // Both operands compare fixed literals, so this test is true and the tabs are
        // introduction, list and comments, in that order.
        if ("jhyd".equals("hhkt") || "jhyd".equals("jhyd")) {
            titles = new String[]{"简介", "目录", "评论"};

            if (introductionFragment == null) {
                introductionFragment = IntroductionFragment.getFragment(getMinList(), getMediaBean());
            }
            fragments.add(introductionFragment);

            if (listFragment == null) {
                listFragment = ListFragment.getFragment(getMinList());
            }
            fragments.add(listFragment);

            // The comment tab gets videoInfo and mObjId, the item chosen at load time.
            fragments.add(CommentFragment.newInstance(1, videoInfo, mObjId, 0L));

        } else {
            titles = new String[]{"目录", "简介", getResources().getString(R.string.Graphic)};
            if (listFragment == null) {
                listFragment = ListFragment.getFragment(getMinList());
            }
            fragments.add(listFragment);

            if (introductionFragment == null) {
                introductionFragment = IntroductionFragment.getFragment(getMinList(), getMediaBean());
            }
            fragments.add(introductionFragment);
            fragments.add(GraphicFragment.getFragment());

        }

        // The adapter is rebuilt on every call and bound to the pager and the tab strip.
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        vp_video_fragment.setAdapter(detailsFragmentAdapter);
        // A limit of 3 keeps all three pages alive when the user swipes between them.
        vp_video_fragment.setOffscreenPageLimit(3);
        tl_video_fragment.setViewPager(vp_video_fragment);
        // Index 1 opens the second tab, which here is the episode list.
        vp_video_fragment.setCurrentItem(1);

        //加载视频列表
        initVideoList();
    }

    /**
     * These fields are bound in onCreateView and used by setTabFragment, setViewData and the click
     * handlers.
     */
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private ViewPager vp_video_fragment;
    private SmartTabLayout tl_video_fragment;
    private TextView try_text;

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Central dispatcher for every view wired with setOnClickListener(this) in onCreateView;
        // ids without a case are ignored.
        com.eltalin.yvliao.utils.LogUtils.e("视频页面被点赞的按钮:" + v.getId());
        switch (v.getId()) {
            case R.id.tv_send_comm:
            case R.id.ll_video_pinglun:
                // Comments need a current item; the dialog rejects empty text before any request
                // is sent.
                if (null != getMediaBean()) {
                    DialogFactory.createReviewDialog(getContext(), (dialog, content) -> {
                        if (TextUtils.isEmpty(content)) {
                            com.eltalin.yvliao.utils.ToastUtils.showToast("评论信息不可为空哦");
                            return;
                        }
                        // The dialog is handed to the observer, which the request uses to close
                        // it. The request carries the course id, the item id, 0 and the text.
                        HttpUtils.getInstance().commentAdd(VideoFragmentV3.this, new MyObserverInHttpResultFade<CommentAdd>(dialog) {
                            @Override
                            public void onSuccess(CommentAdd commentAdd) throws Exception {
                                // Success shows a message with the item's comment count and
                                // broadcasts a type-4 increase for this item.
                                APP.post("共沉淀" + mediaBean.getCommCount() + "堆小思");
                                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(4, mediaBean.getCourseId(), getMediaBean().getId(), true)));
                            }

                            @Override
                            public void onFailure(String msg) {
                                com.eltalin.yvliao.utils.ToastUtils.showToast(msg);
                            }

                        }, videoInfo, getMediaBean().getId(), 0L, content);
                    });
                }
                break;
            case R.id.iv_video_dianzan:
            case R.id.ll_video_dianzan:
                // Like state 1 means already liked, so the tap cancels; any other value adds a
                // like.
                if (mediaBean.getLikeState() == 1) {//0为取消点赞状态，1已经点赞
                    //取消点赞
                    CancelUserAction(1);
                } else {
                    //添加点赞
                    UserAction(1);
                }
                break;
            case R.id.ll_video_fenxiang:
                // Sharing needs a logged-in user; without one the login screen opens and no share
                // window is created.
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                rewritePopwindow = new RewritePopwindow(getActivity(), mediaBean.getCourseId(), mediaBean.getId(), mediaBean.getContentName(), mediaBean.getContentSummary(), mediaBean.getContentImageUrl());
                rewritePopwindow.show();
                break;
            case R.id.img_video_touping:
                // The video URL is handed to the cast screen under the extra key "uel".
                Intent intent = new Intent(getContext(), TouPingActivity.class);
                intent.putExtra("uel", mediaBean.getVideoUrl());
                startActivity(intent);
                break;
            case R.id.ll_full_qingxidu_group:
                llFullQingxiduGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_qingxidu:
                // Opens the clarity panel that matches the current screen mode.
                if (videoplayer.screen == Jzvd.SCREEN_FULLSCREEN) {//全屏
                    llFullQingxiduGroup.setVisibility(View.VISIBLE);
                } else {
                    fllNormalQingxiduGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fll_normal_qingxidu_group:
                fllNormalQingxiduGroup.setVisibility(View.GONE);
                break;
            case R.id.img_next_video:
                //播放下一个视频
                playNextVideo();
                break;
            // Full-screen and portrait speed entries with the same position share one index, so
            // both panels always show the same highlight.
            case R.id.tv_full_speedone:
            case R.id.tv_normal_speedone:
                changeSpeedTextColor(0);
                break;
            case R.id.tv_full_speedtwo:
            case R.id.tv_normal_speedtwo:
                changeSpeedTextColor(1);
                break;
            case R.id.tv_full_speedthree:
            case R.id.tv_normal_speedthree:
                changeSpeedTextColor(2);
                break;
            case R.id.tv_full_speedfour:
            case R.id.tv_normal_speedfour:
                changeSpeedTextColor(3);
                break;
            case R.id.fl_full_speed_group:
            case R.id.fl_normal_speed_group:
                // A tap on either panel's backdrop closes both panels.
                flFullSpeedGroup.setVisibility(View.GONE);
                flNormalSpeedGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_xuanji:
                llFullXuanjiGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_full_xuanji_group:
                llFullXuanjiGroup.setVisibility(View.GONE);
                break;
            case R.id.iv_video_shoucang:
                if (mediaBean.getCollectState() == 1) {//取消收藏
                    CancelUserAction(2);
                } else {//收藏
                    UserAction(2);
                }
                break;
            // Closes the non-VIP audio overlay opened by TRY_WATCH and brings back the centre play
            // button.
            case R.id.btn_restart:
                //重新开始
                bt_media.setVisibility(View.VISIBLE);
                rl_unVip.setVisibility(View.GONE);
                break;
            case R.id.btn_vip:
                startActivity(new Intent(getContext(), OpenVipActivity.class));
                break;
            // Closes the video trial overlay opened by TRY_WATCH and restarts the video.
            case R.id.btn_reaction:
                videoplayer.startVideo();
                videoplayer.startButton.setVisibility(View.VISIBLE);
                rl_isVip.setVisibility(View.GONE);
                break;
            case R.id.btn_goVip:
                startActivity(new Intent(getContext(), OpenVipActivity.class));
                break;
            // Switching between audio and video is allowed when a free trial exists; otherwise
            // non-VIP users on VIP content get the VIP dialog.
            case R.id.ll_yinpinqiehuan:
                //音频视频切换
                if ((Integer.parseInt(minList.getFreeMinutes()) > 0
                        && minList.getFreeSee() == 1)) {//可以免费试看
                    setupWithPlayer();
                } else {
                    String courseVipType = mediaBean.getContentVipType();
                    if ("vip".equals(courseVipType) && !APP.UserIsVip()) {
                        showVipDialog();
                    } else {
                        setupWithPlayer();
                    }
                }
                break;
        }
    }

    /**
     * Maps index 0 to 3 to a player speed value and a label, highlights the same index in both
     * speed panels and closes both panels. Any other index only closes the panels.
     */
    private void changeSpeedTextColor(int index) {
        switch (index) {
            case 0:
                videoplayer.setSpeed(-1);
                tv_bei.setText("0.5X");
                tvNormalSpeedone.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvNormalSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedfour.setTextColor(getResources().getColor(R.color.white));

                tvFullSpeedone.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvFullSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedfour.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                videoplayer.setSpeed(1);
                tv_bei.setText("1.0X");
                tvNormalSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedtwo.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvNormalSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedfour.setTextColor(getResources().getColor(R.color.white));

                tvFullSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedtwo.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvFullSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedfour.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                videoplayer.setSpeed(3);
                tv_bei.setText("1.5X");
                tvNormalSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedthree.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvNormalSpeedfour.setTextColor(getResources().getColor(R.color.white));

                tvFullSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedthree.setTextColor(getResources().getColor(R.color.colorIndicator));
                tvFullSpeedfour.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                videoplayer.setSpeed(5);
                tv_bei.setText("2.0X");
                tvNormalSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvNormalSpeedfour.setTextColor(getResources().getColor(R.color.colorIndicator));

                tvFullSpeedone.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedtwo.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedthree.setTextColor(getResources().getColor(R.color.white));
                tvFullSpeedfour.setTextColor(getResources().getColor(R.color.colorIndicator));
                break;
        }
        // Both panels close whatever the index, so one call always ends the selection.
        flNormalSpeedGroup.setVisibility(View.GONE);
        flFullSpeedGroup.setVisibility(View.GONE);
    }

    /**
     * 倍速选择弹窗
     */
    private void showPopupWindowAdd(View v) {
        // Builds a speed picker anchored to the speed label; each entry sets the same speed values
        // as changeSpeedTextColor but with different label text and no highlight.
        View contentView = LayoutInflater.from(getActivity()).
                inflate(R.layout.item_popwindow_video_speed, null);
        TextView tv_one = contentView.findViewById(R.id.txt_1);
        TextView tv_two = contentView.findViewById(R.id.txt_2);
        TextView tv_three = contentView.findViewById(R.id.txt_3);
        TextView tv_four = contentView.findViewById(R.id.txt_4);

        final PopupWindow popupWindow2 = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow2.setTouchable(true);
        popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow2.setBackgroundDrawable(getResources().getDrawable(R.drawable.amk));//要为popupWindow设置一个背景才有效
        //设置点击事件
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.setSpeed(-1);
                popupWindow2.dismiss();
                tv_bei.setText("0.5倍");
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.setSpeed(1);
                popupWindow2.dismiss();
                tv_bei.setText("倍速");
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.setSpeed(3);
                popupWindow2.dismiss();
                tv_bei.setText("1.5倍");
            }
        });
        tv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.setSpeed(5);
                popupWindow2.dismiss();
                tv_bei.setText("2倍");
            }
        });
        // The vertical offset is the measured height of the passed view, measured with unspecified
        // size.
        v.measure(0, 0);//宽高
        int popupHeight = v.getMeasuredHeight();
        int popupWidth = v.getMeasuredWidth();
        int[] location = new int[2];
        //获取在屏幕上的坐标
        tv_bei.getLocationOnScreen(location);
        // Gravity 0 with screen coordinates puts the popup at the label's left edge, shifted up by
        // that measured height.
        popupWindow2.showAtLocation(tv_bei, 0,
                location[0], (location[1]- popupHeight));
    }


    /**
     * A locked item opens the charge dialog and nothing is played. Otherwise setPlayType true
     * plays the named type and false plays the other one: ("video", false) sets up the audio
     * player.
     */
    private void setupPlayer(String playType, boolean setPlayType) {
        if (mediaBean.getLockState() == 1) {
            //显示支付弹窗
            showChargeDialog();
            return;
        }

        // Every call in this class passes true, so the named type is the one that plays.
        if (setPlayType) {//默认播放
            if (PLAY_TYPE_VIDEO.equals(playType)) {
                setupVideoPlayer();
            } else if (PLAY_TYPE_AUDIO.equals(playType)) {
                setupAudioPlayer();
            }
        } else {//切换播放
            if (PLAY_TYPE_VIDEO.equals(playType)) {
                setupAudioPlayer();
            } else if (PLAY_TYPE_AUDIO.equals(playType)) {
                setupVideoPlayer();
            }
        }
    }


    /**
     * Flips the current mode, re-wires the audio view and plays the new mode: from video it moves
     * to audio and from audio to video.
     */
    private void setupWithPlayer() {
        if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
            mCurrentPlayMedio = PLAY_TYPE_AUDIO;
        } else {
            mCurrentPlayMedio = PLAY_TYPE_VIDEO;
        }

        // Wiring happens before setupPlayer so setupAudioPlayer finds audioview ready.
        startAudio(playView);
        setupPlayer(mCurrentPlayMedio, true);
    }

    //音频播放器
    private void setupAudioPlayer() {
        // Shows the audio frame in place of the video, pauses the video and continues from the
        // video's position in audio.
        mCurrentPlayMedio = PLAY_TYPE_AUDIO;
        videoplayer.setVisibility(View.GONE);
        videoplayer.videoPause();
        fl_audio.setVisibility(View.VISIBLE);

        // Re-runs the wiring on the audio view itself so the controller and listeners are attached
        // before playback.
        startAudio(audioview);
        // 不再受之前试看内容的时长限制
        mMediaController.canPlayTime(-1);

        // The cap is cleared first and set again only for non-VIP users on VIP content, so a limit
        // left by an earlier item does not stay in force.
        if ("vip".equals(mediaBean.getContentVipType())
                && !APP.UserIsVip()) {
            mMediaController.canPlayTime(getTime(mFreeMinutes));//播放时长控制
            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                note = minList.getInfo().getTyeSeeNote();
                tv_try.setText(note);
            }
        }
        // Trial-state 1 caps audio at the free minutes when a free trial exists, otherwise it
        // shows the VIP dialog.
        if (mediaBean.getTrySeeState() == 1) {//设置时长
            if ((Integer.parseInt(minList.getFreeMinutes()) > 0
                    && minList.getFreeSee() == 1)) {//可以免费试看
                mMediaController.canPlayTime(getTime(minList.getFreeMinutes()));//播放时长控制
            } else {
                showVipDialog();
            }
        }

        // Seeking to the video's position keeps listening in step with what was watched; the
        // controller is then shown.
        mMediaController.seekTo(videoplayer.getCurrentPos());
        mMediaController.show();

        // The switch button now offers video, the opposite of the mode in use.
        iv_yinpinqiehuan.setImageResource(R.drawable.icon_shipin);
        tv_yinpinqiehuan.setText("视频播放");

    }

    //视频播放器
    private void setupVideoPlayer() {
        // Brings the video back, caps it for non-VIP users on VIP content, pauses any audio, and
        // starts the video.
        mCurrentPlayMedio = PLAY_TYPE_VIDEO;
        videoplayer.setVisibility(View.VISIBLE);

        // The cap uses the course-level mFreeMinutes set in loadData.
        if ("vip".equals(mediaBean.getContentVipType())
                && !APP.UserIsVip()) {
            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                note = minList.getInfo().getTyeSeeNote();
                tv_try.setText(note);
            }
            videoplayer.setmCanPlayTime(getTime(mFreeMinutes));
        }
        // 纯视频课程没有音频播放器
        if (audioview != null) {
            audioview.pause();
        }
        // After 700 ms the video seeks to the audio controller's position so switching back keeps
        // the place; the delay gives the freshly started video time to prepare.
        videoplayer.startVideo();
        //延迟跳转到音频的播放进度
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoplayer.mediaInterface.seekTo(mMediaController.getCurrentPos());
            }
        }, 700);

        // Refreshes the controller's play/pause button, since the audio was paused above.
        mMediaController.updatePausePlay();

        fl_audio.setVisibility(View.GONE);

        iv_yinpinqiehuan.setImageResource(R.drawable.icon_yinpin);
        tv_yinpinqiehuan.setText("音频播放");
    }

    /**
     * Only "free" returns true; "vip", "charge", any other string and null all return false.
     */
    private boolean canAutoPlay(String courseVipType) {
        if ("free".equals(courseVipType)) {
            return true;
        } else if ("vip".equals(courseVipType)) {
            return false;
        } else if ("charge".equals(courseVipType)) {
            return false;
        }
        return false;
    }

    /**
     * Minutes to milliseconds: "2" gives 120000, "10" gives 600000. Null or non-numeric input
     * throws inside the try and returns the 120000 default.
     */
    public long getTime(String freeMinute) {//分钟转毫秒
        long time = 2 * 60 * 1000;//2分钟毫秒数
        try {
            int freeMinutes = Integer.parseInt(freeMinute);
            time = freeMinutes * 1000 * 60;
        } catch (Exception e) {
            return time;
        }
        return time;
    }

    /**
     * Read by the tabs and by the comment click handler; null until the details response arrives.
     */
    public CourseDetail.MediaBean getMediaBean() {
        return mediaBean;
    }

    public CourseDetail getMinList() {
        return minList;
    }


    /**
     * Releasing every player on pause stops playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves the course id and, when they are attached, the two reusable tab fragments, which
     * prcessSaveBundle reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 将值保存
        outState.putLong("videoInfo", videoInfo);
        // putFragment needs an added fragment, so fragments that were never attached are skipped.
        if (listFragment != null && listFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, ListFragment.TAG, listFragment);
        }
        if (introductionFragment != null && introductionFragment.isAdded()) {
            getChildFragmentManager()
                    .putFragment(outState, IntroductionFragment.TAG, introductionFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 视频暂停
     */
    public void VideoPause() {
        // Only a playing player is paused; any other state is left unchanged.
        if (videoplayer.state == Jzvd.STATE_PLAYING) {
            videoplayer.videoPause();
        }
    }

    /**
     * Visibility can change before onCreateView has run, hence the null checks; hiding pauses both
     * the video and the audio.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (videoplayer != null) {
                VideoPause();
            }
            if (audioview != null && mMediaController != null) {
                audioview.pause();
                mMediaController.updatePausePlay();
            }
        }
    }

    /**
     * Stops audio playback and unregisters from the event bus, pairing the registration in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioview != null) {
            audioview.stopPlayback();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消点赞、取消收藏
     *
     * @param type 1.点赞 2.收藏
     */
    private void CancelUserAction(int type) {
        // Updates the screen before the request (optimistic), then sends it; onFailure below puts
        // back the icon, count and state. Example: 10 likes shows 9, and a failure sets it back to
        // 10.
        switch (type) {
            case 1:
                iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan));
                // The like count is decremented only when isAbsInteger accepts it; the collect
                // count below is always decremented.
                if (ValidateUtil.isAbsInteger(mediaBean.getLikeCount())) {
                    mediaBean.setLikeCount(mediaBean.getLikeCount() - 1);
                    tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
                } else {
                    tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
                }
                mediaBean.setLikeState(0);
                break;
            case 2:
                iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc));
                mediaBean.setCollCount(mediaBean.getCollCount() - 1);
                tv_video_shoucang.setText(String.valueOf(mediaBean.getCollCount()));
                mediaBean.setCollectState(0);
                break;
        }
        // On success a VIDEOINCREASE event with the false flag tells other screens about the
        // removal.
        HttpUtils.getInstance().CancelUserAction(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(FindVideo homeBean) throws Exception {
                EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), false)));
            }

            @Override
            public void onFailure(String msg) {
                // The rollback restores the filled icon, adds one back to the count and sets the
                // state to 1.
                switch (type) {
                    case 1:
                        //点赞
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
                        mediaBean.setLikeState(1);
                        break;
                    case 2:
                        //收藏
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollCount(mediaBean.getCollCount() + 1);
                        tv_video_shoucang.setText(String.valueOf(mediaBean.getCollCount()));
                        mediaBean.setCollectState(1);
                        break;
                }
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    /**
     * 添加点赞、收藏、转发、完成课程
     *
     * @param type 1.点赞 2.收藏 3.转发 6.完成课程
     */
    public void UserAction(int type) {
        // Unlike CancelUserAction the screen changes only after the server confirms, and a failure
        // leaves everything as it was.
        HttpUtils.getInstance().UserAction(VideoFragmentV3.this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(FindVideo homeBean) throws Exception {
                switch (type) {
                    case 1:
                        iv_video_dianzan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_zan_on));
                        mediaBean.setLikeCount(mediaBean.getLikeCount() + 1);
                        tv_video_dianzan.setText(mediaBean.getLikeCount() + "");
                        mediaBean.setLikeState(1);
                        EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));
                        break;
                    case 2:
                        iv_video_shoucang.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shouc_on));
                        mediaBean.setCollCount(mediaBean.getCollCount() + 1);
                        tv_video_shoucang.setText(String.valueOf(mediaBean.getCollCount()));
                        mediaBean.setCollectState(1);
                        EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));
                        break;
                    // A share only increments the share count; no event is posted.
                    case 3://转发
                        mediaBean.setShareCount(mediaBean.getShareCount() + 1);
                        break;
                    // Type 6 changes nothing on this screen and only broadcasts the increase.
                    case 6:
                        EventBus.getDefault().post(new EventBean(EventBean.VIDEOINCREASE, new UserIncrease(type, mediaBean.getCourseId(), mediaBean.getId(), true)));
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }, mediaBean.getId() + "", type, mediaBean.getCourseId() + "");
    }

    /**
     * 播放下一个视频
     */
    private void playNextVideo() {
        // Without a media list there is nothing to advance to.
        if (minList == null || minList.getMedia() == null || minList.getMedia().size() <= 0) {
            return;
        }
        List<CourseDetail.MediaBean> media = minList.getMedia();
        // With no current item the first one becomes current without starting playback; only its
        // id is stored below.
        if (mediaBean == null) {
            mediaBean = media.get(0);
        } else {
            // indexOf locates the current item; at the last item a toast is shown and the method
            // returns. When the item is not found, -1 plus 1 moves to index 0.
            int indexOf = media.indexOf(mediaBean);
            if (indexOf == media.size() - 1) {
                ToastUtils.showShort("已经是最后一集了");
                return;
            } else {
                mediaBean = media.get(indexOf + 1);
                // Posted in the "position," form, which the event handler routes to the flat
                // episode list.
                EventBus.getDefault().post(new EventBean(EventBean.CLASS_UPDATE_POS, indexOf +1 +","));
                // The next button hides on the last item: with 5 items, moving from index 3 to 4
                // hides it.
                if (indexOf + 1 == media.size() - 1) {
                    imgNextVideo.setVisibility(View.GONE);
                } else {
                    imgNextVideo.setVisibility(View.VISIBLE);
                }
                // The old item is paused and a COMMIT_REFRESH with the new id is posted before the
                // new item's audio and clarity lists are loaded.
                videoplayer.videoPause();
                EventBus.getDefault().post(new EventBean(EventBean.COMMIT_REFRESH, mediaBean.getId()));
                llFullXuanjiGroup.setVisibility(View.GONE);
                setAudioUrl();
                //设置全屏清晰度切换文件地址
                initQingXiDuAdapter(mediaBean);
                //设置普通竖屏清晰切换文件地址
                initNormalQingXiDuAdapter(mediaBean);
                // Free, VIP and unlocked paid items are redrawn through setViewData; a locked paid
                // item gets the charge overlay and trial label instead of a redraw.
                switch (mediaBean.getContentVipType()) {
                    case "free"://免费
                        view_play_video.setVisibility(View.GONE);
                        setViewData(mediaBean);
                        break;
                    case "vip"://vip
                        view_play_video.setVisibility(View.GONE);
                        setViewData(mediaBean);
                        break;
                    case "charge"://收费
                        com.eltalin.yvliao.utils.LogUtils.e("当前课程为收费课程,请购买后观看");
                        // The overlay's handler checks the lock again when tapped, so it opens the
                        // charge dialog only while the item is still locked.
                        if (mediaBean.getLockState() == 1) {
                            //如果锁定了，需要覆盖个弹层
                            view_play_video.setVisibility(View.VISIBLE);
                            view_play_video.setOnClickListener((view) -> {
                                if (mediaBean.getLockState() == 1) {
                                    showChargeDialog();
                                }
                            });//课程未购买
                            tv_try.setVisibility(View.VISIBLE);
                            if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                                tv_try.setText(minList.getInfo().getTyeSeeNote());
                            }
                        } else {
                            view_play_video.setVisibility(View.GONE);
                            setViewData(mediaBean);
                        }
                        break;
                }
                // setupPlayer runs for every type; for a locked item it shows the charge dialog
                // again and returns.
                setupPlayer(mDefaultPlay, true);
            }
        }
        // The new item's id is stored in preferences under the key "id".
        SPUtils.getInstance().put("id", mediaBean.getId().longValue());
    }

    /**
     * Bus handler on the main thread; each event type either switches item, syncs like and collect
     * state, reloads after payment or comments, shows a trial overlay or moves the list highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean event) {
        // Same switching chain as playNextVideo, driven by a list position; unlike playNextVideo,
        // a free item also hides the trial label.
        if (event.getTypeNum() == EventBean.VIDEOLISTCLICK) {//当视频列表点击的时候
            com.eltalin.yvliao.utils.LogUtils.e("视频页面切换展示内笲");
            videoplayer.videoPause();
            // The position is used directly as an index into the media list, so it must be within
            // its bounds.
            int position = (Integer) event.getInfo();
            mediaBean = minList.getMedia().get(position);
            SPUtils.getInstance().put("id", mediaBean.getId().longValue());
            if (position == minList.getMedia().size() - 1) {
                imgNextVideo.setVisibility(View.GONE);
            } else {
                imgNextVideo.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new EventBean(EventBean.COMMIT_REFRESH, mediaBean.getId()));
            llFullXuanjiGroup.setVisibility(View.GONE);
            setAudioUrl();
            //设置全屏清晰度切换文件地址
            initQingXiDuAdapter(mediaBean);
            //设置普通竖屏清晰切换文件地址
            initNormalQingXiDuAdapter(mediaBean);
            // The charge case mirrors playNextVideo: a locked item gets the overlay and trial
            // label, an unlocked one is redrawn.
            switch (mediaBean.getContentVipType()) {
                case "free"://免费
                    view_play_video.setVisibility(View.GONE);
                    tv_try.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;
                case "vip"://vip
                    view_play_video.setVisibility(View.GONE);
                    setViewData(mediaBean);
                    break;
                case "charge"://收费
                    com.eltalin.yvliao.utils.LogUtils.e("当前课程为收费课程,请购买后观看");
                    if (mediaBean.getLockState() == 1) {
                        //如果锁定了，需要覆盖个弹层
                        view_play_video.setVisibility(View.VISIBLE);
                        view_play_video.setOnClickListener((view) -> {
                            if (mediaBean.getLockState() == 1) {
                                showChargeDialog();
                            }
                        });//课程未购买
                        tv_try.setVisibility(View.VISIBLE);
                        if (ValidateUtil.isNotNull(minList.getInfo().getTyeSeeNote())) {
                            tv_try.setText(minList.getInfo().getTyeSeeNote());
                        }
                    } else {
                        view_play_video.setVisibility(View.GONE);
                        setViewData(mediaBean);
                    }
                    break;
            }
            setupPlayer(mDefaultPlay, true);
        } else if (event.getTypeNum() == EventBean.AUDIOINCREASE) {
            // Finds the media item whose id matches the event's content id; without a match
            // nothing changes.
            UserIncrease userIncrease = (UserIncrease) event.getInfo();
            CourseDetail.MediaBean changedMedia = null;
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == userIncrease.getContentId()) {
                    changedMedia = minList.getMedia().get(i);
                    break;
                }
            }
            if (userIncrease != null) {
                com.eltalin.yvliao.utils.LogUtils.e("视频点赞操作数据为:" + userIncrease);
                if (changedMedia == null) return;
                // A true flag sets the state to 1 and, for collect, adds one to the count; a false
                // flag sets 0 and subtracts one. Like counts are not changed here.
                switch (userIncrease.getType()) {
                    case 1:
                        if (userIncrease.isIscancel()) {
                            changedMedia.setLikeState(1);
                        } else {
                            changedMedia.setLikeState(0);
                        }
                        break;
                    case 2://收藏
                        if (userIncrease.isIscancel()) {
                            changedMedia.setCollectState(1);
                            changedMedia.setCollCount(changedMedia.getCollCount() + 1);
                        } else {
                            changedMedia.setCollectState(0);
                            changedMedia.setCollCount(changedMedia.getCollCount() - 1);
                        }
                        break;
                }
                // 只刷新当前内容的点赞、收藏显示，播放照常进行
                if (changedMedia == mediaBean) {
                    // Views are refreshed only when the changed item is the one on screen; the
                    // comparison is by object identity.
                    tv_video_shoucang.setText(String.valueOf(changedMedia.getCollCount()));
                    iv_video_dianzan.setImageDrawable(getResources().getDrawable(changedMedia.getLikeState() == 1 ? R.drawable.icon_zan_on : R.drawable.icon_zan));
                    iv_video_shoucang.setImageDrawable(getResources().getDrawable(changedMedia.getCollectState() == 1 ? R.drawable.icon_shouc_on : R.drawable.icon_shouc));
                }
            }
        } else if (event.getTypeNum() == EventBean.USERSHARE) {
            // 分享事件不做处理
        } else if (event.getTypeNum() == EventBean.ALIPAYOPENVIP) {//支付宝支付完成后刷新页面
            // Payment, VIP opening, purchase and comment-complete events all rerun loadData so
            // lock and VIP states come fresh from the server.
            loadData();
        } else if (event.getTypeNum() == EventBean.OPENVIP || event.getTypeNum() == EventBean.COURSEPURCHASE) {//开通会员或购买课程后刷新页面
            loadData();
        } else if (event.getTypeNum() == EventBean.TRY_WATCH) {//试看
            // Paid content opens the charge dialog; otherwise the trial-end overlay for the
            // current mode is shown and its play button hidden.
            if ("charge".equals(mediaBean.getContentVipType())) {
                showChargeDialog();
            } else {
                if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                    videoplayer.startButton.setVisibility(View.GONE);
                    rl_isVip.setVisibility(View.VISIBLE);
                } else {
                    bt_media.setVisibility(View.GONE);
                    rl_unVip.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getTypeNum() == EventBean.VIDEO_PLAY) {
            // The first play report sends the type-6 action once and clears isFirst, then closes
            // any trial overlay of the current mode.
            if (isFirst) {
                isFirst = false;
                UserAction(6);
            }
            if (mCurrentPlayMedio.equals(PLAY_TYPE_VIDEO)) {
                if (rl_isVip.getVisibility() == View.VISIBLE) {
                    rl_isVip.setVisibility(View.GONE);
                }
            } else {
                if (rl_unVip.getVisibility() == View.VISIBLE) {
                    rl_unVip.setVisibility(View.GONE);
                }
            }
        } else if (event.getTypeNum() == EventBean.VIDEO_PAUSE) {
            // 暂停事件不做处理
        } else if (event.getTypeNum() == EventBean.COMMIT_COMPLETE) {//添加评论完成
            loadData();
        }
        else if(event.getTypeNum()== EventBean.CLASS_UPDATE_POS) {//更新列表选中项
            // "g,c" selects a child in the grouped adapter; "p," splits to one element and selects
            // row p in the flat adapter. Parse errors are caught and ignored.
            String pos = (String) event.getInfo();
            if (!TextUtils.isEmpty(pos)) {
                try {
                    String[] split = pos.split(",");
                    // A second element that is present and non-empty means grouped mode.
                    if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                        int groupPosition = Integer.valueOf(split[0]);
                        int childPosition = Integer.valueOf(split[1]);
                        elAdapter.selectItem(groupPosition, childPosition);
                    } else {
                        int position = Integer.valueOf(split[0]);
                        videoLvAdapter.selectItem(position);
                    }
                } catch (Exception e) {

                }
            }
        }else if (event.getTypeNum() == EventBean.TV_BACK) {
                // Restarts the video player on the TV_BACK event.
                videoplayer.startVideo();
        }


    }

    public class PlayVideoType {
        public static final int TYPE_INIT = 0;
        public static final int TYPE_CHANGE = 1;
    }

    private ChargeDialog chargeDialog;

    private XuanJiCourseVideoListAdapter elAdapter;

    private XuanJiVideoLvAdapter videoLvAdapter;
    private View view_play_video;

    /**
     * Any dialog still showing is dismissed before the new one is built, so only one charge dialog
     * is on screen; price and course id come from minList's course info.
     */
    private void showChargeDialog() {
        if (chargeDialog != null && chargeDialog.isShowing()) {
            chargeDialog.dismiss();
        }
        chargeDialog = new ChargeDialog.Builder(getActivity())
                .create(minList.getInfo().getChargeMoneyRmb(),
                        minList.getInfo().getId());
        chargeDialog.show();
    }

    /**
     * A new VIP dialog is built on every call.
     */
    private void showVipDialog() {
        VipDialog vipDialog = new VipDialog.Builder(getActivity())
                .create();
        vipDialog.show();
    }

    /**
     * Callbacks from the IUiListener interface; completion is only logged and errors and cancels
     * are ignored.
     */
    @Override
    public void onComplete(Object o) {
        com.eltalin.yvliao.utils.LogUtils.e("video complete");
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

}
