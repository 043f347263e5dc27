/*
 * Protocol list response that declares its own status and error fields instead of extending
 * YvLiaoHttpResult, so it is not that type.
 */
package com.eltalin.yvliao.rsponse;

import java.util.List;

/**
 * 协议列表，按 name 找到协议后用 id 打开协议页面。
 */
public class ProtocolBean {

    private int status;
    private String error;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Here id is an int, unlike the long ids in other response types.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
