/*
 * Settings response as a list of name and value strings; finding a value means scanning data for
 * the matching name, and duplicate names stay as separate entries.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 系统设置参数，按 name 取 value。
 */
public class SettingParamsResult extends YvLiaoHttpResult {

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
