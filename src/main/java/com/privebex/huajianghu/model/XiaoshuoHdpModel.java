/*
 * Holds an icon address, a story id and a redirect type, all as strings. The getters return fields
 * unchanged, so each reads null until its setter runs, and redirect_type stays text rather than a
 * number.
 */
package com.privebex.huajianghu.model;

public class XiaoshuoHdpModel {
    private String icon_url;
    private String story_id;
    private String redirect_type;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }
}
