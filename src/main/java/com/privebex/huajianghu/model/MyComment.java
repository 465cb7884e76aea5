package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MyComment implements Serializable {
    private String comment_id;
    private String category_id;
    private String record_id;
    private String content;
    private String datetime;
    private From from;

    public String getComment_id() { return comment_id; }
    public String getCategory_id() { return category_id; }
    public String getRecord_id() { return record_id; }
    public String getContent() { return content; }
    public String getDatetime() { return datetime; }
    public From getFrom() { return from; }

    public static class From implements Serializable {
        private String username;
        private String avatar;
        private String third_avatar;
        private String content;

        public String getUsername() { return username; }
        public String getAvatar() { return avatar; }
        public String getThird_avatar() { return third_avatar; }
        public String getContent() { return content; }
    }
}
