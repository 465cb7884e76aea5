/*
 * Describes one download task as a row of the ORMLite table download_info, pairing transfer state
 * (URL, save path, progress, length, state, resume and rename flags) with labels for the item
 * being fetched. Each field marked @DatabaseField maps to the column named in its annotation. The
 * handler field has no annotation, so it lives only in memory and is null on an object read back
 * from the table until setHandler is called. String getters replace null with "" and store it, and
 * a second set of getters without the m prefix reads the same fields.
 */
package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载信息
 */
@DatabaseTable(tableName = "download_info")
public class DownloadInfo {

	/**
	 * This is the live xUtils HTTP handler for the running transfer. It is not a column, so it is
	 * never saved or restored with the row.
	 */
	private HttpHandler<File> handler;

	/**
	 * Because of generatedId, the database picks this value on insert and ORMLite writes it back
	 * into this field after the create call.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;          //自增长主键，唯一标识本地一条记录
	/**
	 * The state is stored as a plain int with no check here, so any value a caller sets is
	 * persisted as it is.
	 */
	@DatabaseField(columnName = "state")
	private int state;        //任务状态
	@DatabaseField(columnName = "downloadUrl")
	private String downloadUrl;   //下载地址
	@DatabaseField(columnName = "fileSavePath")
	private String fileSavePath;   //存储地址
	/**
	 * progress and fileLength are both long and are saved as independent columns, and nothing in
	 * this class keeps progress at or below fileLength.
	 */
	@DatabaseField(columnName = "progress")
	private long progress;	     //当前的下载进度
	@DatabaseField(columnName = "fileLength")
	private long fileLength;     //当前文件的总长度
	/**
	 * Both flags are columns, so a task reloaded from the table keeps the resume and rename
	 * choices it was saved with.
	 */
	@DatabaseField(columnName = "autoResume")
	private boolean autoResume;			//自动续传--断点续传
	@DatabaseField(columnName = "autoRename")
	private boolean autoRename;			//自动命名
	@DatabaseField(columnName = "mJDid")
	private String mJDid;			    //卷id
	@DatabaseField(columnName = "mJDname")
	private String mJDname;			    //卷名
	@DatabaseField(columnName = "mJDcoverurl")
	private String mJDcoverurl;			//卷封面
	@DatabaseField(columnName = "mJid")
	private String mJid;			    //集id
	@DatabaseField(columnName = "mJnum")
	private int mJnum;			        //集编号
	@DatabaseField(columnName = "mJname")
	private String mJname;			    //集名
	@DatabaseField(columnName = "mJsubtitle")
	private String mJsubtitle;			//集副标题
	@DatabaseField(columnName = "mJcoverurl")
	private String mJcoverurl;			//集封面
	@DatabaseField(columnName = "mHasSee")
	private boolean mHasSee;			//已看过标记
	@DatabaseField(columnName = "mExtra1")
	private String mExtra1;			    //预留字段1
	@DatabaseField(columnName = "mExtra2")
	private String mExtra2;			    //预留字段2
	@DatabaseField(columnName = "filedid")
	private String filedid;//服务器文件标识
	@DatabaseField(columnName = "audioId")
	private String audioId;//音频id
	@DatabaseField(columnName = "audioTitle")
	private String audioTitle;//音频标题
	@DatabaseField(columnName = "coverUrl")
	private String coverUrl;//封面url
	@DatabaseField(columnName = "classid")
	private String classid;
	@DatabaseField(columnName = "classname")
	private String classname;
	@DatabaseField(columnName = "mPortraitVideo")
	private boolean mPortraitVideo;   //竖屏视频标记


	/**
	 * The boolean getter keeps the m prefix, which gives ismPortraitVideo rather than
	 * isPortraitVideo.
	 */
	public boolean ismPortraitVideo() {
		return mPortraitVideo;
	}

