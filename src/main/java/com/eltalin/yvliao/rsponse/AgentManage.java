/*
 * Response whose data lists name and value strings; data is null when the field is missing, and
 * each entry has getters only.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 会员类型列表：value 与用户的 userType 对应，name 为显示的称号。
 */
public class AgentManage extends YvLiaoHttpResult {

    private List<DataBean> data;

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
