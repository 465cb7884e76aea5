/*
 * Controls MusicPlayService4Book the same way: each method builds an explicit Intent with an
 * action string, sometimes with a "percent" or "position" extra, and calls startService.
 * stopPlayService stops the service instead. Besides the basic play commands, it requests
 * 15-second skips, seeking to a millisecond offset, playing a given position, and a speed reset.
 * It also keeps sleep-timer state. setCurrentAlarmIndex either cancels the timer, schedules a
 * timed alarm through AlarmService4MusicBook, or sets a count target. Each call to addCurrentCount
 * then advances the count and reports when the target is reached. getInstance keeps one shared
 * instance in a static field.
 */
package com.privebex.huajianghu.ui.discover.controller;

import android.content.Context;
import android.content.Intent;

import com.privebex.huajianghu.model.AlarmType;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.AlarmService4MusicBook;

/**
 * 负责连接播放器，并可通过服务进行音乐播放控制
 */
public class MusicController4Book {
    private Context mContext;
    /**
     * Created once by getInstance. Later Context arguments are ignored, so every caller of
     * getInstance shares the timer fields below.
     */
    private static MusicController4Book mControl ;

    public MusicController4Book(Context mContext) {
        this.mContext = mContext;
    }
    public static MusicController4Book getInstance(Context mContext){
        if (mControl==null){
            mControl = new MusicController4Book(mContext);
        }
        return mControl;
    }
    /**
     * 初始化服务
     */
    public void initMusicService(){
        Intent t = new Intent();
        t.setClass(mContext, MusicPlayService4Book.class);
        mContext.startService(t);
    }
    /**
     * 通过service跳转某一时刻
     *
     * @param percent 进度百分比
     */
    public void musicSeeko(float percent) {
        // 创建Intent对象
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.seekto");
        // 将percentage添加到Intent对象中
        intent.putExtra("percent", percent);
            // "percent" is a float extra. The service must read it as a float under the same key.
            mContext.startService(intent);
    }
    /**
     * 跳转到某一刻开始播放
     */
    public void musicSeeko(int msec){
        // This overload takes an absolute offset in milliseconds. It is sent under "position" with
        // an action different from the percent seek, so the service can tell the two apart.
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.seektoposition");
        // 将position添加到Intent对象中
        intent.putExtra("position", msec);
        mContext.startService(intent);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.play");
        mContext.startService(intent);
    }

    /**
     * 重置播放器为切换后的资源，并且播放
     */
    public void  resetAndStartPlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.resetplay");
        mContext.startService(intent);
    }
    /**
     * 暂停后，继续播放
     */
    public void continuePlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.continueplay");
        mContext.startService(intent);
    }
    /**
     * 暂停播放
     */
    public void pausePlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.pauseplay");
        mContext.startService(intent);
    }
    /**
     * 播放下一首
     */
    public void playNext() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.playnext");
        mContext.startService(intent);
    }
    /**
     * 播放上一首
     */
    public void playPre() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService4Book
        intent.setClass(mContext, MusicPlayService4Book.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.playpre");
        mContext.startService(intent);
    }

    /**
     * 停止播放服务
     */
    public void stopPlayService(){
        Intent intent = new Intent();
        intent.setClass(mContext, MusicPlayService4Book.class);
        mContext.stopService(intent);
    }

    /**
     * 后退15S
     */
    public void musicSeekPre15s(){
        // Only the action is sent, with no offset. The service performs the 15-second step itself.
        Intent intent = new Intent();
        intent.setClass(mContext, MusicPlayService4Book.class);
        intent.setAction("com.rocen.action.service.music.seekpre15s");
        mContext.startService(intent);
    }
    /**
     * 前进15S
     */
    public void musicSeekNext15s(){
        Intent intent = new Intent();
        intent.setClass(mContext, MusicPlayService4Book.class);
        intent.setAction("com.rocen.action.service.music.seeknext15s");
        mContext.startService(intent);
    }
    /**
     * 直接播放
     */
    public void musicrealplay(){
        Intent intent = new Intent();
        intent.setClass(mContext,MusicPlayService4Book.class);
        intent.setAction("com.rocen.action.service.music.realstartplay");
        mContext.startService(intent);
    }
    public void resetmediaplayer(){
        Intent intent = new Intent();
        intent.setClass(mContext,MusicPlayService4Book.class);
        // Sends its own action, separate from resetplay, with no extras.
        intent.setAction("com.rocen.action.service.music.rest");
        mContext.startService(intent);
    }
    public void playPosition(int position){
        Intent intent = new Intent();
        intent.setClass(mContext,MusicPlayService4Book.class);
        intent.setAction("com.rocen.action.service.music.playposition");
        // Uses the same "position" key as the millisecond seek, but under the playposition action,
        // so the action decides how the service reads the value.
        intent.putExtra("position",position);
        mContext.startService(intent);
    }

    /**
     * 定时器
     */
    private int currentAlarmIndex ;
    /**
     * Number of counts since the timer was last set. It is reset to 0 on every
     * setCurrentAlarmIndex call.
     */
    private int currentCount ;
    /**
     * Target for the count-based timer. A value of 0 means no count timer is active, and
     * addCurrentCount then does nothing.
     */
    private int targetCount;
    public int getCurrentAlarmIndex() {
        return currentAlarmIndex;
    }
    /**
     * Index 0 means no timer. For any other index, a positive alarm.getTime() schedules a timed
     * alarm and turns counting off; otherwise the alarm's count becomes the target. Example: index
     * 2 with time 0 and count 3 cancels any timed alarm and sets targetCount to 3. alarm is not
     * read when the index is 0, so it may be null in that case.
     */
    public void setCurrentAlarmIndex(int currentAlarmIndex,AlarmType alarm) {
        this.currentAlarmIndex = currentAlarmIndex;
        if (currentAlarmIndex==0){//当前无定时器，取消闹钟
            AlarmService4MusicBook.cancel();
            targetCount = 0 ;
        }else if (alarm.getTime()>0){//设置闹钟定时器
            AlarmService4MusicBook.alarm(mContext, alarm.getTime());
            targetCount = 0;
        }else {//设置语音定时器,则取消语音闹钟
            // Cancelling here as well means a timed alarm set earlier cannot still fire after
            // switching to count mode.
            AlarmService4MusicBook.cancel();
            targetCount = alarm.getCount();
        }
        // Reset in every branch, so a newly chosen timer starts counting from zero.
        currentCount = 0 ;
    }
    /**
     * Returns true once currentCount reaches targetCount. It keeps returning true on later calls
     * until the timer is set again, because currentCount keeps rising. Example: with targetCount
     * 2, the calls return false, then true, then true.
     */
    public boolean addCurrentCount() {
        boolean voiceAlarmOut = false ;
        if(targetCount > 0 ){
            currentCount ++;
            if (currentCount>=targetCount){
                voiceAlarmOut = true ;
            }
        }
        return voiceAlarmOut;
    }

    //重置播放语速
    public void reSetPlayspeed() {
        Intent intent = new Intent();
        intent.setClass(mContext,MusicPlayService4Book.class);
        // Only the action is sent; no speed value is passed.
        intent.setAction("com.rocen.action.service.music.restplayspeed");
        mContext.startService(intent);
    }
}
