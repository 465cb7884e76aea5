/*
 * ORMLite row for table game_download_info2. It persists gid, games_internal_ver, down_url,
 * file_md5, filesize2, save path, autoResume, autoRename, int state and float progress, and keeps
 * a live HttpHandler alongside that is not persisted. Unlike GameDownloadInfo, it keys the game by
 * an int gid and keeps progress as a float. Reloaded rows and deserialized copies both come back
 * with a null handler.
 */
package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lidroid.xutils.http.HttpHandler;
import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = "game_download_info2")
public class GameDownloadInfo2 implements Serializable {
    private transient HttpHandler<File> handler;
    /**
     * Assigned by the database on insert and 0 until then; there is no setter.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int gid;
    @DatabaseField
    private int games_internal_ver;
    @DatabaseField
    private String down_url;
    @DatabaseField
    private String file_md5;
    @DatabaseField
    private long filesize2;
    @DatabaseField
    private String fileSavePath;
    @DatabaseField
    private boolean autoResume;
    @DatabaseField
    private boolean autoRename;
    @DatabaseField
    private int state;
    /**
     * A float has 24 bits of precision, so a value like 0.1 is stored approximately; compare it
     * with a tolerance rather than ==.
     */
    @DatabaseField
    private float progress;

    public HttpHandler<File> getHandler() { return handler; }
    public void setHandler(HttpHandler<File> handler) { this.handler = handler; }
    public int getId() { return id; }
    public int getGid() { return gid; }
    public void setGid(int gid) { this.gid = gid; }
    public int getGames_internal_ver() { return games_internal_ver; }
    public void setGames_internal_ver(int games_internal_ver) { this.games_internal_ver = games_internal_ver; }
    public String getDown_url() { return down_url; }
    public void setDown_url(String down_url) { this.down_url = down_url; }
    public String getFile_md5() { return file_md5; }
    public void setFile_md5(String file_md5) { this.file_md5 = file_md5; }
    public long getFilesize2() { return filesize2; }
    public void setFilesize2(long filesize2) { this.filesize2 = filesize2; }
    public String getFileSavePath() { return fileSavePath; }
    public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
    public boolean isAutoResume() { return autoResume; }
    public void setAutoResume(boolean autoResume) { this.autoResume = autoResume; }
    public boolean isAutoRename() { return autoRename; }
    public void setAutoRename(boolean autoRename) { this.autoRename = autoRename; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
}
