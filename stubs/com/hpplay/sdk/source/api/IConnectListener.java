// Stand-in for the Lelink casting SDK (com.hpplay): connection to a receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** connectType：1 Lelink，3 DLNA，5 新乐联，其他 IM */
    void onConnect(LelinkServiceInfo info, int connectType);

    /** what 212010 为连接错误，extra 212011 连接失败 … 212015 黑名单 */
    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
