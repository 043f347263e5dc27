package com.eltalin.yvliao.fragment;

/**
 * 先锋内容的播放页,即 VideoFragmentV3(PioneerVideoIntroductionFragment 取它的 getMediaBean())
 */
public class PionnerVideoFragment extends VideoFragmentV3 {
}
