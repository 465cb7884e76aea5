/*
 * Stores one task record in thirteen String fields and one int, each with a matching getter and
 * setter that simply read or assign the field. No field is derived from another, so keeping the
 * counts consistent is up to whoever fills the object.
 */
package com.privebex.huajianghu.newworkspace.model;

/***************
 * 周任务的bean
 * *****************/

public class WeekTask {

    /**
     * Numeric-looking values such as this weight, task_power and the counts are held as text, so
     * sorting by weight with compareTo ranks "10" before "9"; convert with Integer.parseInt, which
     * throws on null or non-digits, when order or arithmetic matters.
     */
    private String task_weight;
    private String id;
    private String action;
    private String task_power;
    private String task_name;
    private String task_photo;
    private String task_content;
    private String task_cycle;
    /**
     * Text here, while the field of the same name in ZhuiXueLing is an int, so copying between the
     * two classes needs Integer.parseInt one way and String.valueOf the other.
     */
    private String touch_count;
    private String task_type;
    private String limit_count;
    private String finish_touch_count;
    private String finish_limit_count;
    /**
     * The one int field, defaulting to 0 when never set, unlike the String fields, which default
     * to null.
     */
    private int finish;
    public int getFinish() {
        return finish;
    }

    /**
     * Accepts any int; no range is enforced, so whatever is passed is stored unchanged.
     */
    public void setFinish(int finish) {
        this.finish = finish;
    }
    public String getTask_weight() {
        return task_weight;
    }

    public void setTask_weight(String task_weight) {
        this.task_weight = task_weight;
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

    public String getTask_cycle() {
        return task_cycle;
    }

    public void setTask_cycle(String task_cycle) {
        this.task_cycle = task_cycle;
    }

    public String getTouch_count() {
        return touch_count;
    }

    public void setTouch_count(String touch_count) {
        this.touch_count = touch_count;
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
