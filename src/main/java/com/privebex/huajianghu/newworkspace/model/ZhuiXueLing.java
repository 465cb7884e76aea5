/*
 * Holds one task record as twelve String fields, four ints and one boolean, each behind a plain
 * getter and setter. No method reads another field, so finish, touch_count and the finish_ counts
 * change only when a caller sets them, and that caller must keep them consistent.
 */
package com.privebex.huajianghu.newworkspace.model;

public class ZhuiXueLing {
    private String task_name;//name
    private String id;
    private String task_content;//详细内容
    private String task_power;//增加灵力
    private String task_photo;
    private String task_type;//任务类型
    private String limit_count;
    private String task_weight;

    private String action;


    /**
     * Kept as an int next to task_button_type_name, which is text; the class does not tie the two
     * together, so setting one leaves the other unchanged.
     */
    private int task_button_type;
    private int task_select;//是否被选中
    private String task_button_type_name;

    /**
     * Text, while touch_count below is an int, so comparing them needs a conversion: for "3" and
     * 2, Integer.parseInt("3") > 2 is true; parseInt throws on null, which is the value until a
     * setter runs.
     */
    private String finish_touch_count;//完成触发次数
    private String finish_limit_count;
    private int finish;//任务是否完成
    private int touch_count;//触发次数

    /**
     * Defaults to false; its getter uses the boolean form isGoanimation rather than
     * getGoanimation, which matters to tools that look up accessors by name.
     */
    private boolean goanimation;//是否执行动画

    public int getTouch_count() {
        return touch_count;
    }

    /**
     * Stores any int, negative ones included; no counting or clamping happens here, so
     * incrementing is done by the caller, e.g. setTouch_count(getTouch_count() + 1).
     */
    public void setTouch_count(int touch_count) {
        this.touch_count = touch_count;
    }

    public boolean isGoanimation() {
        return goanimation;
    }

    public void setGoanimation(boolean goanimation) {
        this.goanimation = goanimation;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTask_power() {
        return task_power;
    }

    public void setTask_power(String task_power) {
        this.task_power = task_power;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_photo() {
        return task_photo;
    }

    public void setTask_photo(String task_photo) {
        this.task_photo = task_photo;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getLimit_count() {
        return limit_count;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }

    public String getTask_weight() {
        return task_weight;
    }

    public void setTask_weight(String task_weight) {
        this.task_weight = task_weight;
    }

    public int getTask_button_type() {
        return task_button_type;
    }

    public void setTask_button_type(int task_button_type) {
        this.task_button_type = task_button_type;
    }

    public int getTask_select() {
        return task_select;
    }

    public void setTask_select(int task_select) {
        this.task_select = task_select;
    }

    public String getTask_button_type_name() {
        return task_button_type_name;
    }

    public void setTask_button_type_name(String task_button_type_name) {
        this.task_button_type_name = task_button_type_name;
    }

    public String getFinish_touch_count() {
        return finish_touch_count;
    }

    public void setFinish_touch_count(String finish_touch_count) {
        this.finish_touch_count = finish_touch_count;
    }

    public String getFinish_limit_count() {
        return finish_limit_count;
    }

    public void setFinish_limit_count(String finish_limit_count) {
        this.finish_limit_count = finish_limit_count;
    }
}
