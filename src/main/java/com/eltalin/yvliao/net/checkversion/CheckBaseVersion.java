/*
 * Asks the server for the latest version and compares its versionCode with the installed code from
 * PackageUtils. The callback's onSuccess runs first on the success path, before the comparison.
 * When there is no info or the server code is not greater, a toast says the app is current.
 * Otherwise a dialog offers the update: its positive button opens the download URL through an
 * ACTION_VIEW intent and calls doSure, and its negative button calls doCancel. Request failures
 * only call onFail.
 */
package com.eltalin.yvliao.net.checkversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CheckVersion;
import com.eltalin.yvliao.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

/**
 * 检查新版本:服务端的版本号大于安装的版本号时弹窗提示更新,更新交给浏览器下载
 */
public class CheckBaseVersion {
    private Context mContext;
    private LifecycleProvider mProvider;

    public CheckBaseVersion(Context context, LifecycleProvider provider) {
        this.mContext = context;
        this.mProvider = provider;
    }

    public void getNewVersion(final VersionCallBackInterface callBack) {
        HttpUtils.getInstance().checkNewVersion(mProvider, new MyObserverInHttpResult<CheckVersion>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CheckVersion checkVersion) {
                callBack.onSuccess();
                CheckVersion.InfoBean info = checkVersion.getInfo();
                // Equal codes count as current: server 12 against installed 12 shows the toast,
                // while 13 opens the dialog; if the lookup fails, the installed code is 0.
                if (info == null || info.getVersionCode() <= PackageUtils.getAppVersionCode(mContext)) {
                    ToastUtils.showToast("已是最新版本");
                    return;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("发现新版本")
                        .setMessage("新版本 v" + info.getVersionName() + ",是否更新?")
                        .setPositiveButton("更新", (dialog, which) -> {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                            callBack.doSure();
                        })
                        .setNegativeButton("以后再说", (dialog, which) -> callBack.doCancel())
                        .show();
            }

            @Override
            public void onFailure(String error) {
                callBack.onFail();
            }
        });
    }
}
