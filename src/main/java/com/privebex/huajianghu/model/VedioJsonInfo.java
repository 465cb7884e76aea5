/*
 * Bundles several related values into one object: four lists, a single XLJD, a current XLVedio and
 * a vip flag. The four list getters create and keep an empty ArrayList when the field is null, so
 * they never return null. getmXLJD and getCurrentXlVedio return null until they are set. The
 * fields are package-private, so same-package code can bypass the getters and see raw nulls.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;

public class VedioJsonInfo {
    ArrayList<TongrenxiaofanInfo4Tuijian> mTongrenfans;
    XLJD mXLJD;
    ArrayList<Quanzi> mQuanzis;
    ArrayList<XLJD> quarterArraylist; // 本季其他
    ArrayList<XLVedio> currentJDvedios; // 当前剧迪所有的视频
    XLVedio currentXlVedio;
    /**
     * Defaults to false until setUser_is_vip is called.
     */
    boolean user_is_vip; // 用户是否是vip

    public boolean isUser_is_vip() {
        return user_is_vip;
    }

    public void setUser_is_vip(boolean user_is_vip) {
        this.user_is_vip = user_is_vip;
    }

    public ArrayList<TongrenxiaofanInfo4Tuijian> getmTongrenfans() {
        // The returned list is the stored one, so callers that add to it change this object's
        // contents.
        if(mTongrenfans==null){
            mTongrenfans = new ArrayList<TongrenxiaofanInfo4Tuijian>();
        }
        return mTongrenfans;
    }

    public void setmTongrenfans(ArrayList<TongrenxiaofanInfo4Tuijian> mTongrenfans) {
        this.mTongrenfans = mTongrenfans;
    }

    public XLJD getmXLJD() {
        return mXLJD;
    }

    public void setmXLJD(XLJD mXLJD) {
        this.mXLJD = mXLJD;
    }

    public ArrayList<Quanzi> getmQuanzis() {
        if(mQuanzis==null){
            mQuanzis = new ArrayList<Quanzi>();
        }
        return mQuanzis;
    }

    public void setmQuanzis(ArrayList<Quanzi> mQuanzis) {
        this.mQuanzis = mQuanzis;
    }

    public ArrayList<XLJD> getQuarterArraylist() {
        if(quarterArraylist==null) quarterArraylist =new ArrayList<XLJD>();
        return quarterArraylist;
    }

    public void setQuarterArraylist(ArrayList<XLJD> quarterArraylist) {
        this.quarterArraylist = quarterArraylist;
    }

    public ArrayList<XLVedio> getCurrentJDvedios() {
        if(currentJDvedios==null) currentJDvedios=new ArrayList<XLVedio>();
        return currentJDvedios;
    }

    public void setCurrentJDvedios(ArrayList<XLVedio> currentJDvedios) {
        this.currentJDvedios = currentJDvedios;
    }

    public XLVedio getCurrentXlVedio() {
        return currentXlVedio;
    }

    public void setCurrentXlVedio(XLVedio currentXlVedio) {
        this.currentXlVedio = currentXlVedio;
    }
}
