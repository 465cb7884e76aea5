/*
 * Serializable record for one topic entry, with text and link fields, counts, recommender details,
 * and the two flags checkdel and isleft. Every String getter except getFileurl replaces a null
 * field with an empty string and stores it, so after the first read the field itself holds "".
 * Counts come in two forms: comment_count and join_count are strings, while collect_count is an
 * int, so arithmetic on the first two needs parsing by the caller. Boolean and int fields read
 * false and 0 when never set.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Zhuanti implements Serializable {
    private String title;
    private String summary;
    private String aricleid;
    private String fileurl;
    private String comment_category_id;
    private String thumburl;
    private String redirecturl;
    private String datetime;
    private String comment_count;
    private String join_count;
    private String rec_uid;
    private String rec_avatar;//推荐人头像
    private String rec_nickname;//推荐人昵称
    private int rec_is_open;//是否展示推荐人
    private String rec_r_img;//推荐人领章
    private int rec_sex;//推荐人性别
    private boolean rec_is_follow;//是否已关注推荐人
    private boolean is_collect;//话题是否被收藏
    private int collect_count;//话题收藏总数
    private int is_can_review;//话题是否可以评论
    private String new_shareurl;//分享话题链接
    private boolean checkdel;//是否被选中
    private boolean isleft;//是否向左滑动
    /**
     * Defaults to false, and nothing in this class resets it, so a reused object keeps the last
     * value set.
     */
    public boolean isIsleft() {
        return isleft;
    }

    public void setIsleft(boolean isleft) {
        this.isleft = isleft;
    }

    public boolean isCheckdel() {
        return checkdel;
    }

    public void setCheckdel(boolean checkdel) {
        this.checkdel = checkdel;
    }

    /**
     * A null field is overwritten with "" and then returned, so this getter never yields null and
     * has a side effect on the object.
     */
    public String getNew_shareurl() {
        if(new_shareurl==null){
            new_shareurl="";
        }
        return new_shareurl;
    }

    public void setNew_shareurl(String new_shareurl) {
        this.new_shareurl = new_shareurl;
    }

    /**
     * Raw int with no boolean mapping here; it reads 0 when unset.
     */
    public int getIs_can_review() {
        return is_can_review;
    }

    public void setIs_can_review(int is_can_review) {
        this.is_can_review = is_can_review;
    }

    public String getSummary() {
        if(summary==null){
            summary="";
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Unlike the neighbouring String getters, this one has no null fallback, so callers must
     * handle null.
     */
    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getAricleid() {
        if(aricleid==null){
            aricleid="";
        }
        return aricleid;
    }

    public void setAricleid(String aricleid) {
        this.aricleid = aricleid;
    }

    public String getTitle() {
        if(title==null){
            title="";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_category_id() {
        if(comment_category_id==null){
            comment_category_id="";
        }
        return comment_category_id;
    }

    public void setComment_category_id(String comment_category_id) {
        this.comment_category_id = comment_category_id;
    }

    public String getThumburl() {
        if(thumburl==null){
            thumburl="";
        }
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getDatetime() {
        if(datetime==null){
            datetime="";
        }
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRedirecturl() {
        if(redirecturl==null){
            redirecturl="";
        }
        return redirecturl;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
    }

    /**
     * Returns text that is "" rather than "0" when unset, so passing it straight to
     * Integer.parseInt throws NumberFormatException in that case.
     */
    public String getComment_count() {
        if(comment_count==null){
            comment_count="";
        }
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getJoin_count() {
        if(join_count==null){
            join_count="";
        }
        return join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public int getRec_is_open() {
        return rec_is_open;
    }

    public void setRec_is_open(int rec_is_open) {
        this.rec_is_open = rec_is_open;
    }

    public String getRec_nickname() {
        if(rec_nickname==null){
            rec_nickname="";
        }
        return rec_nickname;
    }

    public void setRec_nickname(String rec_nickname) {
        this.rec_nickname = rec_nickname;
    }

    public String getRec_avatar() {
        if(rec_avatar==null){
            rec_avatar="";
        }
        return rec_avatar;
    }

    public void setRec_avatar(String rec_avatar) {
        this.rec_avatar = rec_avatar;
    }

    public String getRec_uid() {
        if(rec_uid==null){
            rec_uid="";
        }
        return rec_uid;
    }

    public void setRec_uid(String rec_uid) {
        this.rec_uid = rec_uid;
    }

    /**
     * Reads 0 both when unset and when the source sends 0, so this class cannot tell the two cases
     * apart.
     */
    public int getRec_sex() {
        return rec_sex;
    }

    public void setRec_sex(int rec_sex) {
        this.rec_sex = rec_sex;
    }

    public String getRec_r_img() {
        if(rec_r_img==null){
            rec_r_img="";
        }
        return rec_r_img;
    }

    public void setRec_r_img(String rec_r_img) {
        this.rec_r_img = rec_r_img;
    }

    public boolean isRec_is_follow() {
        return rec_is_follow;
    }

    public void setRec_is_follow(boolean rec_is_follow) {
        this.rec_is_follow = rec_is_follow;
    }

    /**
     * Paired in meaning with collect_count, but neither setter updates the other, so a caller that
     * toggles this flag must adjust the count itself.
     */
    public boolean is_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }
}
