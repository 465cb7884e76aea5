/*
 * Describes one task: its action, name, reward power and power name, the count needed and the
 * count done, a finish flag, the earned amount, a description URL and a sort value. Every String
 * getter turns null into "" and stores it. The int fields finish and get_power default to 0, which
 * the finish comment reads as not finished.
 */
package com.privebex.huajianghu.model;

public class Task {
    private String id;
    private String action;//动作
    private String task_name;//任务名字
    /**
     * task_power, touch_count, finish_touch_count and sort_val are strings even though they hold
     * numbers. An unset one reads as "", and Integer.parseInt("") throws NumberFormatException, so
     * any parse must handle that case.
     */
    private String task_power;//指定动作完成所得的画币数
    private String touch_count;//评论或聊天时触发一次操作的完成值
    private String finish_touch_count;//此任务目前已完成多少次
    private int finish;//0表示未完成，1：表示已完成
    /**
     * get_power is an int while task_power is a String, so the two reward figures need different
     * handling before they can be compared.
     */
    private int get_power;//该任务完成后指定动作所得画币数
    private String des_url;//要求描述
    private String task_power_name;//画币属性名字
    /**
     * Compared as text, "10" sorts before "9", so numeric ordering needs a parse first.
     */
    private String sort_val;//排序依据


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

    public String getTask_name() {
        if (task_name == null) {
            task_name = "";
        }
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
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

    public String getTouch_count() {
        if (touch_count == null) {
            touch_count = "";
        }
        return touch_count;
    }

    public void setTouch_count(String touch_count) {
        this.touch_count = touch_count;
    }

    public String getFinish_touch_count() {
        if (finish_touch_count == null) {
            finish_touch_count = "";
        }
        return finish_touch_count;
    }

    public void setFinish_touch_count(String finish_touch_count) {
        this.finish_touch_count = finish_touch_count;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getGet_power() {
        return get_power;
    }

    public void setGet_power(int get_power) {
        this.get_power = get_power;
    }

    public String getDes_url() {
        if (des_url == null) {
            des_url = "";
        }
        return des_url;
    }

    public void setDes_url(String des_url) {
        this.des_url = des_url;
    }

    public String getTask_power_name() {
        if (task_power_name == null) {
            task_power_name = "";
        }
        return task_power_name;
    }

    public void setTask_power_name(String task_power_name) {
        this.task_power_name = task_power_name;
    }

    public String getSort_val() {
        if (sort_val == null) {
            sort_val = "";
        }
        return sort_val;
    }

    public void setSort_val(String sort_val) {
        this.sort_val = sort_val;
    }
}
