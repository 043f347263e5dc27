// Stand-in for the Lelink casting SDK (com.hpplay): browse results.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** type：-1 鉴权失败，1 扫描结果更新 */
    void onBrowse(int type, List<LelinkServiceInfo> list);
}
