/*
 * Mutable data holder for one Tiezi record: its author, group, text, media lists, vote options,
 * replies, guess data and display flags, each reached through a getter and setter pair with no
 * logic linking fields. Most String and List getters replace a null field with a default on first
 * read and store it, so later reads return that same object. A few getters skip this and can
 * return null, so callers must check them. Nothing here validates values or keeps fields
 * consistent, such as counts against list sizes.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class Tiezi {
    /**
     * The id is an int, while community_id, group_id and uid are Strings, so code that compares
     * ids across these must convert one side.
     */
    private int id;
    private String community_id;
    private String group_id;
    private String title;
    private String content;
    private String uid;
    /**
     * Kept as a String whose getter falls back to "" rather than "0", so Integer.parseInt on an
     * unset value throws NumberFormatException.
     */
    private String community_allcount;
    private String username;
    private String degree_name;
    private String avatar;
    private String vid;
    /**
     * Primitive fields read 0 or false when never set, so an unset value cannot be told apart from
     * a real zero or false.
     */
    private int maxchoice;
    private int is_new;
    private String expiration;
    /**
     * Like community_allcount, vote_num is a String defaulting to "", so parse it with the empty
     * case in mind.
     */
    private String vote_num;
    private List<VoteField> community_vote_field;
    private List<String> thumbimg;
    private List<String> images;
    private String videourl;
    private int community_type;
    /**
     * Unlike the list fields, thumburlsrc and guess_data get no default, and their getters return
     * null until set.
     */
    private Thumbnail thumburlsrc;
    /**
     * Flags are mixed: is_digest, is_sticky, is_official, is_guess and is_official_helper are ints
     * to compare against numbers, is_vote, is_agree, is_expire and others are booleans, and
     * is_special is a String.
     */
    private int is_digest;
    private int is_sticky;
    private String type_id;
    private boolean is_vote;
    private boolean isCheckdel;
    private String group_name;
    private String group_icon;
    private boolean is_agree;
    private boolean is_expire;
    /**
     * A long here, while TieziComment keeps its datetime as a String.
     */
    private long datetime;
    private String r_img;
    private boolean is_join;
    private int rank;
    private int top_count;
    /**
     * top_list and reply_list get an empty list on first read; hot_reply_list does not.
     */
    private List<Zan> top_list;
    private List<TieziComment> reply_list;
    private List<TieziComment> hot_reply_list;
    private String winner_icon;
    private boolean is_official_sticky;
    private boolean is_official_rec;
    private String win_group_icon;
    private String is_special;
    private String badge_img;
    private int is_official;
    private String shareurl;
    private int collect_count;
    private boolean is_collect;
    /**
     * videoSize, link_text, link_url, vip_avatar_frame, vip_grade_mark and detail_background have
     * plain getters with no "" fallback, so they can come back null.
     */
    private String videoSize;
    private int followed;
    private int is_guess;
    private Guess guess_data;
    private String vip_avatar_frame;
    private String vip_grade_mark;
    private int member_role;
    private int sex;
    private int isvip;
    private String detail_background;
    private int is_official_helper;
    private String link_text;
    private String link_url;

    /**
     * Unlike getReply_list, this returns the field as is, so it is null until setHot_reply_list is
     * called with a list.
     */
    public List<TieziComment> getHot_reply_list() {
        return hot_reply_list;
    }

    public void setHot_reply_list(List<TieziComment> hot_reply_list) {
        this.hot_reply_list = hot_reply_list;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * The fallback is written into the field, so this getter changes the object: after
     * setWin_group_icon(null), the next call stores "" and returns it, and a later call returns
     * the stored "" directly.
     */
    public String getWin_group_icon() {
        if (win_group_icon == null) {
            win_group_icon = "";
        }
        return win_group_icon;
    }

    /**
     * The field is isCheckdel, so the accessor pair is isCheckdel() and setCheckdel(), not
     * setIsCheckdel.
     */
    public boolean isCheckdel() {
        return isCheckdel;
    }

    public void setCheckdel(boolean checkdel) {
        isCheckdel = checkdel;
    }

    public void setWin_group_icon(String win_group_icon) {
        this.win_group_icon = win_group_icon;
    }

    /**
     * Boolean reads in this class use the field name as the method name (is_official_sticky(),
     * is_vote(), is_agree() and so on), while the matching setters keep the setIs_ prefix.
     */
    public boolean is_official_sticky() {
        return is_official_sticky;
    }

    public void setIs_official_sticky(boolean is_official_sticky) {
        this.is_official_sticky = is_official_sticky;
    }

    public boolean is_official_rec() {
        return is_official_rec;
    }

    public void setIs_official_rec(boolean is_official_rec) {
        this.is_official_rec = is_official_rec;
    }

    public String getWinner_icon() {
        if (winner_icon == null) {
            winner_icon = "";
        }
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    public String getShareurl() {
        if (shareurl == null) {
            shareurl = "";
        }
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Returns the stored list itself, not a copy: on a null field it builds one empty ArrayList,
     * keeps it, and hands the same instance out on every later call, so add() on the result
     * changes this Tiezi.
     */
    public List<TieziComment> getReply_list() {
        if (reply_list == null) {
            reply_list = new ArrayList<>();

        }
        return reply_list;
    }

    /**
     * Stores the given reference with no copy; passing null is allowed, and the next getReply_list
     * call replaces it with a fresh empty list.
     */
    public void setReply_list(List<TieziComment> reply_list) {
        this.reply_list = reply_list;
    }

    public String getCommunity_id() {
        if (community_id == null) {
            community_id = "";
        }
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getGroup_id() {
        if (group_id == null) {
            group_id = "";
        }
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns "" for an unset count, so a caller that shows or parses it must treat "" as no
     * value.
     */
    public String getCommunity_allcount() {
        if (community_allcount == null) {
            community_allcount = "";
        }
        return community_allcount;
    }

    public void setCommunity_allcount(String community_allcount) {
        this.community_allcount = community_allcount;
    }

    public String getUsername() {
        if (username == null) {
            username = "";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDegree_name() {
        if (degree_name == null) {
            degree_name = "";
        }
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public String getAvatar() {
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVid() {
        if (vid == null) {
            vid = "";
        }
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getMaxchoice() {
        return maxchoice;
    }

    public void setMaxchoice(int maxchoice) {
        this.maxchoice = maxchoice;
    }

    public String getExpiration() {
        if (expiration == null) {
            expiration = "";
        }
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * Same fallback as the other Strings: null becomes a stored "", never "0".
     */
    public String getVote_num() {
        if (vote_num == null) {
            vote_num = "";
        }
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    /**
     * Lazily creates and stores an empty list, so a Tiezi with no vote options gives size 0 rather
     * than null.
     */
    public List<VoteField> getCommunity_vote_field() {
        if (community_vote_field == null) {
            community_vote_field = new ArrayList<>();
        }
        return community_vote_field;
    }

    public void setCommunity_vote_field(List<VoteField> community_vote_field) {
        this.community_vote_field = community_vote_field;
    }

    public List<String> getThumbimg() {
        if (thumbimg == null) {
            thumbimg = new ArrayList<>();
        }
        return thumbimg;
    }

    public void setThumbimg(List<String> thumbimg) {
        this.thumbimg = thumbimg;
    }

    /**
     * Shares the stored list the same way as getReply_list; the images and thumbimg lists are
     * separate, and nothing keeps their sizes equal.
     */
    public List<String> getImages() {
        if (images == null) {
            images =new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getVideourl() {
        if (videourl == null) {
            videourl = "";
        }
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getCommunity_type() {
        return community_type;
    }

    public void setCommunity_type(int community_type) {
        this.community_type = community_type;
    }

    public String getType_id() {
        if (type_id == null) {
            type_id = "";
        }
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMember_role() {
        return member_role;
    }

    public void setMember_role(int member_role) {
        this.member_role = member_role;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * No fallback: returns null when no Thumbnail was set.
     */
    public Thumbnail getThumburlsrc() {
        return thumburlsrc;
    }

    public void setThumburlsrc(Thumbnail thumburlsrc) {
        this.thumburlsrc = thumburlsrc;
    }

    public int getIs_digest() {
        return is_digest;
    }

    public void setIs_digest(int is_digest) {
        this.is_digest = is_digest;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public String getGroup_name() {
        if (group_name == null) {
            group_name = "";
        }
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean is_vote() {
        return is_vote;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }

    public String getGroup_icon() {
        if (group_icon == null) {
            group_icon = "";
        }
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public boolean is_expire() {
        return is_expire;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    /**
     * Returns 0 when never set, because the field is a primitive long.
     */
    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getR_img() {
        if (r_img == null){
            r_img = "";
        }
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public boolean is_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean is_agree() {
        return is_agree;
    }

    public void setIs_agree(boolean is_agree) {
        this.is_agree = is_agree;
    }

    public String getTitle() {
        if (title == null ){
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored on its own; it is not computed from top_list and does not change when that list is
     * edited.
     */
    public int getTop_count() {
        return top_count;
    }

    public void setTop_count(int top_count) {
        this.top_count = top_count;
    }

    public String getBadge_img() {
        if (badge_img == null) {
            badge_img = "";
        }
        return badge_img;
    }

    public void setBadge_img(String badge_img) {
        this.badge_img = badge_img;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    /**
     * The only String getter here whose fallback is "0" instead of "", so an unset value reads as
     * "0".
     */
    public String getIs_special() {
        if (is_special == null) {
            is_special = "0";
        }
        return is_special;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    /**
     * Creates and stores an empty list on a null field, so the returned list is the live one held
     * by this object.
     */
    public List<Zan> getTop_list() {
        if (top_list == null) {
            top_list = new ArrayList<>();
        }
        return top_list;
    }

    public void setTop_list(List<Zan> top_list) {
        this.top_list = top_list;
    }

    public boolean is_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Independent of is_collect; setting one does not update the other.
     */
    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    /**
     * Returns null when unset, unlike most String getters in this class.
     */
    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getIs_official_helper() {
        return is_official_helper;
    }

    public void setIs_official_helper(int is_official_helper) {
        this.is_official_helper = is_official_helper;
    }

    /**
     * Plain read with no fallback, so this and getLink_url can both return null.
     */
    public String getLink_text() {
        return link_text;
    }

    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getIs_guess() {
        return is_guess;
    }

    public void setIs_guess(int is_guess) {
        this.is_guess = is_guess;
    }

    /**
     * Not tied to getIs_guess: the int flag and this object are set separately, and this returns
     * null when no Guess was set.
     */
    public Guess getGuess_data() {
        return guess_data;
    }

    public void setGuess_data(Guess guess_data) {
        this.guess_data = guess_data;
    }

    /**
     * Returns null when unset; the same holds for getVip_grade_mark.
     */
    public String getVip_avatar_frame() {
        return vip_avatar_frame;
    }

    public void setVip_avatar_frame(String vip_avatar_frame) {
        this.vip_avatar_frame = vip_avatar_frame;
    }

    public String getVip_grade_mark() {
        return vip_grade_mark;
    }

    public void setVip_grade_mark(String vip_grade_mark) {
        this.vip_grade_mark = vip_grade_mark;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    /**
     * No "" fallback, so a caller must handle null.
     */
    public String getDetail_background() {
        return detail_background;
    }

    public void setDetail_background(String detail_background) {
        this.detail_background = detail_background;
    }
}
