/*
 * Read-only classid and name strings, both null until the fields are filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class HuatiType implements Serializable {
    private String classid;
    private String name;

    public String getClassid() { return classid; }
    public String getName() { return name; }
}
