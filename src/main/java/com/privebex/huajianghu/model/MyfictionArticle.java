/*
 * Holds one chapter of a draft story, linked by draft_story_id, with title, content, word_count
 * and order. word_count is stored as given and not derived from content, so setContent leaves it
 * stale until setWord_count is called too.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MyfictionArticle implements Serializable {
    private String id;
    private String draft_story_id;
    private String title;
    private String content;
    private int word_count;
    private int order;
    /**
     * status is a String, not an int, so compare it with equals rather than ==.
     */
    private String status;
    private String update_time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDraft_story_id() { return draft_story_id; }
    public void setDraft_story_id(String draft_story_id) { this.draft_story_id = draft_story_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getWord_count() { return word_count; }
    public void setWord_count(int word_count) { this.word_count = word_count; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
