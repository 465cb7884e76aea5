/*
 * Holds one vote option as a mutable bean: string identifiers and text, an int count, a picture
 * string and a selected flag. Each String getter replaces a null field with an empty string and
 * stores it, so the getter never returns null.
 */
package com.privebex.huajianghu.model;

public class VoteField {

	private String id;
	private String community_id;
	private String message;
	private int vote_num;
	private String vote_pic;
	private String c_on;
	private boolean is_my_select;
	
	
	
	public boolean is_my_select() {
		return is_my_select;
	}
	public void setIs_my_select(boolean is_my_select) {
		this.is_my_select = is_my_select;
	}
	public String getId() {
		// Writing "" back into the field means a read changes state. A later setId(null) makes the
		// field null again until the next read.
		if (id == null) {
			id = "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommunity_id() {
		if (community_id == null) {
			community_id = "";
		}
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getMessage() {
		if (message == null) {
			message = "";
		}
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getVote_num() {
		return vote_num;
	}
	public void setVote_num(int vote_num) {
		this.vote_num = vote_num;
	}
	public String getVote_pic() {
		if (vote_pic == null ) {
			vote_pic = "";
		}
		return vote_pic;
	}
	public void setVote_pic(String vote_pic) {
		this.vote_pic = vote_pic;
	}
	public String getC_on() {
		if (c_on == null) {
			c_on = "";
		}
		return c_on;
	}
	public void setC_on(String c_on) {
		this.c_on = c_on;
	}
	
	
}
