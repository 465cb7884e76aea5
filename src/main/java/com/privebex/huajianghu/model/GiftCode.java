/*
 * Read-only wrapper around a single code string, null until the field is filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GiftCode implements Serializable {
    private String code;

    public String getCode() { return code; }
}
