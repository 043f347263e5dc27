// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException, which is not served: the failure handed
// to RequestCallBack.onFailure, with the HTTP status code (0 when no response came back).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
