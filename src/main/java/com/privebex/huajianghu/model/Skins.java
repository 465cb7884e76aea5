/*
 * A plain data holder for one skin: a large image, four numbered thumbnail URLs and four numbered
 * skin URLs, ids, display names, a user count, and default and in-use flags. Each field is reached
 * only through its getter and setter, and no setter checks its input. Unset strings stay null,
 * userCount starts at 0, and both flags start false.
 */
package com.privebex.huajianghu.model;

public class Skins{
	private String bigImageUrl;
	/**
	 * The numbered thumbnail and skin URLs are separate fields with no link between them enforced
	 * here. Thumbnail 2 and skin 2 pair up only if callers set them that way.
	 */
	private String thumUrl1;
	private String thumUrl2;
	private String thumUrl3;
	private String thumUrl4;
	private String skinUrl1;
	private String skinUrl2;
	private String skinUrl3;
	private String skinUrl4;
	private String skin_id;
	private String skin_class_id;
	/**
	 * Held as a long, so large counts fit.
	 */
	private long userCount;
	private String iconUrl;
	private String className;
	private String itemName;
	/**
	 * Separate from used, so a skin can be the default without being in use and the other way
	 * round.
	 */
	private boolean isdefault;
	private boolean used;
	public String getBigImageUrl() {
		return bigImageUrl;
	}
	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}
	public String getThumUrl1() {
		return thumUrl1;
	}
	public void setThumUrl1(String thumUrl1) {
		this.thumUrl1 = thumUrl1;
	}
	public String getThumUrl2() {
		return thumUrl2;
	}
	public void setThumUrl2(String thumUrl2) {
		this.thumUrl2 = thumUrl2;
	}
	public String getThumUrl3() {
		return thumUrl3;
	}
	public void setThumUrl3(String thumUrl3) {
		this.thumUrl3 = thumUrl3;
	}
	public String getThumUrl4() {
		return thumUrl4;
	}
	public void setThumUrl4(String thumUrl4) {
		this.thumUrl4 = thumUrl4;
	}
	public String getSkinUrl1() {
		return skinUrl1;
	}
	public void setSkinUrl1(String skinUrl1) {
		this.skinUrl1 = skinUrl1;
	}
	public String getSkinUrl2() {
		return skinUrl2;
	}
	public void setSkinUrl2(String skinUrl2) {
		this.skinUrl2 = skinUrl2;
	}
	public String getSkinUrl3() {
		return skinUrl3;
	}
	public void setSkinUrl3(String skinUrl3) {
		this.skinUrl3 = skinUrl3;
	}
	public String getSkinUrl4() {
		return skinUrl4;
	}
	public void setSkinUrl4(String skinUrl4) {
		this.skinUrl4 = skinUrl4;
	}
	public String getSkin_id() {
		return skin_id;
	}
	public void setSkin_id(String skin_id) {
		this.skin_id = skin_id;
	}
	public long getUserCount() {
		return userCount;
	}
	public void setUserCount(long userCount) {
		this.userCount = userCount;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getSkin_class_id() {
		return skin_class_id;
	}
	public void setSkin_class_id(String skin_class_id) {
		this.skin_class_id = skin_class_id;
	}
	/**
	 * The getter is named isIsdefault, built from the field name isdefault.
	 */
	public boolean isIsdefault() {
		return isdefault;
	}
	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}
	public void setUsed(boolean used) {
		this.used = used;
	}
	public boolean isUsed() {
		return used;
	}


}
