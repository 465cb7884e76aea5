/*
 * Holds one record as twenty-three String fields, each read and written through its own getter and
 * setter with no checks, conversion or derived values. Nothing is computed here, so every value
 * comes back exactly as it was set, and any field never set reads as null.
 */
package com.privebex.huajianghu.newworkspace.model;

/**
 * Instances are mutable and unsynchronized, so an object shared between threads needs outside
 * coordination before its setters are called.
 */
public class VedioChannel421 {
    private String id;
    private String title;
    /**
     * Held as text, so ordering by it with String.compareTo is lexicographic: "10".compareTo("9")
     * is negative, placing "10" before "9"; parse it to a number first when numeric order is
     * needed.
     */
    private String sort;
    private String coverurl;
    private String anime_type;
    private String parent;
    private String allpart;
    private String anime_icon;
    private String anime_desc;
    private String anime_index;
    private String anime_banner;
    private String anime_tag;
    private String anime_background;
    /**
     * Flag-like values such as this one and islock are text, so test them with equals rather than
     * ==, and guard against null, because fields never set stay null.
     */
    private String is_complete;
    private String tag_id;
    private String update_part;
    /**
     * Counts here and in playcount and review_count are text; Integer.parseInt turns "120" into
     * 120 but throws NumberFormatException on null, empty or non-digit values, so parse them
     * defensively.
     */
    private String firecount;
    private String playcount;
    /**
     * Kept as an unparsed string, so any date or time arithmetic means parsing it first, with a
     * format the caller chooses.
     */
    private String time;
    private String comment_category_id;
    private String islock;
    private String review_count;
    private String is_cache;

    public String getId() {
        return id;
    }

    /**
     * Setters store the argument as given, including null or an empty string; no trimming or
     * validation happens anywhere in the class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAllpart() {
        return allpart;
    }

    public void setAllpart(String allpart) {
        this.allpart = allpart;
    }

    public String getFirecount() {
        return firecount;
    }

    public void setFirecount(String firecount) {
        this.firecount = firecount;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getUpdate_part() {
        return update_part;
    }

    public void setUpdate_part(String update_part) {
        this.update_part = update_part;
    }

    public String getAnime_icon() {
        return anime_icon;
    }

    public void setAnime_icon(String anime_icon) {
        this.anime_icon = anime_icon;
    }

    public String getAnime_desc() {
        return anime_desc;
    }

    public void setAnime_desc(String anime_desc) {
        this.anime_desc = anime_desc;
    }

    public String getAnime_index() {
        return anime_index;
    }

    public void setAnime_index(String anime_index) {
        this.anime_index = anime_index;
    }

    public String getAnime_banner() {
        return anime_banner;
    }

    public void setAnime_banner(String anime_banner) {
        this.anime_banner = anime_banner;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getAnime_tag() {
        return anime_tag;
    }

    public void setAnime_tag(String anime_tag) {
        this.anime_tag = anime_tag;
    }

    public String getAnime_background() {
        return anime_background;
    }

    public void setAnime_background(String anime_background) {
        this.anime_background = anime_background;
    }

    public String getAnime_type() {
        return anime_type;
    }

    public void setAnime_type(String anime_type) {
        this.anime_type = anime_type;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment_category_id() {
        return comment_category_id;
    }

    public void setComment_category_id(String comment_category_id) {
        this.comment_category_id = comment_category_id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public String getIs_cache() {
        return is_cache;
    }

    public void setIs_cache(String is_cache) {
        this.is_cache = is_cache;
    }
}
