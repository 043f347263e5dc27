/*
 * Playback engine for the Jzvd video view, built on android.media.MediaPlayer. prepare creates a
 * dedicated HandlerThread and posts player creation and async preparation to it; later control
 * calls post to the same handler in call order. Every MediaPlayer callback is reposted through
 * handler, so jzvd is called on the thread that ran prepare. The shared SAVED_SURFACE links the
 * TextureView to the player: the first available texture triggers prepare, later views get the
 * saved texture back, and release clears it. Control calls return early while mMediaHandler is
 * null.
 */
package com.eltalin.yvliao.utils;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * 饺子播放器的播放内核:用系统的 MediaPlayer 播放,支持倍速。
 * 播放器操作在 mMediaHandler 的线程里执行,回调切回主线程交给 jzvd。
 */
public class JZMediaExo extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created on the media thread in prepare and set to null by release; isPlaying,
     * getCurrentPosition, getDuration and setSurface read it directly on the caller's thread.
     */
    private MediaPlayer mediaPlayer;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releasing first queues cleanup of any existing player and its thread before the new
        // thread and handlers replace the fields.
        release();
        mMediaHandlerThread = new HandlerThread("JZMediaExo");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Handler() binds to the calling thread's Looper, so prepare must run on a thread that has
        // one; all listener callbacks are reposted through it.
        handler = new Handler();
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                    mediaPlayer.setOnPreparedListener(JZMediaExo.this);
                    mediaPlayer.setOnCompletionListener(JZMediaExo.this);
                    mediaPlayer.setOnBufferingUpdateListener(JZMediaExo.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setOnSeekCompleteListener(JZMediaExo.this);
                    mediaPlayer.setOnErrorListener(JZMediaExo.this);
                    mediaPlayer.setOnInfoListener(JZMediaExo.this);
                    mediaPlayer.setOnVideoSizeChangedListener(JZMediaExo.this);
                    // String.valueOf turns whatever getCurrentUrl returns into text before it is
                    // parsed as a Uri.
                    String url = String.valueOf(jzvd.jzDataSource.getCurrentUrl());
                    Map<String, String> headers = jzvd.jzDataSource.headerMap;
                    mediaPlayer.setDataSource(jzvd.getContext(), android.net.Uri.parse(url), headers);
                    // A texture saved before the player existed is wrapped in a Surface now,
                    // because an earlier setSurface call found no player.
                    if (SAVED_SURFACE != null) {
                        mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                    }
                    // prepareAsync returns at once; onPrepared later tells jzvd the player is
                    // ready to start.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    // Any setup failure reaches jzvd as an unknown media error, the same way a
                    // player error does.
                    LogUtils.e("视频准备失败:" + e.getMessage());
                    postError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        // start, pause, seekTo, setVolume and setSpeed all post to the one media thread, so they
        // run in call order after prepare's setup task.
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) mediaPlayer.start();
            }
        });
    }

    @Override
    public void pause() {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) mediaPlayer.pause();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // Read on the caller's thread without posting, so it is false before the player exists and
        // after release.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(final long time) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // MediaPlayer takes milliseconds as an int, so the long is narrowed; a seek in
                    // an illegal state is logged instead of crashing the media thread.
                    if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
                } catch (IllegalStateException e) {
                    LogUtils.e("跳转失败:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void release() {
        // Cleanup happens only when a handler, a thread and a player all exist; the locals keep
        // the current player and thread for the posted task after the fields are cleared or
        // replaced.
        if (mMediaHandler != null && mMediaHandlerThread != null && mediaPlayer != null) {
            final HandlerThread thread = mMediaHandlerThread;
            final MediaPlayer player = mediaPlayer;
            // With SAVED_SURFACE cleared, the next onSurfaceTextureAvailable treats its texture as
            // new and calls prepare again.
            SAVED_SURFACE = null;
            mMediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    player.setSurface(null);
                    player.release();
                    // quit comes last in the posted task, so the thread lives long enough to free
                    // the player.
                    thread.quit();
                }
            });
            // Cleared at once on the caller's thread, so control tasks that run afterwards see
            // null and skip.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    /**
     * 倍速播放(Android 6.0 及以上)
     */
    @Override
    public void setSpeed(final float speed) {
        // Below Android 6.0 (API 23) PlaybackParams is not available, so the call is ignored.
        if (mMediaHandler == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) return;
                try {
                    // Errors from a player in the wrong state or from an invalid speed are logged.
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                } catch (IllegalStateException | IllegalArgumentException e) {
                    LogUtils.e("倍速设置失败:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void setSurface(Surface surface) {
        // Not posted: it acts directly on the caller's thread and does nothing when no player
        // exists yet.
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Player callbacks arrive on the media thread where the player was created; each one is
        // reposted to handler so jzvd is called on the thread that ran prepare.
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        postError(what, extra);
        return true;
    }

    /**
     * Shared by onError and by prepare's failure path.
     */
    private void postError(final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onError(what, extra);
            }
        });
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onInfo(what, extra);
            }
        });
        // false tells MediaPlayer the info was not handled here; it is only forwarded.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onVideoSizeChanged(width, height);
            }
        });
    }

    /**
     * 第一次拿到画面时开始准备;之后(如切换全屏)把保存的画面交回给新的 TextureView
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Prepare happens only while SAVED_SURFACE is null; afterwards the player keeps drawing
        // into the saved texture, so the new TextureView reuses it instead of creating a second
        // player.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false stops the TextureView from releasing the SurfaceTexture, so
        // SAVED_SURFACE stays usable for the next view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
