/*
 * Holds one detail view's data: the nested TongrenXiaofaninfo record, a list of Xiaofan
 * recommendations, the author's avatar, username, sex and lv, and int flags and counts. Only
 * is_collect, collect_count and damakudata have setters, so these are the values callers can
 * update after loading; everything else is read-only. The getters hand back the stored objects, so
 * changes made to the returned list reach this instance.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class TongrenXiaofan implements Serializable {
    private TongrenXiaofaninfo article_info;
    private List<Xiaofan> recommends;
    private String avatar;
    private String username;
    private String sex;
    private String lv;
    private int follow_user;
    /**
     * is_collect and collect_count are independent ints, and setting one does not adjust the
     * other, so a caller that changes is_collect must update collect_count itself to keep them in
     * step.
     */
    private int is_collect;
    private int collect_count;
    private String damakudata;

    public TongrenXiaofaninfo getArticle_info() { return article_info; }
    public List<Xiaofan> getRecommends() { return recommends; }
    public String getAvatar() { return avatar; }
    public String getUsername() { return username; }
    public String getSex() { return sex; }
    public String getLv() { return lv; }
    public int getFollow_user() { return follow_user; }
    public int getIs_collect() { return is_collect; }
    public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    public int getCollect_count() { return collect_count; }
    public void setCollect_count(int collect_count) { this.collect_count = collect_count; }
    public String getDamakudata() { return damakudata; }
    public void setDamakudata(String damakudata) { this.damakudata = damakudata; }

    /**
     * Nested read-only record of the item itself: ids, title, summary, media and share URLs,
     * author and counts. views is a long, while community_count, join_person_count and vote_num
     * are strings that need parsing before any arithmetic.
     */
    public static class TongrenXiaofaninfo implements Serializable {
        private String aricleid;
        private String category_id;
        private String uid;
        private String title;
        private String summary;
        private String thumburl;
        private String fileurl;
        private String play_url;
        private String share_url;
        private String datetime;
        private String author;
        private long views;
        private String topic_name;
        private String community_count;
        private String join_person_count;
        private String vote_num;
        private String winner_icon;

        public String getAricleid() { return aricleid; }
        public String getCategory_id() { return category_id; }
        public String getUid() { return uid; }
        public String getTitle() { return title; }
        public String getSummary() { return summary; }
        public String getThumburl() { return thumburl; }
        public String getFileurl() { return fileurl; }
        public String getPlay_url() { return play_url; }
        public String getShare_url() { return share_url; }
        public String getDatetime() { return datetime; }
        public String getAuthor() { return author; }
        public long getViews() { return views; }
        public String getTopic_name() { return topic_name; }
        public String getCommunity_count() { return community_count; }
        public String getJoin_person_count() { return join_person_count; }
        public String getVote_num() { return vote_num; }
        public String getWinner_icon() { return winner_icon; }
    }
}
