/*
 * Holds only the authorization code from a WeChat login callback, with a setter so fastjson can
 * fill it.
 */
package com.eltalin.yvliao.bean;

/**
 * 微信授权登录的回调结果(fastjson 解析)，code 用来换取 access_token。
 */
public class WXBaseRespEntity {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
