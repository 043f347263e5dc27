/*
 * Request observer tied to a dialog that stays open on failure. After the inherited onNext
 * handling, it dismisses the dialog only if the value is a YvLiaoHttpResult with status 1 and the
 * dialog is still showing; a null dialog is ignored.
 */
package com.eltalin.yvliao.net;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

/**
 * 带对话框的请求：成功后关闭对话框，失败时留给用户修改
 */
public abstract class MyObserverInHttpResultFade<T> extends MyObserverInHttpResult<T> {
    private final Dialog dialog;

    public MyObserverInHttpResultFade(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        super.onNext(value);
        if (value instanceof YvLiaoHttpResult && ((YvLiaoHttpResult) value).getStatus() == 1
                && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
