/*
 * Read-only tree for an education home screen: a text, a banner list, a course list and a
 * string-keyed map of EduHomeItemBean lists, plus nested types for banners, courses, download
 * blocks and play targets. No field has a setter, so values arrive only by writing the fields
 * directly, and unfilled references read back as null. Each nested type is Serializable, so the
 * whole tree can go through Java serialization.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EduHomeBean implements Serializable {
    private String text;
    private List<BannerBean> banner;
    private List<CourseBean> course;
    /**
     * Key order in getChapter follows whatever Map implementation was stored here; nothing in this
     * class sorts the keys.
     */
    private Map<String, List<EduHomeItemBean>> chapter;

    public String getText() { return text; }
    public List<BannerBean> getBanner() { return banner; }
    public List<CourseBean> getCourse() { return course; }
    public Map<String, List<EduHomeItemBean>> getChapter() { return chapter; }

    public static class BannerBean implements Serializable {
        private String image_url;
        private String link_url;

        public String getImage_url() { return image_url; }
        public String getLink_url() { return link_url; }
    }

    public static class CourseBean implements Serializable {
        private String course_id;
        private String name;
        private String introduce;
        private String try_look_text;
        private String buy_text;
        /**
         * Prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 and needs
         * rounding before display or comparison.
         */
        private double price;
        private double try_look_price;
        private boolean isbuy_course;
        private boolean isbuy_try_look;
        /**
         * download and play_course are object references that stay null when absent, so callers
         * check them before use.
         */
        private DownloadBean download;
        private PlayCourseBean play_course;

        public String getCourse_id() { return course_id; }
        public String getName() { return name; }
        public String getIntroduce() { return introduce; }
        public String getTry_look_text() { return try_look_text; }
        public String getBuy_text() { return buy_text; }
        public double getPrice() { return price; }
        public double getTry_look_price() { return try_look_price; }
        public boolean isIsbuy_course() { return isbuy_course; }
        public boolean isIsbuy_try_look() { return isbuy_try_look; }
        public DownloadBean getDownload() { return download; }
        public PlayCourseBean getPlay_course() { return play_course; }
    }

    public static class DownloadBean implements Serializable {
        private String code;
        private String link;
        private String text;

        public String getCode() { return code; }
        public String getLink() { return link; }
        public String getText() { return text; }
    }

    public static class PlayCourseBean implements Serializable {
        private String course_id;
        private String section_id;

        public String getCourse_id() { return course_id; }
        public String getSection_id() { return section_id; }
    }
}
