/*
 * Carries the sign-up response: a status and error text at the top level, plus an info object. The
 * info object's own status decides whether sign-up is finished or payment is needed.
 */
package com.eltalin.yvliao.bean;

import java.io.Serializable;

/**
 * 活动报名结果。
 */
public class BaoMingResultBean {

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Serializable，作为 extra 传给报名支付页。status 为 1 表示报名完成，否则需要支付 orderNo 订单，
     * orderMoney 为显示的金额。
     */
    public static class InfoBean implements Serializable {

        /**
         * Boxed Integer, so an absent value stays null rather than becoming 0.
         */
        private Integer status;
        private String orderNo;
        private String orderMoney;

        public Integer getStatus() {
            return status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderMoney() {
            return orderMoney;
        }
    }
}
