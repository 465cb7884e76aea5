/*
 * Read-only icon entry: a name and image URL plus a redirect given as type, URL and id strings.
 * None of them are checked or defaulted here, so each may be null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ChoiceIcon implements Serializable {
    private String redirect_type;
    private String redirect_url;
    private String redirect_id;
    private String icon_url;
    private String icon_name;

    public String getRedirect_type() { return redirect_type; }
    public String getRedirect_url() { return redirect_url; }
    public String getRedirect_id() { return redirect_id; }
    public String getIcon_url() { return icon_url; }
    public String getIcon_name() { return icon_name; }
}
