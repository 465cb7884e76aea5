/*
 * Read-only item in an ExpressionPackage's phiz_list, holding icon_id, icon_url, icon_text and an
 * int vip_level that is 0 when unfilled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ExpressionModel implements Serializable {
    private String icon_id;
    private String icon_url;
    private String icon_text;
    private int vip_level;

    public String getIcon_id() { return icon_id; }
    public String getIcon_url() { return icon_url; }
    public String getIcon_text() { return icon_text; }
    public int getVip_level() { return vip_level; }
}
