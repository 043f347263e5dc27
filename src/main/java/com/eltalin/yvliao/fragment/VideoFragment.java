/*
 * Behaves exactly as VideoFragmentV3; getFragment builds a V3 instance for play type "video" only
 * to copy its arguments here.
 */
package com.eltalin.yvliao.fragment;

/**
 * 第 1 代界面的视频页,即 VideoFragmentV3 的视频播放
 */
public class VideoFragment extends VideoFragmentV3 {
    public static String TAG = "VideoFragment";

    public static VideoFragment getFragment() {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(VideoFragmentV3.getFragment("video").getArguments());
        return fragment;
    }
}
