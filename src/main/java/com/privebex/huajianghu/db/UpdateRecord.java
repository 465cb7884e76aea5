/*
 * Holds one row_id with its count and update_count, the same three fields UpdateRecordsDb keeps
 * per row; it has only accessors and does no checks.
 */
package com.privebex.huajianghu.db;

public class UpdateRecord {
	private int count;
	private int update_count;
	private String row_id;
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getUpdate_count() {
		return update_count;
	}
	public void setUpdate_count(int update_count) {
		this.update_count = update_count;
	}
}
