// Stand-in for the Lelink casting SDK (com.hpplay): the result of binding the SDK.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
