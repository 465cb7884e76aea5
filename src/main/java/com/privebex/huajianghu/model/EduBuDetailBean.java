/*
 * Holds one course detail result in two parts: a single ChapterContentBean with the course-level
 * fields, and a list of SectionListBean entries, one for each section. The outer class only
 * carries these two references. The nested classes are static, so each can be created and filled
 * on its own without an outer instance. Unlike the other models in this package, no getter here
 * replaces null, so an unset string or the list reads as null, an unset number as 0 and an unset
 * boolean as false.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class EduBuDetailBean {

    private ChapterContentBean chapter_content;
    /**
     * This may be null or empty, so callers that loop over the sections need to check for both
     * before reading from it.
     */
    private List<SectionListBean> section_list;

    public ChapterContentBean getChapter_content() {
        return chapter_content;
    }

    public void setChapter_content(ChapterContentBean chapter_content) {
        this.chapter_content = chapter_content;
    }

    /**
     * The stored list reference itself is returned, so changes a caller makes to that list are
     * seen by this bean.
     */
    public List<SectionListBean> getSection_list() {
        return section_list;
    }

    public void setSection_list(List<SectionListBean> section_list) {
        this.section_list = section_list;
    }

    /**
     * Course-level fields. price and try_look_price are doubles, while play_count, learn_count and
     * section_count are strings, so any numeric use of the counts needs parsing and a guard for
     * null or non-numeric text.
     */
    public static class ChapterContentBean {

        private String course_id;
        private String name;
        private String introduce;
        private String parent;
        private String thumburl;
        private String picurl1;
        private String picurl2;
        private String picurl3;
        private String picurl4;
        private String picurl5;
        /**
         * price and try_look_price are independent values, and nothing here ties the trial price
         * to the full price.
         */
        private double price;
        /**
         * is_fav is an int rather than a boolean, so any integer set here is returned unchanged
         * with no range check.
         */
        private int is_fav;  //收藏状态
        private String buy_text;
        private double try_look_price;
        private String try_look_text;
        private String play_count; //播放次数
        private String learn_count; //学习次数
        private String section_count; //课节数
        private String update_time;
        private String datetime;
        /**
         * isbuy_course and isbuy_try_look are separate booleans, so both can be true at the same
         * time, or both false.
         */
        private boolean isbuy_course;
        private boolean isbuy_try_look;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getThumburl() {
            return thumburl;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public String getPicurl1() {
            return picurl1;
        }

        public void setPicurl1(String picurl1) {
            this.picurl1 = picurl1;
        }

        public String getPicurl2() {
            return picurl2;
        }

        public void setPicurl2(String picurl2) {
            this.picurl2 = picurl2;
        }

        public String getPicurl3() {
            return picurl3;
        }

        public void setPicurl3(String picurl3) {
            this.picurl3 = picurl3;
        }

        public String getPicurl4() {
            return picurl4;
        }

        public void setPicurl4(String picurl4) {
            this.picurl4 = picurl4;
        }

        public String getPicurl5() {
            return picurl5;
        }

        public void setPicurl5(String picurl5) {
            this.picurl5 = picurl5;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public String getBuy_text() {
            return buy_text;
        }

        public void setBuy_text(String buy_text) {
            this.buy_text = buy_text;
        }

        public double getTry_look_price() {
            return try_look_price;
        }

        public void setTry_look_price(double try_look_price) {
            this.try_look_price = try_look_price;
        }

        public String getTry_look_text() {
            return try_look_text;
        }

        public void setTry_look_text(String try_look_text) {
            this.try_look_text = try_look_text;
        }

        public String getPlay_count() {
            return play_count;
        }

        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public String getLearn_count() {
            return learn_count;
        }

        public void setLearn_count(String learn_count) {
            this.learn_count = learn_count;
        }

        public String getSection_count() {
            return section_count;
        }

        public void setSection_count(String section_count) {
            this.section_count = section_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        /**
         * This is a bean-style boolean getter: the is prefix is added to a field name that already
         * starts with is, which gives isIsbuy_course.
         */
        public boolean isIsbuy_course() {
            return isbuy_course;
        }

        public void setIsbuy_course(boolean isbuy_course) {
            this.isbuy_course = isbuy_course;
        }

        public boolean isIsbuy_try_look() {
            return isbuy_try_look;
        }

        public void setIsbuy_try_look(boolean isbuy_try_look) {
            this.isbuy_try_look = isbuy_try_look;
        }
    }

    /**
     * One section entry. titlenum is an int that reads 0 when unset. istry_look is an int rather
     * than a boolean, so any integer that is set is kept as it is, unlike the boolean purchase
     * flags in ChapterContentBean.
     */
    public static class SectionListBean {

        private String section_id;
        private String title;
        private int titlenum;  //集编号
        private String titlesub;
        private String thumburl;
        private String classid;
        /**
         * videolength and comment_count are strings, so any arithmetic on a duration or a count
         * has to parse them first.
         */
        private String videolength;  //视频时长
        private String comment_count;  //评论数量
        private String datetime;
        private int istry_look;  //可试看标记

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitlenum() {
            return titlenum;
        }

        public void setTitlenum(int titlenum) {
            this.titlenum = titlenum;
        }

        public String getTitlesub() {
            return titlesub;
        }

        public void setTitlesub(String titlesub) {
            this.titlesub = titlesub;
        }

        public String getThumburl() {
            return thumburl;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getVideolength() {
            return videolength;
        }

        public void setVideolength(String videolength) {
            this.videolength = videolength;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        /**
         * The raw int is returned, so a caller that treats it as a flag has to decide which values
         * count as true.
         */
        public int getIstry_look() {
            return istry_look;
        }

        public void setIstry_look(int istry_look) {
            this.istry_look = istry_look;
        }
    }
}
