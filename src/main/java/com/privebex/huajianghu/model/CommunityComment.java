/*
 * Carries one community comment or reply plus a nested Parameter of related ids, and is
 * Serializable so it can be stored or passed whole. Every String getter turns a null field into ""
 * and writes that back, so once read, a field is never null again and serialized output reflects
 * that. The int flags get no such handling and default to 0.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class CommunityComment implements Serializable {
    /**
     * Null until set; the getters below substitute "".
     */
    private String from_username, from_avatar, uid, more_reply_id;
    // 用户昵称, 用户头像，用户id，更多id
    private String reply_id, comment_id, record_id, category_id, from_uid;
    /**
     * content and datetime start as "" rather than null, but a setter can still store null, which
     * the getter then replaces with "" again.
     */
    private String content = "";
    private String datetime = "";
    /**
     * Plain int flags. An unset flag reads as 0, which cannot be told apart from an explicit 0.
     */
    private int is_new, is_del, reply_type;
    // 新回复，是否删除，
    private String current_reply_id, reply_title, from_content;
    // 当前回复id，回复标题，原回复内容
    private Parameter parameter;

    public String getFrom_username() {
        // Replacing null with "" in the field lets callers call isEmpty or equals on the result
        // without a null check. The same pattern repeats in every String getter of this class and
        // of Parameter.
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

    public String getUid() {
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMore_reply_id() {
        if (more_reply_id == null) {
            more_reply_id = "";
        }
        return more_reply_id;
    }

    public void setMore_reply_id(String more_reply_id) {
        this.more_reply_id = more_reply_id;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getCurrent_reply_id() {
        if (current_reply_id == null) {
            current_reply_id = "";
        }
        return current_reply_id;
    }

    public void setCurrent_reply_id(String current_reply_id) {
        this.current_reply_id = current_reply_id;
    }

    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public String getReply_title() {
        if (reply_title == null) {
            reply_title = "";
        }
        return reply_title;
    }

    public void setReply_title(String reply_title) {
        this.reply_title = reply_title;
    }

    public String getFrom_content() {
        if (from_content == null) {
            from_content = "";
        }
        return from_content;
    }

    public void setFrom_content(String from_content) {
        this.from_content = from_content;
    }

    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Stores the reference as given. A Parameter created through another CommunityComment still
     * points to that other enclosing instance.
     */
    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public String getDatetime() {
        // Although datetime starts as "", this check still matters after setDatetime(null).
        if (datetime == null) {
            datetime = "";
        }
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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

    public String getFrom_uid() {
        if (from_uid == null) {
            from_uid = "";
        }
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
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

    public String getComment_id() {
        if (comment_id == null) {
            comment_id = "";
        }
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getRecord_id() {
        if (record_id == null) {
            record_id = "";
        }
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * category_id is a separate field from Parameter's comment_category_id, and reading one never
     * fills the other.
     */
    public String getCategory_id() {
        if (category_id == null) {
            category_id = "";
        }
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }


    /**
     * A non-static inner class: each Parameter holds a hidden reference to its enclosing
     * CommunityComment. It can only be created through an outer instance, and serializing a
     * Parameter also serializes that enclosing comment.
     */
    public class Parameter implements Serializable {
        /**
         * Thirteen String fields, all null until set and all defaulted to "" by their getters.
         */
        private String community_id, id, uid, talent_id, reply_id, comment_category_id;
        private String content, music_id, novel_id, anime_id, movie_id, aircle_id, record_id;

        /**
         * Independent of the outer reply_id. The two fields share a name but are set and read
         * separately.
         */
        public String getReply_id() {
            if (reply_id == null) {
                reply_id = "";
            }
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getId() {
            if (id == null) {
                id = "";
            }
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTalent_id() {
            if (talent_id == null) {
                talent_id = "";
            }
            return talent_id;
        }

        public void setTalent_id(String talent_id) {
            this.talent_id = talent_id;
        }

        /**
         * Likewise separate from the outer class's uid field.
         */
        public String getUid() {
            if (uid == null) {
                uid = "";
            }
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getComment_category_id() {
            if (comment_category_id == null) {
                comment_category_id = "";
            }
            return comment_category_id;
        }

        public void setComment_category_id(String comment_category_id) {
            this.comment_category_id = comment_category_id;
        }

        /**
         * record_id also appears on the outer class, and reading one never fills the other.
         */
        public String getRecord_id() {
            if (record_id == null) {
                record_id = "";
            }
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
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

        public String getContent() {
            if (content == null) {
                content = "";
            }
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMusic_id() {
            if (music_id == null) {
                music_id = "";
            }
            return music_id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public String getNovel_id() {
            if (novel_id == null) {
                novel_id = "";
            }
            return novel_id;
        }

        public void setNovel_id(String novel_id) {
            this.novel_id = novel_id;
        }

        public String getAnime_id() {
            if (anime_id == null) {
                anime_id = "";
            }
            return anime_id;
        }

        public void setAnime_id(String anime_id) {
            this.anime_id = anime_id;
        }

        public String getMovie_id() {
            if (movie_id == null) {
                movie_id = "";
            }
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public String getAircle_id() {
            if (aircle_id == null) {
                aircle_id = "";
            }
            return aircle_id;
        }

        public void setAircle_id(String aircle_id) {
            this.aircle_id = aircle_id;
        }
    }
}
