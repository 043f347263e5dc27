/*
 * Holds the openid and avatar address from the WeChat user-info reply. The getter and setter names
 * follow the JSON keys so fastjson can fill them.
 */
package com.eltalin.yvliao.bean;

/**
 * 微信 sns/userinfo 的返回(fastjson 解析)。
 */
public class WXUserInfo {

    private String openid;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
