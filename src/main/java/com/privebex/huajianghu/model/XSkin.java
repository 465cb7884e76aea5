package com.privebex.huajianghu.model;

import java.io.Serializable;

public class XSkin implements Serializable {
    private int status;
    private String errcode;
    private String message;

    public int getStatus() { return status; }
    public String getErrcode() { return errcode; }
    public String getMessage() { return message; }
}
