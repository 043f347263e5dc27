/*
 * Copies three string entries out of a payment result map into fields, so callers read them
 * through getters instead of map keys.
 */
package com.eltalin.yvliao.rsponse;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果。resultStatus 为 "9000" 表示支付成功。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * 从返回的 Map 中取出 resultStatus、result 和 memo，缺少的键为 null。
     */
    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
