/*
 * Carries one reply entry as plain strings: who wrote it and to whom (username and fromuid,
 * toUserName and touid), its text and time, and where it sits (communityId, typeid, replayid,
 * community_reply_id). Every field has a setter, so callers can build an entry field by field as
 * well as receive a filled one. Nothing is checked or converted, so ids and datetime stay exactly
 * as given.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/** @我的：一条提到我的讨论区回复 */
public class ReplayAtMeModel implements Serializable {
    private String userThumbicon;
    private String username;
    private String toUserName;
    private String content;
    /**
     * datetime is kept as raw text; no parsing or formatting happens in this class.
     */
    private String datetime;
    private String communityId;
    private String typeid;
    private String fromuid;
    private String touid;
    /**
     * replayid and community_reply_id are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String replayid;
    private String community_reply_id;

    public String getUserThumbicon() { return userThumbicon; }
    public void setUserThumbicon(String userThumbicon) { this.userThumbicon = userThumbicon; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getToUserName() { return toUserName; }
    public void setToUserName(String toUserName) { this.toUserName = toUserName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getCommunityId() { return communityId; }
    public void setCommunityId(String communityId) { this.communityId = communityId; }
    public String getTypeid() { return typeid; }
    public void setTypeid(String typeid) { this.typeid = typeid; }
    public String getFromuid() { return fromuid; }
    public void setFromuid(String fromuid) { this.fromuid = fromuid; }
    public String getTouid() { return touid; }
    public void setTouid(String touid) { this.touid = touid; }
    public String getReplayid() { return replayid; }
    public void setReplayid(String replayid) { this.replayid = replayid; }
    public void setCommunity_reply_id(String community_reply_id) { this.community_reply_id = community_reply_id; }
}
