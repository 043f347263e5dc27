// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the result of a QQ request (the older
// three-method form, without onWarning).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
