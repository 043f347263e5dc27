package com.eltalin.yvliao.net.checkversion;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 检查新版本
 */
public class CheckBaseVersion {
    private Context mContext;
    private LifecycleProvider mProvider;

    public CheckBaseVersion(Context context, LifecycleProvider provider) {
        this.mContext = context;
        this.mProvider = provider;
    }

    public void getNewVersion(VersionCallBackInterface callBack) {
        // TODO(#8) 调用 HttpUtils.checkNewVersion,与 PackageUtils 的版本比较,提示更新(doSure/doCancel)
        if (callBack != null) {
            callBack.onFail();
        }
    }
}
