/*
 * Base of the response beans: Gson fills status and error by field name, and callbacks such as
 * NetRequestCallBack and MyObserverInHttpResultFade read them.
 */
package com.eltalin.yvliao.net;

/**
 * 接口返回的公共部分：status 为 1 表示成功，否则 error 为错误信息
 */
public class YvLiaoHttpResult {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
