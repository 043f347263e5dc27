/*
 * Two-step contract: each shown implementation's requestShare reads the data stored by
 * putShareData without a null check, so putShareData must be called first.
 */
package com.eltalin.yvliao.share;

import com.eltalin.yvliao.share.bean.ShareData;

/**
 * 一个分享请求:先放入数据,再发起分享
 */
public interface IShareObject {

    void putShareData(ShareData shareData);

    void requestShare();
}
