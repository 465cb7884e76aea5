/*
 * Holds a user's VIP-page state as a plain mutable bean: a login flag, profile strings, integral
 * and grade numbers, a list of VipProduct entries, display flags, image size and several URL
 * strings. Every getter returns its field unchanged and every setter overwrites it. There are no
 * checks and no derived values, so adding or renaming members affects no logic inside this class.
 * Unlike the other model classes, no getter substitutes a default: unset String fields and the
 * product list come back as null, ints as 0 and the login flag as false.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class VipData {
	/**
	 * Defaults to false until setIslogin runs, so a caller cannot tell an explicit false from a
	 * value that was never set.
	 */
	private boolean islogin;
	private String tips;
	private String uid;
	private String nickname;
	private String username;
	private String avatar;
	private String vip_avatar_frame;
	
	/**
	 * isvip, is_show, is_show_vipbox, auto_renew and vip_welfare_pay are plain ints, not booleans.
	 * This class never interprets them, so any flag meaning lives in callers, and an unset value
	 * reads as 0.
	 */
	private int isvip;
	private int integral;
	/**
	 * Kept as Strings, so no numeric or date parsing happens here, and null means the value was
	 * never set.
	 */
	private String current_buy_months;
	private String end_time;
	
	/**
	 * now_integral, next_integral and day_grade are independent ints. Nothing here relates them to
	 * integral, so a caller that computes progress from them does its own arithmetic and must
	 * guard against a zero divisor.
	 */
	private int now_integral;
	private int next_integral;
	private int day_grade;
	
	/**
	 * Null until setProduct runs. The setter keeps the caller's list reference rather than a copy,
	 * so later changes to that list show through getProduct.
	 */
	private List<VipProduct> product;
	
	private int is_show;
	private String image_url;
	private String link_url;
	
	private int stamps;
	
	private int grade;
	private int next_grade;
	
	private int card_count;
	
	private String vip_img;
	/**
	 * Width and height are separate ints that default to 0. An aspect ratio computed from an unset
	 * pair would divide by zero, so callers must check for zero first.
	 */
	private int vip_img_width;
	private int vip_img_height;
	private int is_show_vipbox;
	private String vip_welfare;
	
	private int auto_renew;
	
	/**
	 * These URL strings are returned as stored, with no validation, and each stays null until its
	 * setter runs.
	 */
	private String vip_grade_url;
	private String vip_privilege_url;
	private String vip_agreement_url;
	private String vip_welfare_url;
	private String vip_question_url;
	private int vip_welfare_pay;
	
	
	
	
	public String getVip_avatar_frame() {
		return vip_avatar_frame;
	}

	public void setVip_avatar_frame(String vip_avatar_frame) {
		this.vip_avatar_frame = vip_avatar_frame;
	}

	public boolean isIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getCurrent_buy_months() {
		return current_buy_months;
	}

	public void setCurrent_buy_months(String current_buy_months) {
		this.current_buy_months = current_buy_months;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getNow_integral() {
		return now_integral;
	}

	public void setNow_integral(int now_integral) {
		this.now_integral = now_integral;
	}

	public int getNext_integral() {
		return next_integral;
	}

	public void setNext_integral(int next_integral) {
		this.next_integral = next_integral;
	}

	public int getDay_grade() {
		return day_grade;
	}

	public void setDay_grade(int day_grade) {
		this.day_grade = day_grade;
	}

	/**
	 * Returns null, not an empty list, when no products were set, so iteration needs a null check
	 * first.
	 */
	public List<VipProduct> getProduct() {
		return product;
	}

	public void setProduct(List<VipProduct> product) {
		this.product = product;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public int getStamps() {
		return stamps;
	}

	public void setStamps(int stamps) {
		this.stamps = stamps;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getNext_grade() {
		return next_grade;
	}

	public void setNext_grade(int next_grade) {
		this.next_grade = next_grade;
	}

	public int getCard_count() {
		return card_count;
	}

	public void setCard_count(int card_count) {
		this.card_count = card_count;
	}

	public String getVip_img() {
		return vip_img;
	}

	public void setVip_img(String vip_img) {
		this.vip_img = vip_img;
	}

	public int getVip_img_width() {
		return vip_img_width;
	}

	public void setVip_img_width(int vip_img_width) {
		this.vip_img_width = vip_img_width;
	}

	public int getVip_img_height() {
		return vip_img_height;
	}

	public void setVip_img_height(int vip_img_height) {
		this.vip_img_height = vip_img_height;
	}

	public int getIs_show_vipbox() {
		return is_show_vipbox;
	}

	public void setIs_show_vipbox(int is_show_vipbox) {
		this.is_show_vipbox = is_show_vipbox;
	}

	public String getVip_welfare() {
		return vip_welfare;
	}

	public void setVip_welfare(String vip_welfare) {
		this.vip_welfare = vip_welfare;
	}

	public int getAuto_renew() {
		return auto_renew;
	}

	public void setAuto_renew(int auto_renew) {
		this.auto_renew = auto_renew;
	}

	public String getVip_grade_url() {
		return vip_grade_url;
	}

	public void setVip_grade_url(String vip_grade_url) {
		this.vip_grade_url = vip_grade_url;
	}

	public String getVip_privilege_url() {
		return vip_privilege_url;
	}

	public void setVip_privilege_url(String vip_privilege_url) {
		this.vip_privilege_url = vip_privilege_url;
	}

	public String getVip_agreement_url() {
		return vip_agreement_url;
	}

	public void setVip_agreement_url(String vip_agreement_url) {
		this.vip_agreement_url = vip_agreement_url;
	}

	public String getVip_welfare_url() {
		return vip_welfare_url;
	}

	public void setVip_welfare_url(String vip_welfare_url) {
		this.vip_welfare_url = vip_welfare_url;
	}

	public String getVip_question_url() {
		return vip_question_url;
	}

	public void setVip_question_url(String vip_question_url) {
		this.vip_question_url = vip_question_url;
	}

	public int getVip_welfare_pay() {
		return vip_welfare_pay;
	}

	public void setVip_welfare_pay(int vip_welfare_pay) {
		this.vip_welfare_pay = vip_welfare_pay;
	}
	
	
}
