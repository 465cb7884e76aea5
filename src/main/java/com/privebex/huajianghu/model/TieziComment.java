/*
 * Mutable holder for one reply under a Tiezi, with nested replies kept in community_reply, so a
 * reply tree is built from repeated TieziComment objects. Most String getters turn null into ""
 * and store it, and getCommunity_reply creates and stores an empty list. thumbs, images and the
 * VIP strings are returned as is and may be null. It also carries list-layout flags that only
 * setters change here. It implements Serializable, so Java serialization can write it when its
 * field values are serializable too.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TieziComment implements Serializable {
    private String type_id;
    private String community_id;
    private String reply_id;
    private String content;
    /**
     * A String here, defaulting to "", while Tiezi keeps datetime as a long.
     */
    private String datetime;
    private String from_uid;
    private String from_username;
    private String from_avatar;
    private String ip;
    private String to_uid;
    private String to_username;
    /**
     * rank is a String defaulting to "", unlike the int rank in Tiezi.
     */
    private String rank;
    private String community_reply_id;
    /**
     * Package-private rather than private, so classes in this package can read the field directly
     * and see null, bypassing the empty-list fallback in getCommunity_reply.
     */
    List<TieziComment> community_reply;
    private boolean is_more;
    /**
     * more_reply_num, is_more and reply_num are separate fields; none is derived from the others
     * or from community_reply.
     */
    private String more_reply_num;
    private boolean isFirst;
    private boolean isLast;
    /**
     * Both flags start false, and nothing in this class stops them from being true at the same
     * time.
     */
    private boolean isHotReplay; //用来区分是否是热门回复
    private boolean isFirstNotHotReplay; //用来区分是否是热点跟着的一条回复
    /**
     * top and toped are plain ints that read 0 until set.
     */
    private int top;
    private int toped;
    private int sex;
    private String winner_icon;
    private String r_img;
    private int is_official; //是否官方回复
    private int is_official_helper; //是否官方助手回复
    /**
     * Neither thumbs nor images gets a fallback. images is declared as ArrayList, so setImages
     * accepts only that type, not any List.
     */
    private List<Thumbnail> thumbs;
    private ArrayList<String> images;
    private int reply_num;
    private String vip_avatar_frame;
    private String vip_grade_mark;
    private int isvip;
    /**
     * isshow is a String whose getter falls back to "".
     */
    private String isshow;
    private String from_third_avatar;

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public int getIs_official_helper() {
        return is_official_helper;
    }

    public void setIs_official_helper(int is_official_helper) {
        this.is_official_helper = is_official_helper;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getToped() {
        return toped;
    }

    public void setToped(int toped) {
        this.toped = toped;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public boolean isHotReplay() {
        return isHotReplay;
    }

    public void setHotReplay(boolean hotReplay) {
        isHotReplay = hotReplay;
    }

    public boolean isFirstNotHotReplay() {
        return isFirstNotHotReplay;
    }

    public void setFirstNotHotReplay(boolean firstNotHotReplay) {
        isFirstNotHotReplay = firstNotHotReplay;
    }

    /**
     * Returns null when no thumbs were set.
     */
    public List<Thumbnail> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<Thumbnail> thumbs) {
        this.thumbs = thumbs;
    }

    /**
     * Returns the stored ArrayList reference with no copy, or null if never set.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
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

    public String getMore_reply_num() {
        if (more_reply_num == null) {
            more_reply_num = "";
        }
        return more_reply_num;
    }

    public void setMore_reply_num(String more_reply_num) {
        this.more_reply_num = more_reply_num;
    }

    /**
     * A plain boolean read; it is not computed from more_reply_num or community_reply.
     */
    public boolean is_more() {
        return is_more;
    }

    public void setIs_more(boolean is_more) {
        this.is_more = is_more;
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

    public String getType_id() {
        if (type_id == null) {
            type_id = "";
        }
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    /**
     * Returns "" for an unset time, so any parsing must handle the empty case.
     */
    public String getDatetime() {
        if (datetime == null) {
            datetime = "";

        }
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFrom_uid() {
        if (from_uid == null) {
            from_uid = "";
        }
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getTo_uid() {
        if (to_uid == null) {
            to_uid = "";
        }
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getIsshow() {
        if (isshow == null) {
            isshow = "";
        }
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getIp() {
        if (ip == null) {
            ip = "";
        }
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getReply_id() {
        if (reply_id == null) {
            reply_id = "";
        }
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getFrom_username() {
        if (from_username == null) {
            from_username = "";
        }
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_avatar() {
        if (from_avatar == null) {
            from_avatar = "";
        }
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getFrom_third_avatar() {
        if (from_third_avatar == null){
            from_third_avatar = "";
        }
        return from_third_avatar;
    }

    public void setFrom_third_avatar(String from_third_avatar) {
        this.from_third_avatar = from_third_avatar;
    }

    public String getTo_username() {
        if (to_username == null) {
            to_username = "";

        }
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getRank() {
        if (rank == null) {
            rank = "";
        }
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCommunity_reply_id() {
        if (community_reply_id == null) {
            community_reply_id = "";
        }
        return community_reply_id;
    }

    public void setCommunity_reply_id(String community_reply_id) {
        this.community_reply_id = community_reply_id;
    }

    /**
     * On a null field, builds one empty ArrayList, stores it and returns it. Later calls return
     * that same list, so adding a child reply to the result adds it to this comment.
     */
    public List<TieziComment> getCommunity_reply() {
        if (community_reply == null) {
            community_reply = new ArrayList<>();
        }
        return community_reply;
    }

    public void setCommunity_reply(List<TieziComment> community_reply) {
        this.community_reply = community_reply;
    }

    /**
     * isFirst and isLast are set only through setFirst and setLast; both read false on a new
     * object.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getR_img() {
        if (r_img == null) {
            r_img = "";
        }
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    /**
     * No fallback, so this and getVip_grade_mark can return null.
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
}
