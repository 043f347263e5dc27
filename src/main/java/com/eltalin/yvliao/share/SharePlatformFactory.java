package com.eltalin.yvliao.share;

import android.app.Activity;

/**
 * 按平台创建分享对象:1 微信好友,2 微信朋友圈,3 QQ,4 QQ 空间
 */
public class SharePlatformFactory {
    public static final int PLATFORM_WX_SESSION = 1;
    public static final int PLATFORM_WX_TIMELINE = 2;
    public static final int PLATFORM_QQ = 3;
    public static final int PLATFORM_QZONE = 4;

    private final Activity activity;
    private final int platform;

    private SharePlatformFactory(Activity activity, int platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public static SharePlatformFactory build(Activity activity, int platform) {
        return new SharePlatformFactory(activity, platform);
    }

    /**
     * 该平台能分享这种类型时返回分享对象,否则返回 null
     */
    public IShareObject buildShareObject(@ShareObjectType int type) {
        // TODO(#13) 微信好友/朋友圈用 SendMessageToWX,QQ/QQ 空间用 QQ 分享,按四种类型组装消息
        return null;
    }
}
