/*
 * Holds one topic or article entry for display: identifiers, names and titles, text, images,
 * counts, share and intro links, and a publish type. Almost every getter replaces a null field
 * with an empty string and saves it, so it never returns null; getAricleid and getIcon_url are the
 * only exceptions and return null when unset. Setters store values as given, and no field is
 * derived from another. Overlapping fields such as name, title, nickname and topic_name must each
 * be set on their own.
 */
package com.privebex.huajianghu.model;

public class Huati {

    private String content;
    private String datetime;
    private String summary;
    private String fileurl;
    /**
     * Ids are kept as strings and compared as text, so "07" and "7" count as different ids.
     */
    private String topic_id;
    private String topic_name;
    private String avatar;// 话题图标
    private String nickname;// 话题标题
    private String declare_desc; //  话题简介
    private String join_count; // 25.6W 参与
    private String join_person_count; // 4.6W 参与
    private String community_count; // 大家
    private String have_join; // 话题
    private String classid;
    private String name;
    private String title;
    /**
     * views_count, vote_num and the join and community counts are all strings that are never
     * parsed here, so preformatted text passes through unchanged.
     */
    private String views_count;
    private String thumburl;// 第一张图片

    private String comment_category_id;
    private String shareurl;
    private String vote_num;
    private String introduce_title;
    private String introduce_url;
    private String publish_type;

    /**
     * icon_url and aricleid are the only fields whose getters do not default, so they stay null
     * until set.
     */
    private String icon_url;
    private String aricleid;

    /**
     * Lazy default: the first read of a null field stores "" and returns it, so even a read
     * changes the object; after setPublish_type(null), the next read stores "" again.
     */
    public String getPublish_type() {
        if (publish_type == null) {
            publish_type = "";
        }
        return publish_type;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

    public String getIntroduce_title() {
        if (introduce_title == null) {
            introduce_title = "";
        }
        return introduce_title;
    }

    public void setIntroduce_title(String introduce_title) {
        this.introduce_title = introduce_title;
    }

    public String getIntroduce_url() {
        if (introduce_url == null) {
            introduce_url = "";
        }
        return introduce_url;
    }

    public void setIntroduce_url(String introduce_url) {
        this.introduce_url = introduce_url;
    }

    /**
     * Kept as text; a caller that needs a number must parse it and handle the empty default.
     */
    public String getVote_num() {
        if (vote_num == null) {
            vote_num = "";
        }
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    /**
     * Empty rather than null when no share link was supplied, so callers can test for an empty
     * string instead of null.
     */
    public String getShareurl() {
        if (shareurl == null) {
            shareurl = "";
        }
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public String getThumburl() {
        if (thumburl == null) {
            thumburl = "";
        }
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getDatetime() {
        if (datetime == null) {
            datetime = "";
        }
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSummary() {
        if (summary == null) {
            summary = "";
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFileurl() {
        if (fileurl == null) {
            fileurl = "";
        }
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    /**
     * Defaults to empty rather than null, so an absent id looks the same to callers as an empty
     * one.
     */
    public String getTopic_id() {
        if (topic_id == null) {
            topic_id = "";
        }
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        if (topic_name == null) {
            topic_name = "";
        }
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getAvatar() {
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        if (nickname == null) {
            nickname = "";
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDeclare_desc() {
        if (declare_desc == null) {
            declare_desc = "";
        }
        return declare_desc;
    }

    public void setDeclare_desc(String declare_desc) {
        this.declare_desc = declare_desc;
    }

    public String getJoin_count() {
        if (join_count == null) {
            join_count = "";
        }
        return join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public String getJoin_person_count() {
        if (join_person_count == null) {
            join_person_count = "";
        }
        return join_person_count;
    }

    public void setJoin_person_count(String join_person_count) {
        this.join_person_count = join_person_count;
    }

    /**
     * Text, not a boolean, so a yes/no check has to compare against whatever string was stored.
     */
    public String getHave_join() {
        if (have_join == null) {
            have_join = "";
        }
        return have_join;
    }

    public void setHave_join(String have_join) {
        this.have_join = have_join;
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

    public String getCommunity_count() {
        if (community_count == null) {
            community_count = "";
        }
        return community_count;
    }

    public void setCommunity_count(String community_count) {
        this.community_count = community_count;
    }

    public String getClassid() {
        if (classid == null) {
            classid = "";
        }
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews_count() {
        if (views_count == null) {
            views_count = "";
        }
        return views_count;
    }

    public void setViews_count(String views_count) {
        this.views_count = views_count;
    }

    /**
     * Returns the raw field, so unlike the getters above it can return null.
     */
    public String getAricleid() {
        return aricleid;
    }

    public void setAricleid(String aricleid) {
        this.aricleid = aricleid;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
