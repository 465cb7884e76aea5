/*
 * Common base holding status, errcode and message; errcode is a long while status is an int.
 */
package com.privebex.huajianghu.newworkspace.net.response;

public class BaseResponse {
    private int status;
    private long errcode;
    private String message;

    public int getStatus() {
        return status;
    }

    public long getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }
}
