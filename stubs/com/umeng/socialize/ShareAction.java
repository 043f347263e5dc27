// Stand-in for the Umeng share SDK (com.umeng.socialize): ShareAction. The platform apps (DingTalk,
// Weibo) and Umeng's service can't be had here: share() records the request (getLastShare) and
// reports onStart then onResult on the main thread; with no platform or no media it reports
// onError instead.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction sLastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** 最近一次成功发出的分享；没有时为 null */
    public static synchronized ShareAction getLastShare() {
        return sLastShare;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void share() {
        final boolean valid = platform != null && (image != null || web != null);
        if (valid) {
            synchronized (ShareAction.class) {
                sLastShare = this;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onStart(platform);
                if (valid) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalArgumentException("no platform or no media to share"));
                }
            }
        });
    }
}
