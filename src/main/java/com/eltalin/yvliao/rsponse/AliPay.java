/*
 * Adds one info string to the shared status and error fields.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 支付签名结果。info 为支付宝的订单串；微信支付时为带转义的 JSON 文本。
 */
public class AliPay extends YvLiaoHttpResult {

    private String info;

    public String getInfo() {
        return info;
    }
}
