/*
 * Response whose info object holds the integral as an int; getIntegral returns 0 when the field
 * was never set.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 用户积分，info.integral 为当前积分。
 */
public class UserIntegralResultBean extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
