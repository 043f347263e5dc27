/*
 * Drives a control bar through the player's IMediaController interface: the player hands over its
 * control via setMediaPlayer, and the bar reads position, duration and buffer from it. While
 * playing, a Runnable on a main-thread Handler refreshes the bar every 500 ms and enforces the
 * optional trial length. The seek bar works in thousandths of the duration, and a seek asked for
 * before any player is set is held and applied once one arrives. Speed taps cycle three states and
 * only report them to a listener, which must change the real playback speed.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.ToastUtils;
import com.pili.pldroid.player.IMediaController;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 音频播放器(PLVideoView)的控制条:播放/暂停、进度、倍速,以及试听时长控制。
 * 试听到时暂停并发出 TRY_WATCH;开始播放时发出 VIDEO_PLAY。
 */
public class MediaController extends FrameLayout implements IMediaController {
    /**
     * Milliseconds between progress refreshes while playing.
     */
    private static final int REFRESH_INTERVAL = 500;
    /**
     * changeSpeed advances with (state + 1) % 3, so these values fix the tap order 1.0X, 2.0X,
     * 0.5X.
     */
    private static final int SPEED_NORMAL = 0;
    private static final int SPEED_FASTER = 1;
    private static final int SPEED_SLOWER = 2;

    private MediaPlayerControl mPlayer;
    private OnClickSpeedAdjustListener mOnClickSpeedAdjustListener;
    private ImageView mPauseButton;
    private TextView mCurrentTime, mEndTime, mSpeedText;
    private SeekBar mProgress;
    /**
     * Set true in show and never set false in this class, since hide keeps the bar visible.
     */
    private boolean mShowing = true;
    /**
     * True while the user drags the seek bar; refreshProgress skips updates then so the thumb is
     * not pulled back to the playing position.
     */
    private boolean mDragging;
    private int mSpeedState = SPEED_NORMAL;
    /**
     * 可播放的时长(毫秒),-1 表示不限
     */
    private long mCanPlayTime = -1;
    /**
     * 播放器还没准备好时要跳转的位置
     */
    private long mPendingSeek = -1;
    /**
     * Bound to the main looper so refreshes run on the UI thread whichever thread calls
     * updatePausePlay.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    /**
     * Reschedules itself only while the player reports playing, so the loop ends by itself after
     * pause or completion; updatePausePlay restarts it.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            checkCanPlayTime();
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this FrameLayout, so the child ids below are looked up on this
        // view.
        LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        mPauseButton = (ImageView) findViewById(R.id.mc_play_pause);
        mCurrentTime = (TextView) findViewById(R.id.mc_current_time);
        mEndTime = (TextView) findViewById(R.id.mc_end_time);
        mSpeedText = (TextView) findViewById(R.id.mc_speed);
        mProgress = (SeekBar) findViewById(R.id.mc_seekbar);

        mPauseButton.setOnClickListener(v -> doPauseResume());
        mSpeedText.setOnClickListener(v -> changeSpeed());
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label; setProgress calls from refreshProgress
                // arrive with fromUser false.
                if (!fromUser || mPlayer == null) return;
                long duration = mPlayer.getDuration();
                if (duration > 0) {
                    // Progress is treated as thousandths of the duration: duration 200000 ms and
                    // progress 250 give 50000 ms, shown as "00:50".
                    mCurrentTime.setText(generateTime(duration * progress / 1000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer == null) return;
                long duration = mPlayer.getDuration();
                if (duration > 0) {
                    // Example: duration 600000 ms and progress 500 give 300000 ms; with a 60000 ms
                    // trial limit the seek goes to 60000.
                    long pos = duration * seekBar.getProgress() / 1000L;
                    // 试听时不能拖过可播放的时长
                    if (mCanPlayTime > 0 && pos > mCanPlayTime) {
                        pos = mCanPlayTime;
                    }
                    mPlayer.seekTo(pos);
                }
                // Runs after mDragging is cleared, so this refresh is not skipped.
                refreshProgress();
            }
        });
    }

    public void setOnClickSpeedAdjustListener(OnClickSpeedAdjustListener listener) {
        mOnClickSpeedAdjustListener = listener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Applies a seek that seekTo stored while no player was set, then resets the marker to -1.
        if (mPendingSeek >= 0 && mPlayer != null) {
            mPlayer.seekTo(mPendingSeek);
            mPendingSeek = -1;
        }
        updatePausePlay();
    }

    @Override
    public void show() {
        // The timeout is ignored; the bar stays shown with no auto-hide.
        show(0);
    }

    @Override
    public void show(int timeout) {
        mShowing = true;
        setVisibility(View.VISIBLE);
        refreshProgress();
        updatePausePlay();
    }

    @Override
    public void hide() {
        // 音频页面的控制条常驻,这里只停止刷新进度
        mHandler.removeCallbacks(mRefreshRunnable);
        updatePausePlay();
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPauseButton.setEnabled(enabled);
        mProgress.setEnabled(enabled);
    }

    @Override
    public void setAnchorView(View view) {
        // 控制条在布局中已有固定位置
    }

    /**
     * 刷新播放/暂停按钮
     */
    public void updatePausePlay() {
        // Each call removes any queued refresh before posting one, so repeated calls never run two
        // refresh loops at once.
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mHandler.removeCallbacks(mRefreshRunnable);
        if (playing) {
            mHandler.post(mRefreshRunnable);
        }
    }

