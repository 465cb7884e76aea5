package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "game_download_info")
public class GameDownloadInfo implements Serializable {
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

    public int getId() { return id; }
    public String getGameId() { return gameId; }
    public String getFileSavePath() { return fileSavePath; }
    public String getMd5() { return md5; }
    public int getState() { return state; }
    public long getProgress() { return progress; }
    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
}
