/*
 * Read-only entry with name, des and two icon URL strings, icon_url and black_icon_url; there are
 * no setters, so unfilled fields stay null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class PowerItem implements Serializable {
    private String name;
    private String des;
    private String icon_url;
    private String black_icon_url;

    public String getName() { return name; }
    public String getDes() { return des; }
    public String getIcon_url() { return icon_url; }
    public String getBlack_icon_url() { return black_icon_url; }
}
