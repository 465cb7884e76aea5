/*
 * Holds one game entry as plain mutable state: its id and internal version, package name, booking
 * link, display text, icon, download state, size, checksum, download address and video media. Each
 * getter and setter only reads or writes its own field, with no defaults, checks or conversion.
 * Unset strings therefore come back as null and unset numbers as zero. No field is derived from
 * another, so a caller that changes one value must update any related ones itself.
 */
package com.privebex.huajianghu.model;

public class GameModel {
    private int gid; //游戏id
    /**
     * An int, so versions compare numerically; an unset version reads as 0, the same as an
     * explicit 0.
     */
    private int games_internal_ver; //内部版本
    private String games_package_name; //包名
    private String games_appointment_url; //预约链接

    private String gname;  //游戏名称
    private String games_type; //游戏分类
    private String games_icon;    //游戏图标
    /**
     * The state is a free string code, not an enum, so any check must match the exact text that
     * was stored.
     */
    private String games_down_state; //1:下载未安装
    /**
     * filesize and filesize2 are set independently; setting one never updates the other, so the
     * text size and the numeric size can disagree.
     */
    private String filesize;
    private long filesize2;
    /**
     * Stored as given, with no format or length check.
     */
    private String file_md5; //文件md5
    private String down_url; //下载网址
    private String games_propaganda; //推广语

    // 游戏视频和图片
    private String games_video_url;
    private String games_video_screenshot;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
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

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGames_type() {
        return games_type;
    }

    public void setGames_type(String games_type) {
        this.games_type = games_type;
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

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a size of zero.
     */
    public long getFilesize2() {
        return filesize2;
    }

    public void setFilesize2(long filesize2) {
        this.filesize2 = filesize2;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGames_propaganda() {
        return games_propaganda;
    }

    public void setGames_propaganda(String games_propaganda) {
        this.games_propaganda = games_propaganda;
    }

    public String getGames_video_url() {
        return games_video_url;
    }

    public void setGames_video_url(String games_video_url) {
        this.games_video_url = games_video_url;
    }

    public String getGames_video_screenshot() {
        return games_video_screenshot;
    }

    /**
     * Plain setter like the rest; passing null stores null.
     */
    public void setGames_video_screenshot(String games_video_screenshot) {
        this.games_video_screenshot = games_video_screenshot;
    }
}
