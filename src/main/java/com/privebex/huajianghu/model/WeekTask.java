/*
 * Holds one task record as a mutable bean: an int finish value plus String fields for identity,
 * display text, icon, ordering weight, cycle, type and several counts. Each String getter lazily
 * replaces null with an empty string and stores it, so reads never return null. finish is a plain
 * int that reads 0 when unset. Counts such as touch_count and limit_count stay Strings, so
 * comparing them needs parsing by the caller.
 */
package com.privebex.huajianghu.model;

// 华江湖每周任务实体类
public class WeekTask {
	private int finish;
	private String id;
	private String action;  // 执行的功能
	private String task_power;
	private String task_name;  // 任务的名称
	private String task_photo;  // 任务的图标
	private String task_weight;  // 任务的优越级
	private String task_content;  // 任务的描述
	private String task_cycle;
	private String touch_count;  // 触发条件
	private String task_type;
	private String limit_count;  // 任务完成总数限制
	private String finish_touch_count;  // 已触发总数
	private String finish_limit_count;  // 任务完成总数
	
	public int getFinish() {
		return finish;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	/**
	 * Weight is a String, so ordering tasks by it compares text unless it is parsed first: "10"
	 * sorts before "9" lexically.
	 */
	public String getTask_weight() {
		if (task_weight == null) {
			task_weight = "";
		}
		return task_weight;
	}
	public void setTask_weight(String task_weight) {
		this.task_weight = task_weight;
	}
	public String getId() {
		if (id == null) {
			id = "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAction() {
		if (action == null) {
			action = "";
		}
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getTask_power() {
		if (task_power == null) {
			task_power = "";
		}
		return task_power;
	}
	public void setTask_power(String task_power) {
		this.task_power = task_power;
	}
	public String getTask_name() {
		if (task_name == null) {
			task_name = "";
		}
		return task_name;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	public String getTask_photo() {
		if (task_photo == null) {
			task_photo = "";
		}
		return task_photo;
	}
	public void setTask_photo(String task_photo) {
		this.task_photo = task_photo;
	}
	public String getTask_content() {
		if (task_content == null) {
			task_content = "";
		}
		return task_content;
	}
	public void setTask_content(String task_content) {
		this.task_content = task_content;
	}
	public String getTask_cycle() {
		if (task_cycle == null) {
			task_cycle = "";
		}
		return task_cycle;
	}
	public void setTask_cycle(String task_cycle) {
		this.task_cycle = task_cycle;
	}
	public String getTouch_count() {
		if (touch_count == null) {
			touch_count = "";
		}
		return touch_count;
	}
	public void setTouch_count(String touch_count) {
		this.touch_count = touch_count;
	}
	public String getTask_type() {
		if (task_type == null) {
			task_type = "";
		}
		return task_type;
	}
	public void setTask_type(String task_type) {
		this.task_type = task_type;
	}
	public String getLimit_count() {
		// An unset limit yields "", which Integer.parseInt rejects with NumberFormatException.
		// Callers that need a number must check for the empty string first.
		if (limit_count == null) {
			limit_count = "";
		}
		return limit_count;
	}
	public void setLimit_count(String limit_count) {
		this.limit_count = limit_count;
	}
	public String getFinish_touch_count() {
		// The same lazy default applies here, so a missing count reads as "" rather than "0". A
		// progress check comparing it with touch_count has to treat the empty string explicitly.
		if (finish_touch_count == null) {
			finish_touch_count = "";
		}
		return finish_touch_count;
	}
	public void setFinish_touch_count(String finish_touch_count) {
		this.finish_touch_count = finish_touch_count;
	}
	public String getFinish_limit_count() {
		if (finish_limit_count == null) {
			finish_limit_count = "";
		}
		return finish_limit_count;
	}
	public void setFinish_limit_count(String finish_limit_count) {
		this.finish_limit_count = finish_limit_count;
	}
	/**
	 * Fields keep Java defaults here: null Strings and a finish of 0. The null Strings surface as
	 * "" only through the getters.
	 */
	public WeekTask() {
		super();
	}
}
