/*
 * Pairs a category id with its display text; both getters return the raw field, so either may be
 * null if it was never set.
 */
package com.privebex.huajianghu.model;

public class Category_type {
	
	/**
	 *         category_type	String	id
	category_type_text	String	标题
	 */
	
	private String category_type;
	public String getCategory_type_text() {
		return category_type_text;
	}
	public void setCategory_type_text(String category_type_text) {
		this.category_type_text = category_type_text;
	}
	public String getCategory_type() {
		return category_type;
	}
	public void setCategory_type(String category_type) {
		this.category_type = category_type;
	}
	private String category_type_text;
	
	

}