	public void setmPortraitVideo(boolean mPortraitVideo) {
		this.mPortraitVideo = mPortraitVideo;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		// Because "" is written into the field, a save after this call stores an empty string in
		// the downloadUrl column instead of NULL, and the same holds for every String getter
		// below.
		if (downloadUrl == null) {
			downloadUrl = "";
		}
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileSavePath() {
		if (fileSavePath == null) {
			fileSavePath = "";
		}
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getmJDid() {
		if (mJDid == null) {
			mJDid = "";
		}
		return mJDid;
	}

	public void setmJDid(String mJDid) {
		this.mJDid = mJDid;
	}

	public String getmJid() {
		if (mJid == null) {
			mJid = "";
		}
		return mJid;
	}

	public void setmJid(String mJid) {
		this.mJid = mJid;
	}

	public int getmJnum() {
		return mJnum;
	}

	public void setmJnum(int mJnum) {
		this.mJnum = mJnum;
	}

	public String getmJsubtitle() {
		if (mJsubtitle == null) {
			mJsubtitle = "";
		}
		return mJsubtitle;
	}

	public void setmJsubtitle(String mJsubtitle) {
		this.mJsubtitle = mJsubtitle;
	}

	public String getmJname() {
		if (mJname == null) {
			mJname = "";
		}
		return mJname;
	}

	public void setmJname(String mJname) {
		this.mJname = mJname;
	}

	public String getmJDname() {
		if (mJDname == null) {
			mJDname = "";
		}
		return mJDname;
	}

	public void setmJDname(String mJDname) {
		this.mJDname = mJDname;
	}

	public String getmJDcoverurl() {
		if (mJDcoverurl == null) {
			mJDcoverurl = "";
		}
		return mJDcoverurl;
	}

	public void setmJDcoverurl(String mJDcoverurl) {
		this.mJDcoverurl = mJDcoverurl;
	}

	public String getmJcoverurl() {
		if (mJcoverurl == null) {
			mJcoverurl = "";
		}
		return mJcoverurl;
	}

	public void setmJcoverurl(String mJcoverurl) {
		this.mJcoverurl = mJcoverurl;
	}

	public boolean ismHasSee() {
		return mHasSee;
	}

	public void setmHasSee(boolean mHasSee) {
		this.mHasSee = mHasSee;
	}

	// The older cache screens read the same columns under their earlier names.
	public String getJDid() { return getmJDid(); }
	/**
	 * These aliases route through the m-prefixed getters, so they share the "" default. getJnum
	 * reads mJnum directly because an int is never null, and setHasSee writes the same field as
	 * setmHasSee.
	 */
	public String getJid() { return getmJid(); }
	public int getJnum() { return mJnum; }
	public String getSubtitle() { return getmJsubtitle(); }
	public String getJname() { return getmJname(); }
	public String getJDname() { return getmJDname(); }
	public String getJDcoverurl() { return getmJDcoverurl(); }
	public String getJcoverurl() { return getmJcoverurl(); }
	public void setHasSee(boolean hasSee) { this.mHasSee = hasSee; }

	public String getmExtra1() {
		if (mExtra1 == null) {
			mExtra1 = "";
		}
		return mExtra1;
	}

	public void setmExtra1(String mExtra1) {
		this.mExtra1 = mExtra1;
	}

	public String getmExtra2() {
		if (mExtra2 == null) {
			mExtra2 = "";
		}
		return mExtra2;
	}

	public void setmExtra2(String mExtra2) {
		this.mExtra2 = mExtra2;
	}

	public String getFiledid() {
		if (filedid == null) {
			filedid = "";
		}
		return filedid;
	}

	public void setFiledid(String filedid) {
		this.filedid = filedid;
	}

	public String getAudioId() {
		if (audioId == null) {
			audioId = "";
		}
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getAudioTitle() {
		if (audioTitle == null) {
			audioTitle = "";
		}
		return audioTitle;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public String getCoverUrl() {
		if (coverUrl == null) {
			coverUrl = "";
		}
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getClassid() {
		if (classid == null) {
			classid = "";
		}
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		if (classname == null) {
			classname = "";
		}
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	/**
	 * This returns null unless setHandler has run on this object, as on an object freshly loaded
	 * from the table.
	 */
	public HttpHandler<File> getHandler() {
		return handler;
	}

	/**
	 * Only the reference is kept, and replacing it does not change the stored row.
	 */
	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}
}
