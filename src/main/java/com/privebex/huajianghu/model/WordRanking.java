/*
 * Holds one ranking row as a mutable bean of six String fields. Each getter lazily turns a null
 * field into "" and stores it, so callers never receive null.
 */
package com.privebex.huajianghu.model;

public class WordRanking {

	private String uid;
	private String power_value;
	private String r_cards_num;
	private String ranking;
	private String avatar;
	private String username;
	
	public String getUid() {
		if (uid == null) {
			uid = "";
		}
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPower_value() {
		if (power_value == null) {
			power_value = "";
		}
		return power_value;
	}
	public void setPower_value(String power_value) {
		this.power_value = power_value;
	}
	public String getR_cards_num() {
		if (r_cards_num == null) {
			r_cards_num = "";
		}
		return r_cards_num;
	}
	public void setR_cards_num(String r_cards_num) {
		this.r_cards_num = r_cards_num;
	}
	/**
	 * Rank and values such as power_value stay Strings, so ordering rows by them compares text:
	 * "12" comes before "3" unless the values are parsed first.
	 */
	public String getRanking() {
		if (ranking == null) {
			ranking = "";
		}
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getAvatar() {
		if (avatar == null) {
			avatar = "";
		}
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getUsername() {
		if (username == null) {
			username = "";
		}
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
