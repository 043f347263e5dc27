package com.eltalin.yvliao.fragment;

/**
 * 发现内容的播放页,即 VideoFragmentV3(FindVideoIntroductionFragment 取它的 getMediaBean())
 */
public class FindVideoFragment extends VideoFragmentV3 {
}
