/*
 * Response that holds a list of entries whose subclass declares nothing, so each field and getter
 * comes from VideoData.DataBean.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 发现模块的内容列表；点赞、收藏等操作也用它接收结果(只看 status)。
 */
public class FindVideo extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条内容，字段与课程列表的 VideoData.DataBean 相同；列表项交给适配器显示。
     */
    public static class DataBean extends VideoData.DataBean {
    }
}
