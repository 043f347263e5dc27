/*
 * Response that lists support phone entries, each a single vals string; several entries may
 * arrive, so callers pick from the list.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 客服电话。
 */
public class SysTel extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String vals;

        public String getVals() {
            return vals;
        }
    }
}
