/*
 * Creates an audio-mode VideoFragmentV3. It copies the arguments that
 * VideoFragmentV3.getFragment("audio") builds onto a new instance of this subclass.
 */
package com.eltalin.yvliao.fragment;

/**
 * 第 1 代界面的音频页,即 VideoFragmentV3 的音频播放
 */
public class AudioFragmentV2 extends VideoFragmentV3 {
    public static String TAG = "AudioFragmentV2";

    public static AudioFragmentV2 getFragment() {
        AudioFragmentV2 fragment = new AudioFragmentV2();
        fragment.setArguments(VideoFragmentV3.getFragment("audio").getArguments());
        return fragment;
    }
}
