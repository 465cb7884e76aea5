/*
 * Holds one story: ids, book and author text, category, introduction, status, counts, share
 * fields, several int and boolean flags, and a MyDirectory list in directory. Fields without
 * setters are filled only by direct field writes. The nine fields with setters (receive_gold,
 * month_status, auto_status, collected, expandable, directory, isleft, isright, checkdel) are the
 * ones code can change afterwards.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Fiction implements Serializable {
    private String story_id;
    private String uid;
    private String bookname;
    private String author;
    private String author_msg;
    private String coverurl;
    private String category_type;
    private String introduction;
    private String text;
    private String write_status;
    /**
     * word_count, reward and mothly_ticket are long while receive_gold and the status fields are
     * int, so counts above 2147483647 fit in these three but not in those.
     */
    private long word_count;
    private String hot;
    private String progress;
    private long reward;
    private long mothly_ticket;
    private String story_info_share;
    private String story_share_img;
    private int receive_gold;
    private int month_status;
    private int auto_status;
    private int collected;
    private boolean music;
    private boolean expandable;
    /**
     * Java serialization of a Fiction also writes this list, so every MyDirectory in it must
     * itself be Serializable or writing fails with NotSerializableException; a null list is
     * written as null.
     */
    private ArrayList<MyDirectory> directory;
    /**
     * isleft, isright and checkdel start as false and change only through their setters.
     */
    private boolean isleft;
    private boolean isright;
    private boolean checkdel;

    public String getStory_id() { return story_id; }
    public String getUid() { return uid; }
    public String getBookname() { return bookname; }
    public String getAuthor() { return author; }
    public String getAuthor_msg() { return author_msg; }
    public String getCoverurl() { return coverurl; }
    public String getCategory_type() { return category_type; }
    public String getIntroduction() { return introduction; }
    public String getText() { return text; }
    public String getWrite_status() { return write_status; }
    public long getWord_count() { return word_count; }
    public String getHot() { return hot; }
    public String getProgress() { return progress; }
    public long getReward() { return reward; }
    public long getMothly_ticket() { return mothly_ticket; }
    public String getStory_info_share() { return story_info_share; }
    public String getStory_share_img() { return story_share_img; }
    public int getReceive_gold() { return receive_gold; }
    /**
     * The setters store the value as given with no range check, so any int, negative ones
     * included, is kept.
     */
    public void setReceive_gold(int receive_gold) { this.receive_gold = receive_gold; }
    public int getMonth_status() { return month_status; }
    public void setMonth_status(int month_status) { this.month_status = month_status; }
    public int getAuto_status() { return auto_status; }
    public void setAuto_status(int auto_status) { this.auto_status = auto_status; }
    public int getCollected() { return collected; }
    public void setCollected(int collected) { this.collected = collected; }
    public boolean isMusic() { return music; }
    public boolean isExpandable() { return expandable; }
    public void setExpandable(boolean expandable) { this.expandable = expandable; }
    public ArrayList<MyDirectory> getDirectory() { return directory; }
    public void setDirectory(ArrayList<MyDirectory> directory) { this.directory = directory; }
    public boolean isIsleft() { return isleft; }
    public void setIsleft(boolean isleft) { this.isleft = isleft; }
    public boolean isIsright() { return isright; }
    public void setIsright(boolean isright) { this.isright = isright; }
    public boolean isCheckdel() { return checkdel; }
    public void setCheckdel(boolean checkdel) { this.checkdel = checkdel; }
}