    /**
     * 刷新进度和时间
     */
    public void refreshProgress() {
        if (mPlayer == null || mDragging) return;
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            // Example: position 30000 of duration 120000 gives 250 on the 0..1000 scale.
            mProgress.setProgress((int) (1000L * position / duration));
        } else {
            mProgress.setProgress(0);
        }
        // The buffer percentage 0..100 is multiplied by 10 to fit the same 0..1000 scale.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(generateTime(position));
        mEndTime.setText(generateTime(duration));
    }

    /**
     * 设置可播放的时长(毫秒),小于等于 0 表示不限
     */
    public void canPlayTime(long ms) {
        // Zero or negative becomes -1, the no-limit marker that every check tests with > 0.
        mCanPlayTime = ms > 0 ? ms : -1;
    }

    public void seekTo(long pos) {
        if (mPlayer == null) {
            // Only the latest pending seek is kept; setMediaPlayer applies it.
            mPendingSeek = pos;
            return;
        }
        mPlayer.seekTo(pos);
        refreshProgress();
    }

    public long getCurrentPos() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    private void doPauseResume() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            // 试听已结束的不再播放
            if (mCanPlayTime > 0 && mPlayer.getCurrentPosition() >= mCanPlayTime) {
                // Returns before updatePausePlay, so the button keeps showing play.
                onTryWatchEnd();
                return;
            }
            mPlayer.start();
            // VIDEO_PLAY is posted only when playback starts from this button.
            EventBus.getDefault().post(new EventBean(EventBean.VIDEO_PLAY, "VIDEO_PLAY"));
        }
        updatePausePlay();
    }

    private void checkCanPlayTime() {
        // Runs from the refresh loop, so the limit is checked about every 500 ms and playback can
        // pass it by up to that much before pausing.
        if (mPlayer == null || mCanPlayTime <= 0 || !mPlayer.isPlaying()) return;
        if (mPlayer.getCurrentPosition() >= mCanPlayTime) {
            mPlayer.pause();
            updatePausePlay();
            onTryWatchEnd();
        }
    }

    private void onTryWatchEnd() {
        ToastUtils.showToast("试听结束");
        EventBus.getDefault().post(new EventBean(EventBean.TRY_WATCH, "TRY_WATCH"));
    }

    /**
     * 倍速按 1.0X -> 2.0X -> 0.5X -> 1.0X 循环
     */
    private void changeSpeed() {
        // The modulo wraps 2 back to 0, which the default branch handles as normal speed.
        mSpeedState = (mSpeedState + 1) % 3;
        switch (mSpeedState) {
            case SPEED_FASTER:
                mSpeedText.setText("2.0X");
                if (mOnClickSpeedAdjustListener != null) mOnClickSpeedAdjustListener.onClickFaster();
                break;
            case SPEED_SLOWER:
                mSpeedText.setText("0.5X");
                if (mOnClickSpeedAdjustListener != null) mOnClickSpeedAdjustListener.onClickSlower();
                break;
            default:
                mSpeedText.setText("1.0X");
                if (mOnClickSpeedAdjustListener != null) mOnClickSpeedAdjustListener.onClickNormal();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the refresh loop so the Handler runs no more callbacks for a detached view.
        mHandler.removeCallbacks(mRefreshRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Negative input is clamped to 0 and hours appear only when nonzero; for example 3725000 ms is
     * 3725 s, giving "01:02:05", while 65000 ms gives "01:05".
     */
    private static String generateTime(long ms) {
        long totalSeconds = Math.max(ms, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
