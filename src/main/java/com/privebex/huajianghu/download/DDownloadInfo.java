/*
 * Wraps one DownloadInfo with a delete-selection flag and an id string for a single list row, and
 * derives the item's seen state and its file length as display text through GetFileSizeUtil.
 */
package com.privebex.huajianghu.download;

import com.privebex.huajianghu.model.DownloadInfo;

import com.privebex.huajianghu.utils.GetFileSizeUtil;

public class DDownloadInfo {
	private DownloadInfo mDownloadInfo;
	private boolean checkdel;
	private String mJDid;

	public DownloadInfo getDownloadInfo() {
		return mDownloadInfo;
	}

	public boolean ischeckdel() {
		return checkdel;
	}

	public void setCheckdel(boolean checkdel) {
		this.checkdel = checkdel;
	}

	public void setDownloadInfo(DownloadInfo mDownloadInfo) {
		this.mDownloadInfo = mDownloadInfo;
	}

	public String getJDid() {
		return mJDid;
	}

	public void setJDid(String mJDid) {
		this.mJDid = mJDid;
	}

	public boolean hasSee() {
		// Delegates to the wrapped item, so setDownloadInfo must have been called before this
		// method or getShowMemorySize.
		return mDownloadInfo.ismHasSee();
	}

	public String getShowMemorySize() {
		long size = mDownloadInfo.getFileLength();
		return GetFileSizeUtil.getInstance().FormetFileSize(size);
	}
}
