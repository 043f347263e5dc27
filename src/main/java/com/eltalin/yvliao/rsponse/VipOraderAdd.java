/*
 * Order creation response that holds an order number in info; a second constructor builds one
 * locally from a known number.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 会员下单结果。
 */
public class VipOraderAdd extends YvLiaoHttpResult {

    private InfoBean info;

    public VipOraderAdd() {
    }

    /**
     * 订单列表里未付款的会员订单
     */
    public VipOraderAdd(String orderNo) {
        // Creates info first, so getInfo() is not null right after this constructor; the outer
        // class can write the private orderNo field directly.
        info = new InfoBean();
        info.orderNo = orderNo;
    }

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
