/*
 * Order list response in which each entry mixes order fields (type, description, state, number,
 * amount, creation time) with name and address strings and a course id.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 订单列表。
 */
public class OrderInfo extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * orderType: user_vip 会员 / course_buy 课程；orderState: 99 已完成，小于 1 已取消，1-5 待付款。
     * cId 为课程订单的课程 id。
     */
    public static class DataBean {

        private String orderType;
        private String orderDesc;
        private String curl;
        private String cname;
        /**
         * Amount is a double, which can carry binary rounding error for decimal prices.
         */
        private double ordermoney;
        private long createTim;
        /**
         * Values from 6 to 98 and above 99 match none of the ranges in the class comment, so a
         * branch on this value needs a default case.
         */
        private int orderState;
        private String orderNo;
        /**
         * Only meaningful for course orders as described above; for other orders it holds whatever
         * was sent, or 0 if nothing set it.
         */
        private long cId;

        public String getOrderType() {
            return orderType;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public String getCurl() {
            return curl;
        }

        public String getCname() {
            return cname;
        }

        public double getOrdermoney() {
            return ordermoney;
        }

        public long getCreateTim() {
            return createTim;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getCId() {
            return cId;
        }
    }
}
