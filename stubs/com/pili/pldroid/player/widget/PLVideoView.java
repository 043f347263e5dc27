// Stand-in for PLDroidPlayer 2.1.x (com.pili.pldroid.player): PLVideoView as the app uses it, an audio
// player view. Playback is handed on to the framework's MediaPlayer; the attached IMediaController
// drives it through MediaPlayerControl. No picture is drawn (the app plays audio in it).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.io.IOException;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_OPEN_FAILED = -2;
    private static final int ERROR_IO = -3;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;

    private MediaPlayer mPlayer;
    private int mState = STATE_IDLE;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared;
    private int mBufferPercentage;
    private float mSpeed = 1f;
    private float mAppliedSpeed = 1f;
    private AVOptions mAVOptions;
    private IMediaController mMediaController;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The options are only stored and nothing here reads them, unlike PLDroidPlayer, which
     * configures its own player from them.
     */
    public void setAVOptions(AVOptions options) {
        mAVOptions = options;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) mMediaController.hide();
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    /** 打开新地址；准备好后是否播放取决于之前是否调用过 start() */
    public void setVideoPath(String path) {
        release();
        mSeekWhenPrepared = 0;
        mBufferPercentage = 0;
        mAppliedSpeed = 1f;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mState = STATE_PREPARED;
                if (mMediaController != null) mMediaController.setEnabled(true);
                if (mSeekWhenPrepared > 0) seekTo(mSeekWhenPrepared);
                if (mStartWhenPrepared) start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = STATE_COMPLETED;
                mStartWhenPrepared = false;
                if (mMediaController != null) mMediaController.hide();
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean io = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
                return dispatchError(io ? ERROR_IO : ERROR_UNKNOWN);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) mOnInfoListener.onInfo(what, extra);
                return true;
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercentage = percent;
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
            mState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchError(ERROR_OPEN_FAILED);
                }
            });
        }
    }

    private boolean dispatchError(int code) {
        mState = STATE_ERROR;
        mStartWhenPrepared = false;
        if (mMediaController != null) mMediaController.hide();
        return mOnErrorListener != null && mOnErrorListener.onError(code);
    }

    private boolean isInPlaybackState() {
        return mPlayer != null && (mState == STATE_PREPARED || mState == STATE_PLAYING
                || mState == STATE_PAUSED || mState == STATE_COMPLETED);
    }

    @Override
    public void start() {
        mStartWhenPrepared = true;
        if (!isInPlaybackState()) return;
        mPlayer.start();
        mState = STATE_PLAYING;
        if (mSpeed != mAppliedSpeed) applySpeed();
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (isInPlaybackState() && mPlayer.isPlaying()) {
            mPlayer.pause();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mPlayer.seekTo((int) pos);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * 倍速：高 16 位是分子，低 16 位是分母，如 0x00020001 = 2 倍、0x00010002 = 0.5 倍。
     * 暂停时只记下，下次 start() 生效（设置非 0 倍速会让暂停中的 MediaPlayer 开始播放）。
     */
    public void setPlaySpeed(int speed) {
        int numerator = speed >>> 16;
        int denominator = speed & 0xFFFF;
        if (numerator == 0 || denominator == 0) return;
        mSpeed = (float) numerator / denominator;
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        mAppliedSpeed = mSpeed;
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        release();
        if (mMediaController != null) mMediaController.setEnabled(false);
    }

    private void release() {
        if (mPlayer != null) {
            if (mState != STATE_IDLE && mState != STATE_ERROR) {
                try {
                    mPlayer.stop();
                } catch (IllegalStateException ignored) {
                    // 还在准备中时 stop 不合法，直接释放
                }
            }
            mPlayer.release();
            mPlayer = null;
        }
        mState = STATE_IDLE;
    }

    /** 点一下播放器显示或隐藏控制条 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return false;
    }
}
