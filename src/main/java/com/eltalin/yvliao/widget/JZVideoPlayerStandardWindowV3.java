/*
 * Video player view built on JzvdStd that redraws its controls for each playback state in normal
 * and fullscreen modes, reports state, screen and start changes to optional listeners, and can cut
 * playback off after a trial length. Each changeUiTo* method picks a visibility set for the
 * current screen and, except the two clear states, calls updateStartImage, which sets the start
 * button and replay text and forwards the state to PlayStatusCallback. onProgress records the
 * position and, once it reaches mCanPlayTime, stops and releases playback, clears the saved
 * progress for the URL and posts a TRY_WATCH event. EventBus registration follows init, window
 * attach and detach, and videoPause; entering the playing and paused states posts VIDEO_PLAY and
 * VIDEO_PAUSE events. setSpeed steps to the next of seven playback speeds.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 底部有进度条的播放器
 */
public class JZVideoPlayerStandardWindowV3 extends JzvdStd {
    /**
     * Kept from the constructor so onProgress can pass it to Jzvd.clearSavedProgress.
     */
    private Context context;
    private PlayStatusCallback playStatusCallback;
    private ScreenOrientationChangeListener orientationChangeListener;
    /**
     * Set in setUp; it is the key whose saved progress onProgress clears when the trial ends.
     */
    private String videoUrl;
    private PlayerStatus playerStatus;

    public PlayStatusCallback getPlayStatusCallback() {
        return playStatusCallback;
    }

    public void setPlayStatusCallback(PlayStatusCallback playStatusCallback) {
        this.playStatusCallback = playStatusCallback;
    }

