/*
 * Holds a group list whose entries declare no fields, so parsed items carry no data.
 */
package com.eltalin.yvliao.bean;

import java.util.List;

/**
 * 行业分组列表(旧版)。
 */
public class HomeCenterGroupBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
