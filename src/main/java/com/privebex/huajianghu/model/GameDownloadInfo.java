/*
 * ORMLite row for table game_download_info that tracks one game download: gameId, save path, md5,
 * int state, long progress and fileLength, and downloadUrl. ORMLite persists only fields marked
 * @DatabaseField, so a row read back has a null handler until setHandler is called.
 */
package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = "game_download_info")
public class GameDownloadInfo implements Serializable {
    /**
     * generatedId lets the database assign id on insert; it stays 0 on objects never created
     * through a DAO and has no setter.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String gameId;
    @DatabaseField
    private String fileSavePath;
    @DatabaseField
    private String md5;
    @DatabaseField
    private int state;
    @DatabaseField
    private long progress;
    @DatabaseField
    private long fileLength;
    @DatabaseField
    private String downloadUrl;
    /**
     * transient also keeps the live HttpHandler out of Java serialization, so a deserialized copy
     * has null here too.
     */
    private transient HttpHandler<File> handler;

    public int getId() { return id; }
    public String getGameId() { return gameId; }
    public String getFileSavePath() { return fileSavePath; }
    public String getMd5() { return md5; }
    public int getState() { return state; }
    public long getProgress() { return progress; }
    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
    public void setMd5(String md5) { this.md5 = md5; }
    public void setState(int state) { this.state = state; }
    public void setProgress(long progress) { this.progress = progress; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public HttpHandler<File> getHandler() { return handler; }
    public void setHandler(HttpHandler<File> handler) { this.handler = handler; }
}
