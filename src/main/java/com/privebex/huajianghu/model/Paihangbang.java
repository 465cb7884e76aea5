/*
 * Serializable data holder for one ranking list: its picture and detail URLs, display name, id, a
 * color resource id for the name, and the XuanxiuModel entries it holds. Only getXuanxius does
 * more than get or set: it creates the list on first use, so callers can append to it directly.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Paihangbang implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 排行榜头像的URL
	 */
	private String imgUrl;
	/**
	 * 列表item上面的排行榜的简单介绍 下面menu栏显示的排行榜名称
	 */
	private String phbName;
	/**
	 * 排行榜名称的颜色 对应color.xml里面color的id值
	 */
	private int phbNameColor = R.color.custom_blacktext;
	/**
	 * 排行榜详细内容的URL
	 */
	private String phbContentUrl;

	/**
	 * 排行榜id
	 */
	private String phbID;
	/**
	 * 选秀数组
	 * */
	private ArrayList<XuanxiuModel> xuanxius;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPhbName() {
		return phbName;
	}

	public void setPhbName(String phbName) {
		this.phbName = phbName;
	}

	public int getPhbNameColor() {
		return phbNameColor;
	}

	public void setPhbNameColor(int phbNameColor) {
		this.phbNameColor = phbNameColor;
	}

	public String getPhbContentUrl() {
		return phbContentUrl;
	}

	public void setPhbContentUrl(String phbContentUrl) {
		this.phbContentUrl = phbContentUrl;
	}

	public String getPhbID() {
		return phbID;
	}

	public void setPhbID(String phbID) {
		this.phbID = phbID;
	}

	/**
	 * Never returns null; the first call stores a new empty list, so later callers that read or
	 * append all share that one list object.
	 */
	public ArrayList<XuanxiuModel> getXuanxius() {
		if(xuanxius == null){
			xuanxius = new ArrayList<XuanxiuModel>();
		}
		return xuanxius;
	}

	public void setXuanxius(ArrayList<XuanxiuModel> xuanxius) {
		this.xuanxius = xuanxius;
	}
	
	
	
	
}
