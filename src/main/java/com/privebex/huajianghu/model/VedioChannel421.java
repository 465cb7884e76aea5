/*
 * Holds one entry's details as 23 String fields, each with a plain setter and a getter that turns
 * a null field into "" and writes that back. Every value is text, including counts, flags and
 * types, so callers compare by string and parse numbers themselves. Unlike VedioChannel, it
 * implements no interface and has only the implicit no-argument constructor.
 */
package com.privebex.huajianghu.model;

public class VedioChannel421 {

    private String id;
    private String title;
    /**
     * Compared as text, "10" orders before "9", so parse it before any numeric sort.
     */
    private String sort;
    private String allpart;
    /**
     * Counts such as this one, review_count and playcount are text, and a missing value reads as
     * "". Integer.parseInt("") throws NumberFormatException, so check for an empty value before
     * parsing.
     */
    private String firecount;
    private String review_count;
    private String playcount;
    private String update_part; // 更新视频的集号
    private String anime_icon;
    private String anime_desc;
    private String anime_index;
    private String anime_banner;
    private String tag_id; // 标签
    /**
     * A String here, not the boolean used in VedioChannel, so test it by string comparison; an
     * unset value reads as "" rather than anything false-like.
     */
    private String is_complete; // 是否完结
    private String anime_tag;
    private String anime_background;
    /**
     * Unset reads give "", which matches neither "1" nor "2".
     */
    private String anime_type; // 1 动漫 2 动画
    private String coverurl;
    private String time;
    private String comment_category_id;
    private String parent;
    /**
     * Flags such as islock and is_cache are text too. An unset flag reads as "", so a check like
     * equals("1") treats it as not set.
     */
    private String islock;
    private String is_cache;

    public String getId() {
        // Storing "" back means the field is non-null after its first read, and every getter in
        // this class does the same.
        if(id==null){id="";}
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        if(title ==null){title="";}
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSort() {
        if(sort ==null){sort="";}
        return sort;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    public String getAllpart() {
        if(allpart ==null){allpart="";}
        return allpart;
    }
    public void setAllpart(String allpart) {
        this.allpart = allpart;
    }
    public String getFirecount() {
        if(firecount ==null){firecount="";}
        return firecount;
    }
    public void setFirecount(String firecount) {
        this.firecount = firecount;
    }
    public String getReview_count() {
        if(review_count ==null){review_count="";}
        return review_count;
    }
    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }
    public String getPlaycount() {
        if(playcount ==null){playcount="";}
        return playcount;
    }
    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }
    public String getUpdate_part() {
        if(update_part ==null){update_part="";}
        return update_part;
    }
    public void setUpdate_part(String update_part) {
        this.update_part = update_part;
    }
    public String getAnime_icon() {
        if(anime_icon ==null){anime_icon="";}
        return anime_icon;
    }
    public void setAnime_icon(String anime_icon) {
        this.anime_icon = anime_icon;
    }
    public String getAnime_desc() {
        if(anime_desc ==null){anime_desc="";}
        return anime_desc;
    }
    public void setAnime_desc(String anime_desc) {
        this.anime_desc = anime_desc;
    }
    public String getAnime_index() {
        if(anime_index ==null){anime_index="";}
        return anime_index;
    }
    public void setAnime_index(String anime_index) {
        this.anime_index = anime_index;
    }
    public String getAnime_banner() {
        if(anime_banner ==null){anime_banner="";}
        return anime_banner;
    }
    public void setAnime_banner(String anime_banner) {
        this.anime_banner = anime_banner;
    }
    public String getTag_id() {
        if(tag_id ==null){tag_id="";}
        return tag_id;
    }
    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
    public String getIs_complete() {
        if(is_complete ==null){is_complete="";}
        return is_complete;
    }
    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }
    public String getAnime_tag() {
        if(anime_tag ==null){anime_tag="";}
        return anime_tag;
    }
    public void setAnime_tag(String anime_tag) {
        this.anime_tag = anime_tag;
    }
    public String getAnime_background() {
        if(anime_background ==null){anime_background="";}
        return anime_background;
    }
    public void setAnime_background(String anime_background) {
        this.anime_background = anime_background;
    }
    public String getAnime_type() {
        if(anime_type ==null){anime_type="";}
        return anime_type;
    }
    public void setAnime_type(String anime_type) {
        this.anime_type = anime_type;
    }
    public String getCoverurl() {
        if(coverurl ==null){coverurl="";}
        return coverurl;
    }
    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }
    public String getTime() {
        if(time ==null){time="";}
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getComment_category_id() {
        if(comment_category_id ==null){comment_category_id="";}
        return comment_category_id;
    }
    public void setComment_category_id(String comment_category_id) {
        this.comment_category_id = comment_category_id;
    }
    /**
     * Returns "" for an unset parent, so a check for a missing parent must test isEmpty(), not
     * null.
     */
    public String getParent() {
        if(parent ==null){parent="";}
        return parent;
    }
    public void setParent(String parent) {
        this.parent = parent;
    }
    public String getIslock() {
        if(islock ==null){islock="";}
        return islock;
    }
    public void setIslock(String islock) {
        this.islock = islock;
    }
    public String getIs_cache() {
        if(is_cache ==null){is_cache="";}
        return is_cache;
    }
    public void setIs_cache(String is_cache) {
        this.is_cache = is_cache;
    }

}
