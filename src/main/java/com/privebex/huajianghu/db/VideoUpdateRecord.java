/*
 * Carries one video update entry: the dongmanid, jdid, jid and publishtime strings, plus a
 * database recordId and a hasSeeCode string. contentEquals compares only the four content strings,
 * so recordId and hasSeeCode do not affect it. The class does not override equals or hashCode, so
 * hash-based collections compare instances by identity.
 */
package com.privebex.huajianghu.db;

public class VideoUpdateRecord{
	
	private String dongmanid;	
	private String jdid;	
	private String jid;	
	private String publishtime;
	private int recordId;
	/**
	 * Defaults to "0", the same code VideoUpdateRecordsDB.insert writes for an unseen row.
	 */
	private String hasSeeCode = "0";
	
	public VideoUpdateRecord() {
	}
	
	/**
	 * recordId is not set here and stays 0 until setRecordId is called.
	 */
	public VideoUpdateRecord(String dongmanid, String jdid, String jid,
			String publishtime,String hasSee) {
		super();
		this.dongmanid = dongmanid;
		this.jdid = jdid;
		this.jid = jid;
		this.publishtime = publishtime;
		this.hasSeeCode = hasSee;
	}

	public String getDongmanid() {
		return dongmanid;
	}

	public void setDongmanid(String dongmanid) {
		this.dongmanid = dongmanid;
	}

	public String getJdid() {
		return jdid;
	}

	public void setJdid(String jdid) {
		this.jdid = jdid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}
	
	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	@Override
	public String toString() {
		return "VideoUpdateRecord [dongmanid=" + dongmanid + ", jdid=" + jdid
				+ ", jid=" + jid + ", publishtime=" + publishtime
				+ ", hasSeeCode=" + hasSeeCode + "]";
	}

	public String getHasSeeCode() {
		return hasSeeCode;
	}

	public void setHasSeeCode(String hasSeeCode) {
		this.hasSeeCode = hasSeeCode;
	}

	/**
	 * A null argument gives false and the same instance gives true; otherwise the four strings are
	 * compared with this object's values as receivers, so this object's four fields must be
	 * non-null, while a null field on t only makes the result false.
	 */
	public boolean contentEquals(VideoUpdateRecord t){
		boolean isEqual = true;
		if(t == null){
			isEqual = false;
		}else {
			if (t != this){
				if (!this.dongmanid.equals(t.getDongmanid())||
					!this.jdid.equals(t.getJdid())||
					!this.jid.equals(t.getJid())||
					!this.publishtime.equals(t.getPublishtime())){
					isEqual = false;
				}
			}
		}
		return isEqual;
	}
}
