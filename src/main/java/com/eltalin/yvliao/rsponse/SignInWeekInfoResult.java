package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 接口返回结果；调用方只读取 status 和 error。
 */
public class SignInWeekInfoResult extends YvLiaoHttpResult {
}
