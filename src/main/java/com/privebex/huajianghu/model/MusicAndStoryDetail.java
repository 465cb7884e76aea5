/*
 * Holds one audio item in two parallel field sets, snake_case and camelCase, plus mutable fields
 * like sdPath, progress, loading, checked and localZan. No method copies values between the two
 * sets, so callers must read the getters of whichever set was filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MusicAndStoryDetail implements Serializable {
    private String id;
    private String audio_id;
    private String audio_title;
    private String audio_url;
    /**
     * No setter writes playUrl; getPlayUrl returns null unless the field is filled some other way.
     */
    private String playUrl;
    private String class_id;
    private String classname;
    private String coverurl;
    /**
     * int size read through getFilesize; fileSize is a separate long with its own getter and
     * setter, and neither updates the other.
     */
    private int filesize;
    private int top;
    private String sdPath;
    /**
     * An int rather than a boolean, and kept apart from loading; nothing here ties isLoaded,
     * progress and loading together, so callers must keep them consistent.
     */
    private int isLoaded;
    private int progress;
    private boolean loading;
    private boolean checked;
    private boolean localZan;
    private String audioTitle;
    private String audioUrl;
    private String audioId;
    private String className;
    private String classId;
    private String dateTime;
    private String coverUrl;
    /**
     * A long, so values above Integer.MAX_VALUE, 2147483647, fit here but not in the int filesize.
     */
    private long fileSize;
    /**
     * setLocalZan leaves this count unchanged, so callers adjust both fields themselves.
     */
    private long lovenum;

    /**
     * id is separate from both audio_id and audioId; none of the three setters touches the others.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAudio_id() { return audio_id; }
    public void setAudio_id(String audio_id) { this.audio_id = audio_id; }
    public String getAudio_title() { return audio_title; }
    public void setAudio_title(String audio_title) { this.audio_title = audio_title; }
    public String getAudio_url() { return audio_url; }
    public void setAudio_url(String audio_url) { this.audio_url = audio_url; }
    public String getPlayUrl() { return playUrl; }
    public String getClass_id() { return class_id; }
    public void setClass_id(String class_id) { this.class_id = class_id; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getCoverurl() { return coverurl; }
    public void setCoverurl(String coverurl) { this.coverurl = coverurl; }
    public int getFilesize() { return filesize; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public void setSdPath(String sdPath) { this.sdPath = sdPath; }
    public String getSdPath() { return sdPath; }
    public int getIsLoaded() { return isLoaded; }
    public void setIsLoaded(int isLoaded) { this.isLoaded = isLoaded; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isLocalZan() { return localZan; }
    public void setLocalZan(boolean localZan) { this.localZan = localZan; }
    public String getAudioTitle() { return audioTitle; }
    public void setAudioTitle(String audioTitle) { this.audioTitle = audioTitle; }
    public String getAudioUrl() { return audioUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getLovenum() { return lovenum; }
    public void setLovenum(long lovenum) { this.lovenum = lovenum; }
}
