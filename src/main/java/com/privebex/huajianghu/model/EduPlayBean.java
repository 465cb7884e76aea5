/*
 * Data holder for one course-play view. It groups the current chapter's details
 * (ChapterContentBean), the current section's details with its media links (SectionContentBean and
 * MediaListBean), a list of chapter name and id pairs, and a map from string keys to section lists
 * typed by EduBuDetailBean. Each member is a plain field with a getter and setter that store and
 * return references as they are, with no check or copy. Object fields stay null until set, and
 * primitive fields read 0, 0.0 or false. The class declares Parcelable.
 */
package com.privebex.huajianghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class EduPlayBean implements Parcelable {
    /**
     * Chapter-level details. This is null until setChapter_content runs, so readers of
     * getChapter_content must check for null first.
     */
    private ChapterContentBean chapter_content;

    /**
     * Details of the chosen section, including the nested MediaListBean that carries the playable
     * URLs.
     */
    private SectionContentBean section_content;

    /**
     * Chapter entries that each hold only a name and a course_id.
     */
    private List<ChapterListBean> chapter_list;

    /**
     * Value lists use EduBuDetailBean.SectionListBean, so a change to that type changes what this
     * map holds. The field is declared as HashMap rather than Map, so setSection_list accepts only
     * a HashMap or a subclass of it.
     */
    private HashMap<String, List<EduBuDetailBean.SectionListBean>> section_list;

    /**
     * Returns the stored object itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public SectionContentBean getSection_content() {
        return section_content;
    }

    public void setSection_content(SectionContentBean section_content) {
        this.section_content = section_content;
    }

    public ChapterContentBean getChapter_content() {
        return chapter_content;
    }

    public void setChapter_content(ChapterContentBean chapter_content) {
        this.chapter_content = chapter_content;
    }

    /**
     * Returns the live map and not a copy, so a put or remove by the caller changes this bean's
     * state.
     */
    public HashMap<String, List<EduBuDetailBean.SectionListBean>> getSection_list() {
        return section_list;
    }

    public void setSection_list(HashMap<String, List<EduBuDetailBean.SectionListBean>> section_list) {
        this.section_list = section_list;
    }

    /**
     * Returns the stored list reference, which is null if setChapter_list was never called.
     */
    public List<ChapterListBean> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterListBean> chapter_list) {
        this.chapter_list = chapter_list;
    }

    /**
     * Section details. Many values that look numeric are kept as Strings: video_width,
     * video_height, comment_count, fire_count, top and islock. Callers must parse these and handle
     * null or text that is not a number.
     */
    public static class SectionContentBean {
        private String title;
        private String classid;
        private String titlenum;
        /**
         * A double, so fractional minutes are kept. It reads 0.0 when never set.
         */
        private double free_minutes;
        /**
         * A plain int that reads 0 when never set. The getter returns it unchanged, with no
         * conversion to boolean.
         */
        private int istry_look;
        private String section_id;
        private String introduce;
        private String author;
        private String video_width;
        private String video_height;
        /**
         * Holds a single MediaListBean object and not a collection.
         */
        private MediaListBean media_list;
        private String thumburl;
        private String top;
        private String topclass;
        private String titlesub;
        private String comment_count;
        private String fire_count;
        /**
         * Kept as a String rather than a boolean, so any lock check has to compare text.
         */
        private String islock;
        private String datetime;
        private String update_time;
        private String shareurl;
        private String picurl;
        /**
         * Length is text with no set unit or format in this class.
         */
        private String videolength;

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        /**
         * Returns the raw double. It does no rounding or unit change.
         */
        public double getFree_minutes() {
            return free_minutes;
        }

        public void setFree_minutes(double free_minutes) {
            this.free_minutes = free_minutes;
        }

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

        public String getTitlenum() {
            return titlenum;
        }

        public void setTitlenum(String titlenum) {
            this.titlenum = titlenum;
        }

        public String getTitlesub() {
            return titlesub;
        }

        public void setTitlesub(String titlesub) {
            this.titlesub = titlesub;
        }

        public String getTopclass() {
            return topclass;
        }

        public void setTopclass(String topclass) {
            this.topclass = topclass;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getVideo_width() {
            return video_width;
        }

        public void setVideo_width(String video_width) {
            this.video_width = video_width;
        }

        public String getVideo_height() {
            return video_height;
        }

        public void setVideo_height(String video_height) {
            this.video_height = video_height;
        }

        public String getVideolength() {
            return videolength;
        }

        public void setVideolength(String videolength) {
            this.videolength = videolength;
        }

        public String getThumburl() {
            return thumburl;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getFire_count() {
            return fire_count;
        }

        public void setFire_count(String fire_count) {
            this.fire_count = fire_count;
        }

        public String getIslock() {
            return islock;
        }

        public void setIslock(String islock) {
            this.islock = islock;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * May return null. Check it before calling any of the URL getters on the result.
         */
        public MediaListBean getMedia_list() {
            return media_list;
        }

        public void setMedia_list(MediaListBean media_list) {
            this.media_list = media_list;
        }

        /**
         * Returns the raw int. Callers decide how each value is read.
         */
        public int getIstry_look() {
            return istry_look;
        }

        public void setIstry_look(int istry_look) {
            this.istry_look = istry_look;
        }

        /**
         * Four separate URL strings for the section's media. No method picks one or falls back
         * when another is null, so the caller chooses which URL to play and handles the missing
         * ones.
         */
        public static class MediaListBean {
            private String main_url;
            private String high_url;
            private String highest_url;
            private String base_url;

            /**
             * Returns base_url as stored. It is not derived from the other three URLs.
             */
            public String getBase_url() {
                return base_url;
            }

            public void setBase_url(String base_url) {
                this.base_url = base_url;
            }

            public String getMain_url() {
                return main_url;
            }

            public void setMain_url(String main_url) {
                this.main_url = main_url;
            }

            public String getHigh_url() {
                return high_url;
            }

            public void setHigh_url(String high_url) {
                this.high_url = high_url;
            }

            public String getHighest_url() {
                return highest_url;
            }

            public void setHighest_url(String highest_url) {
                this.highest_url = highest_url;
            }
        }
    }

    /**
     * Chapter-level details. price and try_look_price are doubles that read 0.0 if unset, while
     * play_count, learn_count, comment_count and section_count stay Strings.
     */
    public static class ChapterContentBean {
        private String course_id;
        private String name;
        private String introduce;
        private String parent;
        private String thumburl;
        /**
         * Five separate picture URL fields instead of a list. Another picture would need a new
         * field and a new accessor pair.
         */
        private String picurl1;
        private String picurl2;
        private String picurl3;
        private String picurl4;
        private String picurl5;
        /**
         * A double, so sums of prices carry binary floating-point rounding. For example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double price;
        private String buy_text;
        /**
         * A second price held apart from price. Nothing in this class relates the two values.
         */
        private double try_look_price;
        private String try_look_text;
        private String update_section;
        private String play_count;
        private String learn_count;
        private String comment_count;
        private String section_count;
        private String update_time;
        private String datetime;
        /**
         * Primitive booleans default to false, so a bean whose values were never set reads false
         * for both.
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

        public String getUpdate_section() {
            return update_section;
        }

        public void setUpdate_section(String update_section) {
            this.update_section = update_section;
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

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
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
         * The getter follows the "is" + field-name pattern, which gives the doubled prefix
         * isIsbuy_course.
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
     * Minimal chapter entry that holds only the display name and the course_id.
     */
    public static class ChapterListBean {
        private String name;
        private String course_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }
    }

    /**
     * Returning 0 declares that the parcel contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
