/*
 * Holds one entry's twelve String fields, four int counts, two long totals and a boolean cache
 * flag. Each String getter replaces null with "" and stores it back, while numeric and boolean
 * fields simply default to 0 or false. No accessor checks its value, so counts are kept exactly as
 * set.
 */
package com.privebex.huajianghu.model;

public class DongHuaInfo {
    //update_part最新集数，allpart总集数
    //id动画id，title标题
    private String id, title;
    /**
     * No relation between update_part and allpart is enforced, so update_part can exceed allpart
     * if set that way.
     */
    private int update_part, allpart, firecount, review_count;
    /**
     * Stored as a long, but setPlaycount takes an int, so values set through it come from the int
     * range and are widened on assignment.
     */
    private long playcount;
    // 推荐指数，评论数，播放量

    private String anime_icon, anime_desc, anime_index, anime_banner, tag_id,
            anime_background, anime_type, comment_category_id, parent, tag_text;
    /**
     * False by default. Only setIs_cache changes it, and nothing here checks it against other
     * stored data.
     */
    private boolean is_cache; // 已缓存
    /**
     * Same as playcount: a long field whose setter takes an int.
     */
    private long all_count; // 标签下的总数

    public String getTag_text() {
        // This lazy default is shared by every String getter here: null becomes "" and is written
        // back, so later reads return that same empty string.
        if (tag_text == null) {
            tag_text = "";
        }
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAllpart() {
        return allpart;
    }

    public void setAllpart(int allpart) {
        this.allpart = allpart;
    }

    public int getFirecount() {
        return firecount;
    }

    public void setFirecount(int firecount) {
        this.firecount = firecount;
    }

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public long getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getUpdate_part() {
        return update_part;
    }

    public void setUpdate_part(int update_part) {
        this.update_part = update_part;
    }

    public String getAnime_icon() {
        if (anime_icon == null) {
            anime_icon = "";
        }
        return anime_icon;
    }

    public void setAnime_icon(String anime_icon) {
        this.anime_icon = anime_icon;
    }

    public String getAnime_desc() {
        if (anime_desc == null) {
            anime_desc = "";
        }
        return anime_desc;
    }

    public void setAnime_desc(String anime_desc) {
        this.anime_desc = anime_desc;
    }

    public String getAnime_index() {
        if (anime_index == null) {
            anime_index = "";
        }
        return anime_index;
    }

    public void setAnime_index(String anime_index) {
        this.anime_index = anime_index;
    }

    public String getAnime_banner() {
        if (anime_banner == null) {
            anime_banner = "";
        }
        return anime_banner;
    }

    public void setAnime_banner(String anime_banner) {
        this.anime_banner = anime_banner;
    }

    public String getTag_id() {
        if (tag_id == null) {
            tag_id = "";
        }
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getAnime_background() {
        if (anime_background == null) {
            anime_background = "";
        }
        return anime_background;
    }

    public void setAnime_background(String anime_background) {
        this.anime_background = anime_background;
    }

    public String getAnime_type() {
        if (anime_type == null) {
            anime_type = "";
        }
        return anime_type;
    }

    public void setAnime_type(String anime_type) {
        this.anime_type = anime_type;
    }

    public String getComment_category_id() {
        if (comment_category_id == null) {
            comment_category_id = "";
        }
        return comment_category_id;
    }

    public void setComment_category_id(String comment_category_id) {
        this.comment_category_id = comment_category_id;
    }

    /**
     * An empty result means parent was never set, or was set to null or "".
     */
    public String getParent() {
        if (parent == null) {
            parent = "";
        }
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * The getter keeps the field's is_ prefix, which gives the name isIs_cache.
     */
    public boolean isIs_cache() {
        return is_cache;
    }

    public void setIs_cache(boolean is_cache) {
        this.is_cache = is_cache;
    }

    public long getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }
}
