/*
 * Carries the activity detail response: the base result plus one info object holding the
 * activity's fields. Apart from imgUrl, the fields are read only through getters.
 */
package com.eltalin.yvliao.bean;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.io.Serializable;

/**
 * 活动详情。
 */
public class ActivityDetailsBean extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Serializable，作为 extra 传给报名支付页。时间为毫秒时间戳；needSignUp 为 1 表示需要报名，
     * joinState 为 1 表示已报名；imgUrl 由网页传来的图片地址覆盖。
     */
    public static class InfoBean implements Serializable {

        private String title;
        /**
         * The only field with a setter; every other field keeps its parsed value.
         */
        private String imgUrl;
        private int joinCount;
        private long startTim;
        private long regDealLine;
        private long createTim;
        /**
         * Kept as a double, so display formatting is left to the caller.
         */
        private double money;
        private String sponsor;
        private String content;
        private int needSignUp;
        private int joinState;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public long getStartTim() {
            return startTim;
        }

        public long getRegDealLine() {
            return regDealLine;
        }

        public long getCreateTim() {
            return createTim;
        }

        public double getMoney() {
            return money;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getContent() {
            return content;
        }

        public int getNeedSignUp() {
            return needSignUp;
        }

        public int getJoinState() {
            return joinState;
        }
    }
}
