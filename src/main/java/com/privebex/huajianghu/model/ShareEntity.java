/*
 * Holds the content of one share: id, local and remote image paths, redirect and web URLs, title,
 * summary, origin and type. Getters fill gaps on read and write the filler into the field. img_url
 * and redirect_url fall back to addresses built from HttpConstant bases, title and summary fall
 * back to fixed texts, and the rest fall back to "". Because the default is stored, a later
 * serialization carries the default, not the missing value.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import com.privebex.huajianghu.net.HttpConstant;

import java.io.Serializable;

public class ShareEntity implements Serializable{
    /**
     * The TYPE_LOCAL_* values are meant for the type field; getType returns 0 when unset, which
     * matches none of them.
     */
    public static final int TYPE_LOCAL_DESK = 1;//只有一个本地文件，本地桌面
    public static final int TYPE_LOCAL_DOWNLOAD = 2;//有两个本地文件，1本地下载、2本地缓存
    public static final int TYPE_LOCAL_INVISIBLE = 3;//本地文件存着，但是不显示

    /**
     * Kept fixed so that serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String img_local;//本地文件
    private String img_thumb_url;//缩略图
    private String img_url;//文件图
    private String redirect_url;//重定向
    private int share_from;
    private String title;
    private String summary;
    private int type;
    private String web_url;

    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public String getImg_local() {
        if (img_local == null) {
            img_local = "";
        }
        return img_local;
    }

    public String getImg_thumb_url() {
        if (img_thumb_url == null) {
            img_thumb_url = "";
        }
        return img_thumb_url;
    }

    /**
     * Uses TextUtils.isEmpty, so an explicit "" is replaced too, unlike the null-only checks in
     * getId and similar getters.
     */
    public String getImg_url() {
        if (TextUtils.isEmpty(img_url)) {
            img_url = HttpConstant.BASE_IMAGE + "mobile/app_ico2.png";
        }

        return img_url;
    }

    public String getRedirect_url() {
        if (TextUtils.isEmpty(redirect_url)) {
            redirect_url = HttpConstant.BASE_URL_API + "index/download";
        }

        return redirect_url;
    }

    public int getShare_from() {
        return share_from;
    }

    public String getSummary() {
        if (TextUtils.isEmpty(summary)) {
            summary = "安装画江湖App，看高清画江湖系列动漫、下载画江湖系列壁纸，各位小伙伴，还在等什么！";
        }
        return summary;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = "画江湖APP";
        }
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Treats "" and null alike but still yields "", so in effect this getter behaves like the
     * null-only ones.
     */
    public String getWeb_url() {
        if (TextUtils.isEmpty(web_url)) {
            web_url = "";
        }
        return web_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_local(String img_local) {
        this.img_local = img_local;
    }

    public void setImg_thumb_url(String img_thumb_url) {
        this.img_thumb_url = img_thumb_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setShare_from(int share_from) {
        this.share_from = share_from;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
