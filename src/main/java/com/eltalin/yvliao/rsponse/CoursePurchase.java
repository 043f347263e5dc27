/*
 * Order response that adds an info object, holding the order number and amount, to the status and
 * error inherited from YvLiaoHttpResult.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 课程下单结果：订单号和金额。
 */
public class CoursePurchase extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNo;
        /**
         * Amount is a double, so decimal prices can carry binary rounding error.
         */
        private double ordermoney;

        public String getOrderNo() {
            return orderNo;
        }

        public double getOrdermoney() {
            return ordermoney;
        }
    }
}
