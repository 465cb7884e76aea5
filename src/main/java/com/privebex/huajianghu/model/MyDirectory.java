/*
 * Holds one chapter entry of a story list with text, order and counters. Only isNeedBuy combines
 * fields, folding needBuy and isbuy into one 0 or 1 value; neither of those two has a getter.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MyDirectory implements Serializable {
    private String id;
    private String story_id;
    private String title;
    private String content;
    private int order;
    private int chapter;
    private int look;
    private int isbuy;
    private int issound;
    private int click;
    /**
     * Has no setter or getter; it is read only inside isNeedBuy.
     */
    private int needBuy;
    private boolean music;
    private String datetime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStory_id() { return story_id; }
    public void setStory_id(String story_id) { this.story_id = story_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getChapter() { return chapter; }
    public int getLook() { return look; }
    public void setIsbuy(int isbuy) { this.isbuy = isbuy; }
    public void setIssound(int issound) { this.issound = issound; }
    public int getClick() { return click; }
    public void setClick(int click) { this.click = click; }
    /** 1 while the chapter is a paid one (needBuy) that is not bought yet (isbuy 1 marks it bought). */
    public int isNeedBuy() { return needBuy == 1 && isbuy != 1 ? 1 : 0; }
    public boolean isMusic() { return music; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
}
