/*
 * Plain holder that pairs one JiangHuQuan with a single ReplayAtMeModel and a list of them, plus a
 * community id, a sender uid and an int limit. Every field is set and read through accessors with
 * no validation.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;

/**
 * 我的新消息＋心情模型
 *
 */
public class AtMeAdapterModel {

    private ArrayList<ReplayAtMeModel> mReplayAtMeModels;
    private JiangHuQuan mJiangHuQuan;
    private ReplayAtMeModel mReplayAtMeModel;
    /** 当前要回复的心情在哪个社区 */
    private String communityId;
    private String fromuid;
    private int limit;
    public void setFromuid(String fromuid){
        this.fromuid = fromuid;
    }
    public String getFromuid() {return fromuid;}
    public void setLimit(int limit){this.limit=limit;}
    public int getLimit(){return this.limit;}
    public JiangHuQuan getJiangHuQuan(){
        return mJiangHuQuan;
    }
    public void setJiangHuQuan(JiangHuQuan jhq){
        this.mJiangHuQuan = jhq;
    }
    public ReplayAtMeModel getReplayAtMeModel(){
        return mReplayAtMeModel;
    }
    public void setReplayAtMeModel(ReplayAtMeModel ramm){
        this.mReplayAtMeModel = ramm;
    }

    /**
     * Lazily creates an empty list on first read, so callers can add to it without a null check. A
     * list passed to the setter replaces it. If that list is null, a fresh list is created again
     * on the next read.
     */
    public ArrayList<ReplayAtMeModel> getReplayAtMeModels() {
        if(mReplayAtMeModels == null){
            mReplayAtMeModels = new ArrayList<>();
        }
        return mReplayAtMeModels;
    }

    public void setReplayAtMeModels(ArrayList<ReplayAtMeModel> replayAtMeModels) {
        mReplayAtMeModels = replayAtMeModels;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
