/*
 * Data holder for one task entry: identifying and descriptive strings, count strings, and int and
 * boolean state such as finish, touch count, button type and selection. Getters for String fields
 * substitute "" for null and store it; int and boolean getters return the raw field, which is 0 or
 * false until a setter runs. No method here checks ranges or relations between fields, so the
 * counts and flags hold whatever the caller last set.
 */
package com.privebex.huajianghu.model;

public class ZhuiXueLing {

    /**
     * As an int, an unset finish reads as 0, the same as an explicit 0, so the two cannot be told
     * apart here.
     */
    private int finish;
    private String id;
    private String action;
    private String task_power;
    private String task_name;
    private String task_photo;
    private String task_content;
    private String task_type;
    private String limit_count;
    private String task_weight;
    private int task_button_type;
    private int task_select;
    private String task_button_type_name;
    /**
     * These counts are strings while touch_count is an int, so comparing them needs parsing first;
     * no conversion happens in this class.
     */
    private String finish_touch_count;
    private String finish_limit_count;
    /**
     * Plain int with no bounds; setTouch_count stores any value, including negatives.
     */
    private int touch_count;
    /**
     * Defaults to false and stays so until setGoanimation(true) is called.
     */
    private boolean goanimation;

    public int getTouch_count() {
        return touch_count;
    }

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

    /**
     * Like every String getter in this class, it writes "" back into a null field, so the first
     * read changes the object's state.
     */
    public String getId() {
        if (id==null){
            id="";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        if (action==null){
            action="";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTask_power() {
        if (task_power==null){
            task_power="";
        }
        return task_power;
    }

    public void setTask_power(String task_power) {
        this.task_power = task_power;
    }

    public String getTask_name() {
        if (task_name==null){
            task_name="";
        }
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_photo() {
        if (task_photo==null){
            task_photo="";
        }
        return task_photo;
    }

    public void setTask_photo(String task_photo) {
        this.task_photo = task_photo;
    }

    public String getTask_content() {
        if (task_content==null){
            task_content="";
        }
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_type() {
        if (task_type==null){
            task_type="";
        }
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getLimit_count() {
        if (limit_count==null){
            limit_count="";
        }
        return limit_count;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }

    public String getTask_weight() {
        if (task_weight==null){
            task_weight="";
        }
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

    /**
     * Same null-to-empty rule; the int task_button_type and this name are set separately, so
     * nothing here keeps them in agreement.
     */
    public String getTask_button_type_name() {
        if (task_button_type_name == null) {
            task_button_type_name = "";
        }
        return task_button_type_name;
    }

    public void setTask_button_type_name(String task_button_type_name) {
        this.task_button_type_name = task_button_type_name;
    }

    public String getFinish_touch_count() {
        if (finish_touch_count==null){
            finish_touch_count="";
        }
        return finish_touch_count;
    }

    public void setFinish_touch_count(String finish_touch_count) {
        this.finish_touch_count = finish_touch_count;
    }

    public String getFinish_limit_count() {
        if (finish_limit_count==null){
            finish_limit_count="";
        }
        return finish_limit_count;
    }

    public void setFinish_limit_count(String finish_limit_count) {
        this.finish_limit_count = finish_limit_count;
    }
}
