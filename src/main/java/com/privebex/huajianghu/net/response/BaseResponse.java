/*
 * Holds the common fields that the response classes inherit: an int status, a long errcode, a
 * message and record_num. None of them has a setter.
 */
package com.privebex.huajianghu.net.response;

public class BaseResponse {
    private int status;
    private long errcode;
    private String message;
    private int record_num;

    public int getStatus() {
        return status;
    }

    public long getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public int getRecord_num() {
        return record_num;
    }
}
