/*
 * Three mutable strings, ID, thumUrl and description, each with a plain getter and setter that
 * store and return the value unchanged, so subclasses inherit the fields without any checks or
 * defaults.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * Base of the encyclopedia entries (world, people, factions, weapons, wiki): id, thumbnail and
 * caption.
 */
public class ImageAndTitleBaseModel implements Serializable {
	private String ID;
	private String thumUrl;
	private String description;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getThumUrl() {
		return thumUrl;
	}

	public void setThumUrl(String thumUrl) {
		this.thumUrl = thumUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
