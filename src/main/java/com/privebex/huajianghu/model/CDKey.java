/*
 * Serializable code record with product name, receive and expiry times, plus a validity flag and
 * status text. Those two are the only mutable fields, so they can be changed in place while the
 * code, product and times stay as loaded.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class CDKey implements Serializable {
    private String code;
    private int is_valid;
    private String status_text;
    private String product_name;
    private String receive_time;
    private String fail_time;

    public String getCode() { return code; }
    public int getIs_valid() { return is_valid; }
    public void setIs_valid(int is_valid) { this.is_valid = is_valid; }
    public String getStatus_text() { return status_text; }
    public void setStatus_text(String status_text) { this.status_text = status_text; }
    public String getProduct_name() { return product_name; }
    public String getReceive_time() { return receive_time; }
    public String getFail_time() { return fail_time; }
}
