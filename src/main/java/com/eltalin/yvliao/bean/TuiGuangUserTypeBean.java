/*
 * Carries the list of user types offered for a promotion application, each a name and value pair,
 * with a status.
 */
package com.eltalin.yvliao.bean;

import java.util.List;

/**
 * 推广申请可选的用户类型。
 */
public class TuiGuangUserTypeBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
