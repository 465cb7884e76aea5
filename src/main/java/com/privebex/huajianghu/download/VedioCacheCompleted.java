/*
 * Groups several DownloadInfo entries under one id string with a delete-selection flag, and
 * derives group-wide values from that list: whether every entry has been seen, and the summed file
 * length as display text.
 */
package com.privebex.huajianghu.download;

import com.privebex.huajianghu.model.DownloadInfo;

import com.privebex.huajianghu.utils.GetFileSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class VedioCacheCompleted {
	private boolean checkdel;
	private String mJDid;
	private List<DownloadInfo> mDownloadInfos;

	public List<DownloadInfo> getDownloadInfos() {
		// Creates an empty list on first access so callers can add entries without setting a list
		// first.
		if (mDownloadInfos == null) {
			mDownloadInfos = new ArrayList<DownloadInfo>();
		}
		return mDownloadInfos;
	}

	public boolean ischeckdel() {
		return checkdel;
	}

	public void setCheckdel(boolean checkdel) {
		this.checkdel = checkdel;
	}

	public void setDownloadInfos(List<DownloadInfo> mDownloadInfos) {
		this.mDownloadInfos = mDownloadInfos;
	}

	public String getJDid() {
		return mJDid;
	}

	public void setJDid(String mJDid) {
		this.mJDid = mJDid;
	}

	/**
	 * Returns false at the first unseen entry, and an empty list yields true. It reads the field
	 * directly, so a list must already be set or created through getDownloadInfos.
	 */
	public boolean hasAllSee() {
		boolean flag = true;
		for (int i = 0; i < mDownloadInfos.size(); i++) {
			if (!mDownloadInfos.get(i).ismHasSee()) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	public String getShowAllmemorySize() {
		long size = 0;
		// Sums the raw lengths and formats once at the end: entries of 1024 and 2048 give 3072
		// passed to FormetFileSize, and an empty list gives 0.
		for (int i = 0; i < mDownloadInfos.size(); i++) {
			size += mDownloadInfos.get(i).getFileLength();
		}
		return GetFileSizeUtil.getInstance().FormetFileSize(size);
	}
}
