/*
 * onSuccess and onFail follow the request, while doSure and doCancel follow the dialog buttons.
 */
package com.eltalin.yvliao.net.checkversion;

/**
 * 版本检查的回调
 */
public interface VersionCallBackInterface {
    void onSuccess();

    void onFail();

    void doCancel();

    void doSure();
}
