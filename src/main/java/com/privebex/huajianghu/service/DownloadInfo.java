/*
 * Mutable bean with one getter and setter per field and no logic; every field is null or 0 until
 * its setter runs.
 */
package com.privebex.huajianghu.service;

import android.app.Notification;

/**
 * One DownloadFileService task: the URL, its notification and id, where the file goes and its
 * mime type.
 */
public class DownloadInfo {
	private String url;
	/**
	 * An int id kept beside the Notification; nothing here keeps it unique across tasks.
	 */
	private int notifyID;
	private Notification notification;
	/**
	 * A plain path string; nothing in this class checks that it exists or can be written.
	 */
	private String savepath;
	private String mimetype;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getNotifyID() {
		return notifyID;
	}

	public void setNotifyID(int notifyID) {
		this.notifyID = notifyID;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public String getSavepath() {
		return savepath;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	public String getMimetype() {
		return mimetype;
	}

	public void setMimetype(String mimetype) {
		this.mimetype = mimetype;
	}
}
