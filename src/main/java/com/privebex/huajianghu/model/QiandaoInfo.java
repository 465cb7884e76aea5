/*
 * Mutable day entry; every field has a getter and a setter.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 签到日历中的一天：日号、状态和当天的图片 */
public class QiandaoInfo implements Serializable {
    private String id;
    private String stateTime;
    private int qiandaoState;
    /**
     * Starts as an empty list, so getImageUrls is non-null on a new object; setImageUrls replaces
     * the reference and may store null.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStateTime() { return stateTime; }
    public void setStateTime(String stateTime) { this.stateTime = stateTime; }
    public int getQiandaoState() { return qiandaoState; }
    public void setQiandaoState(int qiandaoState) { this.qiandaoState = qiandaoState; }
    public ArrayList<String> getImageUrls() { return imageUrls; }
    public void setImageUrls(ArrayList<String> imageUrls) { this.imageUrls = imageUrls; }
}
