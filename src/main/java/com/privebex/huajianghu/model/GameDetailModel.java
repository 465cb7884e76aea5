/*
 * Flat holder of one game's details: names, type, imagery, download data, sharing links, package
 * name and an internal version. Unlike Game, these getters return fields unchanged, so any unset
 * String or List is null and callers must check. The size appears twice, as the String filesize
 * and the long filesize2, and nothing keeps the two in step.
 */
package com.privebex.huajianghu.model;

import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailModel {

    /**
     * An int that reads 0 when never set.
     */
    private int gid;
    private String gname;
    private String gsubname;
    private String games_type;
    private String games_propaganda;
    private String games_background;
    /**
     * A colour held as text. Parsing it and handling a bad value is left to the caller.
     */
    private String games_bgcolor;
    private String games_top_type;
    private String games_top_url;
    private String games_top_video_url;
    private String games_icon;
    private String games_down_state;
    private String filesize;
    private String down_url;
    private String games_introduce;
    private String games_update_text;
    private String games_share_url;
    private String games_share_image;
    private String classid;
    private String strategy_class_id;
    /**
     * Three list fields that are stored and returned by reference. Changing a returned list
     * changes this model, and each list is null until set.
     */
    private List<String> games_mark;
    private List<String> games_images;
    private List<String> games_thumburl;
    private String games_package_name;
    private String games_appointment_url;
    /**
     * Numeric version, 0 if unset. Compare it as an int and not as text.
     */
    private int games_internal_ver;
    private String file_md5;
    /**
     * A long, so it can hold byte counts past the int limit, unlike the String filesize.
     */
    private long filesize2;

    /**
     * Returns 0 when the size was never set.
     */
    public long getFilesize2() {
        return filesize2;
    }

    public void setFilesize2(long filesize2) {
        this.filesize2 = filesize2;
    }

    /**
     * Returns null when unset, with no empty-string fallback as in Game.
     */
    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public int getGames_internal_ver() {
        return games_internal_ver;
    }

    public void setGames_internal_ver(int games_internal_ver) {
        this.games_internal_ver = games_internal_ver;
    }

    public String getGames_package_name() {
        return games_package_name;
    }

    public void setGames_package_name(String games_package_name) {
        this.games_package_name = games_package_name;
    }

    public String getGames_appointment_url() {
        return games_appointment_url;
    }

    public void setGames_appointment_url(String games_appointment_url) {
        this.games_appointment_url = games_appointment_url;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGsubname() {
        return gsubname;
    }

    public void setGsubname(String gsubname) {
        this.gsubname = gsubname;
    }

    public String getGames_type() {
        return games_type;
    }

    public void setGames_type(String games_type) {
        this.games_type = games_type;
    }

    public String getGames_propaganda() {
        return games_propaganda;
    }

    public void setGames_propaganda(String games_propaganda) {
        this.games_propaganda = games_propaganda;
    }

    public String getGames_background() {
        return games_background;
    }

    public void setGames_background(String games_background) {
        this.games_background = games_background;
    }

    public String getGames_bgcolor() {
        return games_bgcolor;
    }

    public void setGames_bgcolor(String games_bgcolor) {
        this.games_bgcolor = games_bgcolor;
    }

    public String getGames_top_type() {
        return games_top_type;
    }

    public void setGames_top_type(String games_top_type) {
        this.games_top_type = games_top_type;
    }

    public String getGames_top_url() {
        return games_top_url;
    }

    public void setGames_top_url(String games_top_url) {
        this.games_top_url = games_top_url;
    }

    public String getGames_top_video_url() {
        return games_top_video_url;
    }

    public void setGames_top_video_url(String games_top_video_url) {
        this.games_top_video_url = games_top_video_url;
    }

    /**
     * Returns the stored list or null. Callers iterating it must check for null first.
     */
    public List<String> getGames_mark() {
        return games_mark;
    }

    public void setGames_mark(List<String> games_mark) {
        this.games_mark = games_mark;
    }

    public String getGames_icon() {
        return games_icon;
    }

    public void setGames_icon(String games_icon) {
        this.games_icon = games_icon;
    }

    public String getGames_down_state() {
        return games_down_state;
    }

    public void setGames_down_state(String games_down_state) {
        this.games_down_state = games_down_state;
    }

    /**
     * The size as text. Use getFilesize2 when a number is needed.
     */
    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGames_introduce() {
        return games_introduce;
    }

    public void setGames_introduce(String games_introduce) {
        this.games_introduce = games_introduce;
    }

    public String getGames_update_text() {
        return games_update_text;
    }

    public void setGames_update_text(String games_update_text) {
        this.games_update_text = games_update_text;
    }

    /**
     * Nothing here ties games_images to games_thumburl by index or length, so a caller that pairs
     * them must check both sizes.
     */
    public List<String> getGames_images() {
        return games_images;
    }

    public void setGames_images(List<String> games_images) {
        this.games_images = games_images;
    }

    public List<String> getGames_thumburl() {
        return games_thumburl;
    }

    public void setGames_thumburl(List<String> games_thumburl) {
        this.games_thumburl = games_thumburl;
    }

    public String getGames_share_url() {
        return games_share_url;
    }

    public void setGames_share_url(String games_share_url) {
        this.games_share_url = games_share_url;
    }

    public String getGames_share_image() {
        return games_share_image;
    }

    public void setGames_share_image(String games_share_image) {
        this.games_share_image = games_share_image;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getStrategy_class_id() {
        return strategy_class_id;
    }

    public void setStrategy_class_id(String strategy_class_id) {
        this.strategy_class_id = strategy_class_id;
    }

}
