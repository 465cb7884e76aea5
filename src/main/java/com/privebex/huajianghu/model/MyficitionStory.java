/*
 * Holds one story entry: its metadata, author message, intro and a chapter directory of
 * MyfictionArticle items. Most getters return fields exactly as set. getAuthor_msg and
 * getArticle_title stand in placeholder text when the value is empty. getRealAuthor_msg turns the
 * author-message placeholder back into "" by comparing against the same literal, so the two
 * literals must stay identical. The class is Serializable, so serializing an instance with a
 * non-null directory succeeds only if MyfictionArticle is serializable as well.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MyficitionStory implements Serializable {
    private String story_type;
    private String id;
    private String book_name;
    /**
     * word_count is a long, while story_count is a String, so the two counts need different
     * handling when shown or compared.
     */
    private long word_count;
    private String update_time;
    private String photo;//图
    private String type;
    private String story_count;
    private String story_id;
    private String category_type;
    private String category_type_text;
    private String write_status;
    private int article_num;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String story_type_text;
    private boolean isFist;
    private int listPosition;

    public String getWrite_status() {
        return write_status;
    }

    public void setWrite_status(String write_status) {
        this.write_status = write_status;
    }

    private String article_title;

    /**
     * TextUtils.isEmpty is true for both null and "". In either case the placeholder is written
     * into the field itself, so after the first call author_msg is never empty. Example: after
     * setAuthor_msg(""), this returns the placeholder and the field now holds it.
     */
    public String getAuthor_msg() {
        if (TextUtils.isEmpty(author_msg)) {
            author_msg = "还没有写下任何消息…";
        }
        return author_msg;
    }

    public void setAuthor_msg(String author_msg) {
        this.author_msg = author_msg;
    }

    /**
     * Raw author message. Read it through getAuthor_msg or getRealAuthor_msg, because
     * getAuthor_msg may overwrite it with the placeholder.
     */
    private String author_msg;//作者留言

    private String intro;//简介
    /**
     * Chapter list. It stays null until setDirectory is called, and the getter does not replace
     * null.
     */
    private ArrayList<MyfictionArticle> directory;

    public ArrayList<MyfictionArticle> getDirectory() {
        return directory;
    }

    public void setDirectory(ArrayList<MyfictionArticle> directory) {
        this.directory = directory;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getCategory_type_text() {
        return category_type_text;
    }

    public void setCategory_type_text(String category_type_text) {
        this.category_type_text = category_type_text;
    }

    public int getArticle_num() {
        return article_num;
    }

    public void setArticle_num(int article_num) {
        this.article_num = article_num;
    }

    public boolean isFist() {
        return isFist;
    }

    public void setFist(boolean fist) {
        isFist = fist;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public String getStory_type_text() {
        return story_type_text;
    }

    public void setStory_type_text(String story_type_text) {
        this.story_type_text = story_type_text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStory_count() {
        return story_count;
    }

    public void setStory_count(String story_count) {
        this.story_count = story_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStory_type() {
        return story_type;
    }

    public void setStory_type(String story_type) {
        this.story_type = story_type;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getWord_count() {
        return word_count;
    }

    public void setWord_count(long word_count) {
        this.word_count = word_count;
    }

    /**
     * Unlike getAuthor_msg, this returns its placeholder without storing it. article_title stays
     * null or empty, and every call repeats the check.
     */
    public String getArticle_title() {
        if (TextUtils.isEmpty(article_title))
            return "暂无内容";
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    //获取实际的留言,如果没有则返回空
    public String getRealAuthor_msg() {
        // Relies on getAuthor_msg having already swapped an empty value for the placeholder.
        // Example: author_msg null, getAuthor_msg stores the placeholder, the equals check
        // matches, and "" is returned. A real message whose text equals the placeholder also comes
        // back as "".
        if ("还没有写下任何消息…".equals(getAuthor_msg()))
            return "";
        else return getAuthor_msg();
    }
}
