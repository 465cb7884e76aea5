/*
 * Serializable data holder for one notice entry with a nested jump target. The outer object keeps
 * text fields, counters and flags. Native_Extend pairs an int type with a Data_url of candidate
 * ids and a web address, and a list of Extend objects sits alongside them. Every String getter of
 * the outer class turns a null field into an empty string and stores it, and getExtend does the
 * same with a new list, so reads can change the object's state. Getters in the nested classes
 * return null as is, and no method checks fields against one another.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiaoMiShu implements Serializable {
    private String notice_sort;
    private String notice_sort_icon;
    private String id;
    private String notice_title;
    private String notice_content;
    private String notice_type;
    private String notice_time;
    /**
     * These flags and counts are ints, so when the source never sets them they read as 0, while
     * the String fields read as empty.
     */
    private int is_new;
    private int new_count;
    private String fanhuizhi;
    private boolean is_caozuo;
    private String action;
    /**
     * Stays null until set, and getNative_extend has no fallback, so callers must check it before
     * reading type or data.
     */
    private Native_Extend native_extend;
    private List<Extend> extend;
    private int can_del;

    public XiaoMiShu.Native_Extend getNative_extend() {
        return native_extend;
    }

    public void setNative_extend(XiaoMiShu.Native_Extend native_extend) {
        this.native_extend = native_extend;
    }

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    /**
     * On the first call with a null field, this writes "" back into the field. A later direct
     * field read or serialization then sees "" instead of null. The other String getters of this
     * class follow the same pattern.
     */
    public String getFanhuizhi() {
        if(fanhuizhi==null){
            fanhuizhi="";
        }
        return fanhuizhi;
    }

    public void setFanhuizhi(String fanhuizhi) {
        this.fanhuizhi = fanhuizhi;
    }

    public boolean is_caozuo() {
        return is_caozuo;
    }

    public void setIs_caozuo(boolean is_caozuo) {
        this.is_caozuo = is_caozuo;
    }

    public String getNotice_sort() {
        if(notice_sort==null){
            notice_sort="";
        }
        return notice_sort;
    }

    public void setNotice_sort(String notice_sort) {
        this.notice_sort = notice_sort;
    }

    public String getNotice_sort_icon() {
        if(notice_sort_icon==null){
            notice_sort_icon="";
        }
        return notice_sort_icon;
    }

    public void setNotice_sort_icon(String notice_sort_icon) {
        this.notice_sort_icon = notice_sort_icon;
    }

    public String getId() {
        if(id==null){
            id="";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice_title() {
        if(notice_title==null){
            notice_title="";
        }
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_content() {
        if(notice_content==null){
            notice_content="";
        }
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public String getNotice_type() {
        if(notice_type==null){
            notice_type="";
        }
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_time() {
        if(notice_time==null){
            notice_time="";
        }
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getAction() {
        if(action==null){
            action="";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * When the field is null, the first call creates an empty ArrayList and stores it, so the
     * result is never null and items added to it stay in this object. A non-null list passed to
     * setExtend comes back as the same reference.
     */
    public List<Extend> getExtend() {
        if(extend==null){
            extend=new ArrayList<>();
        }
        return extend;
    }

    /**
     * Accepts null, in which case the next getExtend call replaces it with a fresh empty list.
     */
    public void setExtend(List<Extend> extend) {
        this.extend = extend;
    }

    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    /**
     * This is a non-static inner class, so each instance carries a hidden reference to an
     * enclosing XiaoMiShu. Outside code must create one through an existing outer object, as in
     * outer.new Native_Extend(), and serializing it also serializes that outer object.
     */
    public class Native_Extend implements Serializable{
        private int type;
        private Data_url data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Data_url getData() {
            return data;
        }

        public void setData(Data_url data) {
            this.data = data;
        }

        /**
         * Also a non-static inner class, one level deeper, so creating one needs a Native_Extend
         * instance, which in turn belongs to a XiaoMiShu.
         */
        public class Data_url implements Serializable{
            private String community_id;
            private String article_id;//i话文章id
            private String topic_id;//i私话话题
            private String  talent_id;//达人id
            private String uid;//话友id
            private String group_id;//I私话小组id
            private String anime_id;//动画详情
            private String movie_id;//电影id
            private String test;
            private String story_id;//小说详情
            private String class_id;
            private String web_url;//连接url
            /**
             * None of the Data_url getters replace null, so an id the source left out comes back
             * as null here, not as the empty string the outer class returns.
             */
            public String getCommunity_id() {
                return community_id;
            }
            public void setCommunity_id(String community_id) {
                this.community_id = community_id;
            }
            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public String getTalent_id() {
                return talent_id;
            }

            public void setTalent_id(String talent_id) {
                this.talent_id = talent_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getAnime_id() {
                return anime_id;
            }

            public void setAnime_id(String anime_id) {
                this.anime_id = anime_id;
            }

            public String getMovie_id() {
                return movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public String getTest() {
                return test;
            }

            public void setTest(String test) {
                this.test = test;
            }

            public String getStory_id() {
                return story_id;
            }

            public void setStory_id(String story_id) {
                this.story_id = story_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getWeb_url() {
                return web_url;
            }

            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }
        }
    }
}
