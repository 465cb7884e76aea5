/*
 * Describes one task entry: text details, two touch counters and two int status flags, each
 * exposed through a getter and setter. Every String getter turns a null field into "" and stores
 * it, so those fields are non-null after their first read. The int fields stay 0 when unset, which
 * is neither of the codes listed on finish and get_power.
 */
package com.privebex.huajianghu.model;

public class UserTask {
    private String id;
    private String action;
    private String task_name;
    /**
     * Held as text, and its getter returns "" when unset, so parse it only after checking for an
     * empty value.
     */
    private String task_power; // 动力
    private int touch_count;
    private int finish_touch_count;
    private int finish; // 是否完成 1完成  2未完成
    private int get_power; // 是否领取动力值 1已领取  2 未领取
    private String des_url;
    private String task_power_name;
    /**
     * A String, so ordering by it compares text: "10" sorts before "9" unless callers parse it
     * first.
     */
    private String sort_val;

    public String getId() {
        if(id==null){id="";}
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        if(action==null){action="";}
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTask_name() {
        if(task_name==null){task_name="";}
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_power() {
        if(task_power==null){task_power="";}
        return task_power;
    }

    public void setTask_power(String task_power) {
        this.task_power = task_power;
    }

    public int getTouch_count() {
        return touch_count;
    }

    public void setTouch_count(int touch_count) {
        this.touch_count = touch_count;
    }

    public int getFinish_touch_count() {
        return finish_touch_count;
    }

    public void setFinish_touch_count(int finish_touch_count) {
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
        if(des_url==null){des_url="";}
        return des_url;
    }

    public void setDes_url(String des_url) {
        this.des_url = des_url;
    }

    public String getTask_power_name() {
        if(task_power_name==null){task_power_name="";}
        return task_power_name;
    }

    public void setTask_power_name(String task_power_name) {
        this.task_power_name = task_power_name;
    }

    public String getSort_val() {
        if(sort_val==null){sort_val="";}
        return sort_val;
    }

    public void setSort_val(String sort_val) {
        this.sort_val = sort_val;
    }
}
