/*
 * Response type extending YvLiaoHttpResult that carries a list of price entries; each DataBean
 * exposes id, name, money and originalMoney only through getters.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 会员价格列表（开通会员页的价格选项）。
 */
public class VipPrice extends YvLiaoHttpResult {

    /**
     * Null until filled; getData hands back this same list without copying it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String name;
        private double money;
        private double originalMoney;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }

        public double getOriginalMoney() {
            return originalMoney;
        }
    }
}
