// Stand-in for the Lelink casting SDK (com.hpplay): playback state on the receiver.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    /** what 210000 播放错误，extra 210001 文件不存在 … */
    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onSeekComplete(int position);

    void onPositionUpdate(long position, long duration);

    void onVolumeChanged(float percent);
}
