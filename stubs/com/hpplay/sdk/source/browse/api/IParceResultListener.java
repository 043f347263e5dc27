// Stand-in for the Lelink casting SDK (com.hpplay): the result of resolving a receiver's pin code.
package com.hpplay.sdk.source.browse.api;

public interface IParceResultListener {
    /** result：1 成功，0 失败 */
    void onParceResult(int result, LelinkServiceInfo info);
}
