/*
 * Holds a comic home feed in three lists: slides, columns that each carry their own inner item
 * list, and original entries. All types are read-only, so the object is filled by a deserializer
 * and any absent list is null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class NewComicBean implements Serializable {
    private List<SlideBean> slide;
    private List<ColumnBean> column;
    private List<OriginalBean> original;

    public List<SlideBean> getSlide() { return slide; }
    public List<ColumnBean> getColumn() { return column; }
    public List<OriginalBean> getOriginal() { return original; }

    /**
     * article_id is an int here but a String in ColumnBean1 and OriginalBean, and type is a String
     * here but an int in OriginalBean; comparing values across these types needs a conversion.
     */
    public static class SlideBean implements Serializable {
        private String type;
        private int article_id;
        private String cartoon_id;
        private String coverurl;

        public String getType() { return type; }
        public int getArticle_id() { return article_id; }
        public String getCartoon_id() { return cartoon_id; }
        public String getCoverurl() { return coverurl; }
    }

    /**
     * One column with an int show flag and a nested list also named column; getColumn on
     * ColumnBean returns items, while getColumn on NewComicBean returns columns.
     */
    public static class ColumnBean implements Serializable {
        private int show;
        private String type;
        private String type_id;
        private String type_name;
        private List<ColumnBean1> column;

        public int getShow() { return show; }
        public String getType() { return type; }
        public String getType_id() { return type_id; }
        public String getType_name() { return type_name; }
        public List<ColumnBean1> getColumn() { return column; }

        public static class ColumnBean1 implements Serializable {
            private String type;
            private String article_id;
            private String cartoon_id;
            private String title;
            private String url;
            private String datetime;
            /**
             * praise and comment_count are Strings, so counts must be parsed before any
             * arithmetic.
             */
            private String praise;
            private String comment_count;

            public String getType() { return type; }
            public String getArticle_id() { return article_id; }
            public String getCartoon_id() { return cartoon_id; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getDatetime() { return datetime; }
            public String getPraise() { return praise; }
            public String getComment_count() { return comment_count; }
        }
    }

    /**
     * A nested type distinct from the top-level OriginalBean in this package; it carries the same
     * fields that NewComicItemBean takes in its constructor, in a different order.
     */
    public static class OriginalBean implements Serializable {
        private int type;
        private String article_id;
        private String cartoon_id;
        private String title;
        private String url;
        private String avatar;
        private String nickname;
        private String datetime;
        private String praise;
        private String comment_count;

        public int getType() { return type; }
        public String getArticle_id() { return article_id; }
        public String getCartoon_id() { return cartoon_id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getDatetime() { return datetime; }
        public String getPraise() { return praise; }
        public String getComment_count() { return comment_count; }
    }
}
