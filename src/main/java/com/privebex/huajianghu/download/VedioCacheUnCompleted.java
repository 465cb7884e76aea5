/*
 * Pairs one DownloadInfo with a delete-selection flag for an unfinished download row; it only
 * holds state and derives nothing.
 */
package com.privebex.huajianghu.download;

import com.privebex.huajianghu.model.DownloadInfo;

public class VedioCacheUnCompleted {
	private boolean checkdel;
	private DownloadInfo mDownloadInfo;


	public boolean ischeckdel() {
		return checkdel;
	}

	public void setCheckdel(boolean checkdel) {
		this.checkdel = checkdel;
	}

	public DownloadInfo getDownloadInfo() {
		return mDownloadInfo;
	}

	public void setDownloadInfo(DownloadInfo downloadinfo) {
		this.mDownloadInfo = downloadinfo;
	}

}
