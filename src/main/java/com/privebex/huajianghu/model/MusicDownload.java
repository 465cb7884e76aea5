/*
 * Maps one downloaded audio record to the ORMLite table music_download1: a generated row id, the
 * audio's business id, its course id, title, remote url, local path, cover and course name, plus a
 * loaded flag. audio_id has a unique constraint, so a second row with the same audio id is
 * rejected by the database. String getters return empty for null and store it back into the field.
 */
package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds objects from rows through the implicit no-argument constructor, so adding a
 * constructor with parameters needs an explicit empty one alongside it.
 */
@DatabaseTable(tableName = "music_download1")
public class MusicDownload {

    /**
     * Assigned by the database on create: leave it at 0 for a new record, and ORMLite writes the
     * generated value back into this field.
     */
    @DatabaseField(generatedId = true,columnName="id")
    private long id;

    //  业务主表id
    @DatabaseField(columnName="audio_id",unique = true)
    private String audio_id;

    // 	课程id
    @DatabaseField(columnName="class_id")
    private String class_id;

    @DatabaseField(columnName="audio_title")
    private String audio_title;

    /**
     * Persisted boolean; a new record starts as false.
     */
    @DatabaseField(columnName="is_loaded")
    private boolean is_loaded;

    @DatabaseField(columnName="audio_url")
    private String audio_url;

    /**
     * The local path is stored as text; nothing here checks that the file exists.
     */
    @DatabaseField(columnName="sd_path")
    private String sd_path;

    @DatabaseField(columnName="coverurl")
    private String coverurl;

    @DatabaseField(columnName="classname")
    private String classname;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Because the getter writes an empty string back, a record read through it and then updated
     * stores an empty string in the column rather than null.
     */
    public String getAudio_id() {
        if(audio_id==null)
            audio_id ="";
        return audio_id;
    }
    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }
    public String getClass_id() {
        if(class_id==null)
            class_id ="";
        return class_id;
    }
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
    public String getAudio_title() {
        if(audio_title==null)
            audio_title ="";
        return audio_title;
    }
    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }
    public boolean is_loaded() {
        return is_loaded;
    }
    public void setIs_loaded(boolean is_loaded) {
        this.is_loaded = is_loaded;
    }
    public String getAudio_url() {
        if(audio_url==null)
            audio_url ="";
        return audio_url;
    }
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
    public String getSd_path() {
        if(sd_path==null)
            sd_path ="";
        return sd_path;
    }
    public void setSd_path(String sd_path) {
        this.sd_path = sd_path;
    }
    public String getCoverurl() {
        if(coverurl==null)
            coverurl ="";
        return coverurl;
    }
    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }
    public String getClassname() {
        if(classname==null)
            classname ="";
        return classname;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }
}
