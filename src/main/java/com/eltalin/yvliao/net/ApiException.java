/*
 * Unchecked, so it can pass through RxJava; MyObserver.onError hands its message to onFailure
 * unchanged.
 */
package com.eltalin.yvliao.net;

/**
 * 接口返回 status 不为 1 时的异常，message 为服务器返回的 error
 */
public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(int status, String error) {
        super(error);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
