/*
 * Weekly sign-in response in two parts, a per-day list and one summary object, both read only
 * through getters.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 本周（周一至周日）签到信息：data 每天一项，info 为汇总。
 */
public class SignInWeekInfoResult extends YvLiaoHttpResult {

    /**
     * data and info are independent; the summary is not derived from the list here.
     */
    private List<DataBean> data;
    private InfoBean info;

    public List<DataBean> getData() {
        return data;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class DataBean {
        /** 1 为周一 */
        private int week;
        private int signState;
        /**
         * An int rather than a boolean, so callers compare it to a number.
         */
        private int isToday;

        public int getWeek() {
            return week;
        }

        public int getSignState() {
            return signState;
        }

        public int getIsToday() {
            return isToday;
        }
    }

    public static class InfoBean {
        private int todaySign;
        private int weekSignCount;
        /**
         * Stored as sent; nothing in this class adds up points.
         */
        private int signPoints;

        public int getTodaySign() {
            return todaySign;
        }

        public int getWeekSignCount() {
            return weekSignCount;
        }

        public int getSignPoints() {
            return signPoints;
        }
    }
}
