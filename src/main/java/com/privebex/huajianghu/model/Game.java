/*
 * Game entry whose String getters never return null. Each one replaces a null field with an empty
 * string and stores it, so the first read changes the object. gid and file_size are primitives
 * that read 0 until set.
 */
package com.privebex.huajianghu.model;

public class Game {

    private String games_logo;
    private String games_official;
    private String games_name;
    private String games_ver;
    private String games_update;
    private String games_size;
    private String games_intro;
    private String games_card;
    private String games_download;
    /**
     * Kept as text. Its getter follows the same null-to-empty rule as the other String fields.
     */
    private String file_md5;
    /**
     * A long, so sizes above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    private long file_size;
    private int gid;

    /**
     * Returns 0 when never set, because int fields start at 0.
     */
    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    /**
     * Stores null back through the setter is allowed. The next getter call then replaces it with
     * "" again.
     */
    public String getGames_logo() {
        if (games_logo == null){
            games_logo = "";
        }
        return games_logo;
    }

    public void setGames_logo(String games_logo) {
        this.games_logo = games_logo;
    }

    public String getGames_official() {
        if (games_official == null){
            games_official = "";
        }
        return games_official;
    }

    public void setGames_official(String games_official) {
        this.games_official = games_official;
    }

    public String getGames_name() {
        if (games_name == null){
            games_name = "";
        }
        return games_name;
    }

    public void setGames_name(String games_name) {
        this.games_name = games_name;
    }

    public String getGames_ver() {
        if (games_ver == null){
            games_ver = "";
        }
        return games_ver;
    }

    public void setGames_ver(String games_ver) {
        this.games_ver = games_ver;
    }

    public String getGames_update() {
        if (games_update == null){
            games_update = "";
        }
        return games_update;
    }

    public void setGames_update(String games_update) {
        this.games_update = games_update;
    }

    public String getGames_size() {
        if (games_size == null){
            games_size = "";
        }
        return games_size;
    }

    public void setGames_size(String games_size) {
        this.games_size = games_size;
    }

    public String getGames_intro() {
        if (games_intro == null){
            games_intro = "";
        }
        return games_intro;
    }

    public void setGames_intro(String games_intro) {
        this.games_intro = games_intro;
    }

    public String getGames_card() {
        if (games_card == null){
            games_card = "";
        }
        return games_card;
    }

    public void setGames_card(String games_card) {
        this.games_card = games_card;
    }

    public String getGames_download() {
        if (games_download == null){
            games_download = "";
        }
        return games_download;
    }

    public void setGames_download(String games_download) {
        this.games_download = games_download;
    }

    public String getFile_md5() {
        if (file_md5 == null){
            file_md5 = "";
        }
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    /**
     * No normalization here. A missing size reads as 0, unlike the String getters, which return
     * "".
     */
    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }
}
