/*
 * Message list response whose entries each hold a title, content text and creation time; this
 * class keeps the list in the order it was received and does not sort it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 我的消息列表(records/notice/user/list),新消息在前
 */
public class UserMessage extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private long createTim;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTim() {
            return createTim;
        }
    }
}
