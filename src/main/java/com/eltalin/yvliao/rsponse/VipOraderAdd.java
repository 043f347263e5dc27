package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 会员下单结果。
 */
public class VipOraderAdd extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