    public JZVideoPlayerStandardWindowV3(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public ScreenOrientationChangeListener getOrientationChangeListener() {
        return orientationChangeListener;
    }

    public void setOrientationChangeListener(ScreenOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    // screen: 0 = normal, 1 = fullscreen
    @Override
    public void changeUiToNormal() {
        // The normal and fullscreen sets differ only in the first argument, which is VISIBLE only
        // in fullscreen; other screen values change nothing.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPreparing() {
        // Both screen modes share one visibility set here, so preparing looks the same in either.
        switch (screen) {
            case SCREEN_NORMAL:
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPlayingShow() {

        // As in the normal state, only the first argument depends on the screen mode.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPlayingClear() {

        // Both branches pass the same set and skip updateStartImage, so PlayStatusCallback is not
        // told about the clear states.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPauseShow() {

        // Same sets as changeUiToPlayingShow, so a paused and a playing player show the same
        // controls; the start image still differs through updateStartImage.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }

    }

    @Override
    public void changeUiToPauseClear() {

        // Identical to changeUiToPlayingClear, with no updateStartImage call.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToComplete() {
        // Same visibility sets as changeUiToNormal; updateStartImage then shows the replay button
        // because state is STATE_AUTO_COMPLETE.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToError() {

        // The last argument is VISIBLE only in this method, in both screen modes.
        switch (screen) {
            case SCREEN_NORMAL:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
            case SCREEN_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    private void init() {
        // The stored value for "NOT_WIFI_PLAY" is read with a default of true and cast to boolean,
        // so a missing entry counts as already shown.
        WIFI_TIP_DIALOG_SHOWED = (boolean) SPUtils.get(getContext(), "NOT_WIFI_PLAY", true);
        // Registration happens in both constructors through this method, once per instance.
        // Detaching from the window releases it and attaching again (full screen) registers anew.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, and init already registered this
        // instance, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check makes this a no-op when videoPause has already unregistered the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Same units as the position passed to onProgress; zero or below, including the default -1,
     * means no trial limit.
     */
    private long mCanPlayTime = -1;

    public void setmCanPlayTime(long mCanPlayTime) {
        this.mCanPlayTime = mCanPlayTime;
    }

    // state: STATE_PLAYING, STATE_AUTO_COMPLETE, STATE_ERROR
    @Override
    public void updateStartImage() {
        // The start button stays INVISIBLE in every state except STATE_AUTO_COMPLETE, where it
        // becomes a replay button alongside the replay text.
        if (state == Jzvd.STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        }
        // The callback runs on each call, so it can receive the same state several times as the UI
        // methods repeat it.
        if (playStatusCallback != null) {
            playStatusCallback.onStatusChabge(state);
        }

    }


    public interface PlayStatusCallback {
        void onStatusChabge(int state);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // The listener is told only after the superclass has switched the screen, so it sees the
        // new mode.
        if (orientationChangeListener != null) {
            orientationChangeListener.onScreenNormal();
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if (orientationChangeListener != null) {
            orientationChangeListener.onScreenFull();
        }
    }


    @Override
    public void setUp(String url, String title, int screen) {
        // super.setUp stores the screen mode first, so this.screen reflects the argument when the
        // title visibility is chosen.
        super.setUp(url, title, screen);
        this.videoUrl = url;
        if (this.screen == SCREEN_FULLSCREEN) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void startVideo() {
        // onStart fires after the superclass has begun starting the video.
        super.startVideo();
        if (playerStatus != null) {
            playerStatus.onStart();
        }
    }

    public void setPlayerStatus(PlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    private long currentPos = 0L;

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // The position is stored before the trial check, so getCurrentPos stays current even when
        // no limit is set.
        currentPos = position;
        if (mCanPlayTime <= 0) {
            return;
        }
        // trial time used up: stop playback and notify
        if (position >= mCanPlayTime) {
            // Playback is stopped and reset before releaseAllVideos, and the saved progress for
            // videoUrl is cleared. Without that, the next play would resume past the trial limit
            // instead of starting from zero.
            bottomProgressBar.setProgress(0);
            videoPause();
            resetProgressAndTime();
            releaseAllVideos();
            Jzvd.clearSavedProgress(context, videoUrl);
            ToastUtils.showToast("试看结束");
            EventBus.getDefault().post(new EventBean(EventBean.TRY_WATCH, "TRY_WATCH"));

        }
    }


    public void videoPause() {
        Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
        // Only a playing player (STATE_PLAYING) is paused. In every other state this does nothing,
        // including the unregister.
        if (state == Jzvd.STATE_PLAYING) {
            goOnPlayOnPause();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Reaching the normal state while the view is not shown on screen is routed through
        // videoPause.
        if (!isShown()) {
            videoPause();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Posted after the superclass handles the state, so subscribers see the player already
        // playing.
        EventBus.getDefault().post(new EventBean(EventBean.VIDEO_PLAY, "VIDEO_PLAY"));
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Paired with VIDEO_PLAY so subscribers can follow the play and pause transitions.
        EventBus.getDefault().post(new EventBean(EventBean.VIDEO_PAUSE, "VIDEO_PAUSE"));

    }

    /**
     * Starts at slot 2, which getSpeedFromIndex maps to normal speed 1f.
     */
    int currentSpeedIndex = 2;

    public void setSpeed(int index) {
        int currentIndex;
        // index is the current speed slot and the next one is applied: 2 becomes 3 and 1.25f, and
        // 6 wraps to 0 and 0.5f.
        if (index == 6) {
            currentIndex = 0;
        } else {
            currentIndex = index + 1;
        }
        // mediaInterface must already exist, so this is meant to be called once a video has been
        // set up.
        mediaInterface.setSpeed(getSpeedFromIndex(currentIndex));
    }

    private float getSpeedFromIndex(int currentIndex) {
        // Slots 0 to 6 map to 0.5f up to 2.0f in steps of 0.25f; any other slot returns the
        // initial 0.0f.
        float speed = 0.0f;
        if (currentIndex == 0) {
            speed = 0.5f;
        } else if (currentIndex == 1) {
            speed = 0.75f;
        } else if (currentIndex == 2) {
            speed = 1f;
        } else if (currentIndex == 3) {
            speed = 1.25f;
        } else if (currentIndex == 4) {
            speed = 1.5f;
        } else if (currentIndex == 5) {
            speed = 1.75f;
        } else if (currentIndex == 6) {
            speed = 2.0f;
        }
        return speed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean se) {
    }

    public JZVideoPlayerStandardWindowV3(Context context, AttributeSet attrs) {
        // Inflation from XML takes this path; it stores context and runs init the same way as the
        // one-argument constructor.
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_jhyd;
    }

    /**
     * Receives the screen mode after setScreenNormal or setScreenFullscreen has run.
     */
    public interface ScreenOrientationChangeListener {
        void onScreenNormal();

        void onScreenFull();
    }

    /**
     * Notified from startVideo each time playback is started.
     */
    public interface PlayerStatus {
        void onStart();
    }
}
