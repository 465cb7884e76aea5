/*
 * Holds one entry with id, name, cover, time and status strings, an ArrayList of XLVedio items, a
 * count and several flags, and can pass through Java serialization. String getters lazily replace
 * null with "" and the list getter replaces null with a new empty ArrayList. Each getter stores
 * its default, so reads never return null. canCache and the user flag read false, and vedioCount
 * reads 0, until they are set.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XLJD implements Serializable {

	/**
	 * Fixed stream version id. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String JD_ID;
	private String JD_name;
	/**
	 * Serializing this object succeeds only if each XLVedio in the list is itself serializable.
	 */
	private ArrayList<XLVedio> vedios;
	private String coverURL;
	private String time;
	/**
	 * curVedioCount is a String while vedioCount is an int, and nothing here keeps them or the
	 * list size in step.
	 */
	private String curVedioCount;
	private int vedioCount;
	private boolean canCache;
	private boolean isNewType;
	private String status;
	private boolean userisvip;
	private String update_time;
	
	
	
	
	public String getUpdate_time() {
		if (update_time == null) {
			update_time = "";
		}
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getStatus() {
		if (status == null) {
			status = "";
		}
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	public boolean isNewType() {
		return true;
	}
	public void setNewType(boolean isNewType) {
		this.isNewType = isNewType;
	}
	public int getVedioCount() {
		return vedioCount;
	}
	public void setVedioCount(int vedioCount) {
		this.vedioCount = vedioCount;
	}
	public String getJD_ID() {
		if (JD_ID == null) {
			JD_ID = "";
		}	
		return JD_ID;
	}
	public void setJD_ID(String jD_ID) {
		JD_ID = jD_ID;
	}
	public String getJD_name() {
		if (JD_name == null) {
			JD_name = "";
		}
		return JD_name;
	}
	public void setJD_name(String jD_name) {
		JD_name = jD_name;
	}
	public ArrayList<XLVedio> getVedios() {
		if (vedios == null) {
			// The new list is stored in the field, so items added through the returned reference
			// persist in this object and are serialized with it.
			vedios = new ArrayList<XLVedio>();
		}
		return vedios;
	}
	public void setVedios(ArrayList<XLVedio> vedios) {
		this.vedios = vedios;
	}
	public String getCoverURL() {
		if (coverURL == null) {
			coverURL = "";
		}
		return coverURL;
	}
	public void setCoverURL(String coverURL) {
		this.coverURL = coverURL;
	}
	public String getTime() {
		if (time == null) {
			time = "";
		}
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCurVedioCount() {
		if (curVedioCount == null) {
			curVedioCount = "";
		}
		return curVedioCount;
	}
	public void setCurVedioCount(String curVedioCount) {
		this.curVedioCount = curVedioCount;
	}
	
	public boolean isCanCache() {
		return canCache;
	}
	public void setCanCache(boolean canCache) {
		this.canCache = canCache;
	}
	public void setuserisvip(boolean userisvip) {
		this.userisvip = userisvip;
	}
	public boolean isUservip() {
		return userisvip;
	}
}
