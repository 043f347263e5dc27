/*
 * Adds no behavior to VideoFragmentV3; getFragment borrows the arguments a V3 instance builds for
 * the given play type.
 */
package com.eltalin.yvliao.fragment;

/**
 * 第 2 代界面的播放页,即 VideoFragmentV3
 */
public class VideoFragmentV2 extends VideoFragmentV3 {

    public static VideoFragmentV2 getFragment(String playType) {
        VideoFragmentV2 fragment = new VideoFragmentV2();
        fragment.setArguments(VideoFragmentV3.getFragment(playType).getArguments());
        return fragment;
    }
}
