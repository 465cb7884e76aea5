/*
 * Describes one medal for display and sharing: icons and image, name, class and type,
 * descriptions, grade, rank, an ownership value, how often and when it was obtained, a level_up
 * value and a parent id. Each String getter swaps a null field for an empty string and writes it
 * back, so views can bind text without null checks; int and boolean fields default to 0 and false.
 * It is Serializable without a declared serialVersionUID, so Java derives the id from the class
 * shape, and adding or changing fields changes that id.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Medal implements Serializable {

    private String black_icon;
    private String media_img;
    /**
     * An int, not a boolean; this class gives no meaning to its values beyond the default of 0.
     */
    private int has;
    /**
     * The count is stored as text, so callers must parse it for arithmetic; an unset value reads
     * as an empty string, not 0.
     */
    private String times;// 获得次数
    private String get_date;// 获得时间
    /**
     * The accessors are isFirst and setFirst, so bean-based tools see a property named first,
     * while field-based mapping sees isFirst.
     */
    private boolean isFirst;
    private String text_desc;
    private String grade;
    private String medal_type;
    private String datetime;
    private String medal_class_name;
    private String parent_id;
    /**
     * rank and level_up are plain ints and read 0 when the source omits them.
     */
    private int rank;
    private String medal_id;
    private int level_up;
    private String medal_name;
    private String share_desc;
    /**
     * Sharing text falls back to empty, so a share built from an unset medal has no description
     * rather than the word null.
     */
    public String getShare_desc() {
        if(share_desc==null)
            share_desc = "";
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getMedal_name() {
        if(medal_name==null)
            medal_name = "";

        return medal_name;
    }

    public void setMedal_name(String medal_name) {
        this.medal_name = medal_name;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Dates are raw strings; nothing here parses or checks their format, and datetime is kept
     * separately from get_date.
     */
    public String getGet_date() {
        if(get_date==null)
            get_date = "";
        return get_date;
    }

    public void setGet_date(String get_date) {
        this.get_date = get_date;
    }

    public int getLevel_up() {
        return level_up;
    }

    public void setLevel_up(int level_up) {
        this.level_up = level_up;
    }

    public String getMedal_id() {
        if(medal_id==null)
            medal_id = "";
        return medal_id;
    }

    public void setMedal_id(String medal_id) {
        this.medal_id = medal_id;
    }

    public String getMedal_class_name() {
        if(medal_class_name==null)
            medal_class_name = "";
        return medal_class_name;
    }

    public void setMedal_class_name(String medal_class_name) {
        this.medal_class_name = medal_class_name;
    }

    public String getParent_id() {
        if(parent_id==null)
            parent_id = "";
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getGrade() {
        if(grade==null)
            grade = "";
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMedia_img() {
        if(media_img==null)
            media_img = "";
        return media_img;
    }

    public void setMedia_img(String media_img) {
        this.media_img = media_img;
    }

    public String getBlack_icon() {
        if(black_icon==null)
            black_icon = "";
        return black_icon;
    }

    public void setBlack_icon(String black_icon) {
        this.black_icon = black_icon;
    }


    public String getText_desc() {
        if(text_desc==null)
            text_desc = "";
        return text_desc;
    }

    public void setText_desc(String text_desc) {
        this.text_desc = text_desc;
    }



    public String getTimes() {
        if(times==null)
            times = "";
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDatetime() {
        if(datetime==null)
            datetime = "";
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getHas() {
        return has;
    }

    public void setHas(int has) {
        this.has = has;
    }

    public String getMedal_type() {
        if(medal_type==null)
            medal_type = "";
        return medal_type;
    }

    public void setMedal_type(String medal_type) {
        this.medal_type = medal_type;
    }

}
