/*
 * Holds a rich-text reply parsed from JSON by Gson: a top-level error, status and totalCount, plus
 * a list of DataBean entries. Each entry carries a title and detailContent along with ids, flags
 * and times. fromJson is the entry point; the getters and chainable setters then read or adjust
 * the parsed values.
 */
package com.eltalin.yvliao.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class RichTextBean {

    private String error;
    private Integer totalCount;
    private Integer status;
    private List<DataBean> data;

    /**
     * 协议等富文本接口的回复；空回复得 null，不是 JSON 的回复记一条日志后也得 null
     */
    public static RichTextBean fromJson(String json) {
        // Gson fills the private fields by matching JSON keys to field names, so renaming a field
        // breaks the mapping. Keys with no matching field are ignored, and absent keys leave their
        // fields null.
        try {
            return new Gson().fromJson(json, RichTextBean.class);
        } catch (JsonParseException e) {
            Log.e("协议1", String.valueOf(e));
            return null;
        }
    }

    public String getError() {
        return error;
    }

    public RichTextBean setError(String error) {
        this.error = error;
        return this;
    }

    /**
     * totalCount is an Integer, so if the reply lacked it, unboxing here throws
     * NullPointerException. The same holds for getStatus, DataBean.getDelFlag and
     * DataBean.getType.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One rich-text record; its setters return this, so several of them can be chained in one
     * expression.
     */
    public static class DataBean {

        private Long createTim;
        private Integer delFlag;
        private String detailContent;
        private Long id;

        private String sysCustomer;
        private String title;
        private Integer type;
        private Long updateTime;

        public String getDetailContent() {
            return detailContent;
        }

        public DataBean setDetailContent(String detailContent) {
            this.detailContent = detailContent;
            return this;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public DataBean setCreateTim(Long createTim) {
            this.createTim = createTim;
            return this;
        }


        public String getSysCustomer() {
            return sysCustomer;
        }

        public DataBean setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
            return this;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public DataBean setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public DataBean setDelFlag(int delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public DataBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public int getType() {
            return type;
        }

        public DataBean setType(int type) {
            this.type = type;
            return this;
        }
    }
}
