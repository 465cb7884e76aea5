/*
 * Data holder for one post: author details, the group it belongs to, text, image and video
 * references, vote settings and a reply list, plus digest, sticky, vote and expiry flags. It has
 * no logic beyond accessors, and its fields are declared among the accessors rather than at the
 * top. Unlike Quanzi, it does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.privebex.huajianghu.newworkspace.model;

import com.privebex.huajianghu.model.Thumbnail;
import com.privebex.huajianghu.model.TieziComment;
import java.util.List;

public class Tiezi {

    /**
     * id is an int while community_id is a String; the two are stored separately and nothing here
     * ties them together.
     */
    private int id;
    private String community_id;
    /**
     * group_id is a String here, though Quanzi holds its group_id as an int, so matching the two
     * needs a conversion.
     */
    private String group_id;
    private String group_name;
    private String uid;
    private String avatar;
    private String username;
    private String degree_name;
    private int sex;
    /**
     * member_role is an int here but a String in Quanzi.
     */
    private int member_role;
    /**
     * A long with no unit stated in this class.
     */
    private long datetime;
    /**
     * is_digest and is_sticky are int flags, unlike is_vote and is_expire, which are booleans.
     */
    private int is_digest;
    private int is_sticky;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private String vid;
    private String content;
    /**
     * Held as a String, not a number, as is vote_num below.
     */
    private String community_allcount;
    private String r_img;
    public List<VoteField> getCommunity_vote_field() {
        return community_vote_field;
    }

    public void setCommunity_vote_field(List<VoteField> community_vote_field) {
        this.community_vote_field = community_vote_field;
    }

    /**
     * Every list field starts null and stays null until its setter runs; the getters return the
     * stored list itself.
     */
    private List<VoteField> community_vote_field;
    /**
     * maxchoice is an int; nothing here checks it against the size of community_vote_field.
     */
    private int maxchoice;
    private String expiration;
    private String vote_num;
    private int community_type;

    public List<String> getThumbimg() {
        return thumbimg;
    }

    public void setThumbimg(List<String> thumbimg) {
        this.thumbimg = thumbimg;
    }

    /**
     * thumbimg and images are separate lists with no enforced link in length or order.
     */
    private List<String> thumbimg;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    private List<String> images;
    private String videourl;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    private String shareurl;
    public List<TieziComment> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<TieziComment> reply_list) {
        this.reply_list = reply_list;
    }

    private List<TieziComment> reply_list;

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getCommunity_allcount() {
        return community_allcount;
    }

    public void setCommunity_allcount(String community_allcount) {
        this.community_allcount = community_allcount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMaxchoice() {
        return maxchoice;
    }

    public void setMaxchoice(int maxchoice) {
        this.maxchoice = maxchoice;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getVote_num() {
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    public String getVideourl() {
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

    /**
     * type_id is a String, kept apart from the int community_type above.
     */
    private String type_id;

    public String getType_id() {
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

    public Thumbnail getThumburlsrc() {
        return thumburlsrc;
    }

    public void setThumburlsrc(Thumbnail thumburlsrc) {
        this.thumburlsrc = thumburlsrc;
    }

    /**
     * A single Thumbnail object, separate from the thumbimg and images string lists.
     */
    private Thumbnail thumburlsrc;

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
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    private boolean is_vote;
    /**
     * The boolean accessors are named is_vote() and is_expire() rather than getIs_vote or
     * isIs_vote, so code that finds accessors by name must use these names.
     */
    public boolean is_vote() {
        return is_vote;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }

    private String group_icon;
    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    /**
     * Defaults to false until setIs_expire runs, as is_vote does.
     */
    private boolean is_expire;
    public boolean is_expire() {
        return is_expire;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getR_img() {
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }
}
