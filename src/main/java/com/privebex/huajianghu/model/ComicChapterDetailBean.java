/*
 * Holds one chapter's detail and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the twelve fields in one fixed order, and CREATOR
 * is the entry point the platform uses to rebuild instances. Two getters replace null with a
 * default and store it, so reading them before parceling changes what gets written.
 */
package com.privebex.huajianghu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComicChapterDetailBean implements Parcelable {
    // 漫画章节详情
    private int show;
    private int alreadybuy;
    private int comment_count;
    /**
     * These nine String fields start as null. Only article_id and buytype get defaults, and only
     * through their getters.
     */
    private String cartoon_id, article_id, title, buytype, url,
            share, share_url, share_title, share_introduction;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getAlreadybuy() {
        return alreadybuy;
    }

    public void setAlreadybuy(int alreadybuy) {
        this.alreadybuy = alreadybuy;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getCartoon_id() {
        return cartoon_id;
    }

    public void setCartoon_id(String cartoon_id) {
        this.cartoon_id = cartoon_id;
    }

    public String getArticle_id() {
        // The assignment inside the return caches "" in the field, so once this getter has run, a
        // later writeToParcel sends "" rather than null.
        if (article_id == null) {
            return article_id = "";
        } else {
            return article_id;
        }
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuytype() {
        // Same lazy default as getArticle_id but with "0": a bean built without buytype reports
        // "0" and keeps that value from then on.
        if (buytype == null) {
            return buytype = "0";
        } else {
            return buytype;
        }
    }

    public void setBuytype(String buytype) {
        this.buytype = buytype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_introduction() {
        return share_introduction;
    }

    public void setShare_introduction(String share_introduction) {
        this.share_introduction = share_introduction;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout: three ints first, then nine strings. The Parcel
        // constructor must read them in exactly this sequence, or values land in the wrong fields
        // with no error.
        dest.writeInt(this.show);
        dest.writeInt(this.alreadybuy);
        dest.writeInt(this.comment_count);
        dest.writeString(this.cartoon_id);
        dest.writeString(this.article_id);
        dest.writeString(this.title);
        dest.writeString(this.buytype);
        dest.writeString(this.url);
        dest.writeString(this.share);
        dest.writeString(this.share_url);
        dest.writeString(this.share_title);
        dest.writeString(this.share_introduction);
    }

    /**
     * Leaves every field at its default, for code that fills the bean through setters.
     */
    public ComicChapterDetailBean() {
    }

    /**
     * Reads back in the same order writeToParcel used, so a new field needs a write and a read at
     * matching positions.
     */
    protected ComicChapterDetailBean(Parcel in) {
        this.show = in.readInt();
        this.alreadybuy = in.readInt();
        this.comment_count = in.readInt();
        this.cartoon_id = in.readString();
        this.article_id = in.readString();
        this.title = in.readString();
        this.buytype = in.readString();
        this.url = in.readString();
        this.share = in.readString();
        this.share_url = in.readString();
        this.share_title = in.readString();
        this.share_introduction = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class, so removing or renaming it
     * breaks reading.
     */
    public static final Parcelable.Creator<ComicChapterDetailBean> CREATOR = new Parcelable.Creator<ComicChapterDetailBean>() {
        @Override
        public ComicChapterDetailBean createFromParcel(Parcel source) {
            return new ComicChapterDetailBean(source);
        }

        @Override
        public ComicChapterDetailBean[] newArray(int size) {
            return new ComicChapterDetailBean[size];
        }
    };
}
