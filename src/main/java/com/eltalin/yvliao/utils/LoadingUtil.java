/*
 * Holds one static dialog reference and closes it if it is showing; dismiss always clears the
 * reference, so a second call does nothing.
 */
package com.eltalin.yvliao.utils;

import android.app.Dialog;

/**
 * 全局加载框(树内只调用dismiss,没有显示它的调用)
 */
public class LoadingUtil {
    private static Dialog loadingDialog;

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
