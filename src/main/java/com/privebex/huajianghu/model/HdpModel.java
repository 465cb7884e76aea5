/*
 * Read-only pair of modelid and picurl strings, null until filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class HdpModel implements Serializable {
    private String modelid;
    private String picurl;

    public String getModelid() { return modelid; }
    public String getPicurl() { return picurl; }
}
