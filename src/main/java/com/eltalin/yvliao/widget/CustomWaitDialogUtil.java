/*
 * Keeps at most one progress dialog app-wide in a static field; showing always closes the previous
 * one first, and stopping dismisses it and drops the reference.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待框
 */
public class CustomWaitDialogUtil {
    private static ProgressDialog waitDialog;

    /**
     * 显示等待框;已有一个时先关掉旧的
     */
    public static void showWaitDialog(Context context, String msg, boolean cancelable) {
        stopWaitDialog();
        // No dialog is created for a finishing Activity; the earlier one has already been closed
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(msg);
        waitDialog.setCancelable(cancelable);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    public static void stopWaitDialog() {
        if (waitDialog != null) {
            try {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // 所在页面已关闭
            }
            // The reference is cleared even when dismiss threw.
            waitDialog = null;
        }
    }
}
