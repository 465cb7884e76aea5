/*
 * Holds a status int, a long errcode and a message, all read-only.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class XSkin implements Serializable {
    private int status;
    private long errcode;
    private String message;

    public int getStatus() { return status; }
    public long getErrcode() { return errcode; }
    public String getMessage() { return message; }
}
