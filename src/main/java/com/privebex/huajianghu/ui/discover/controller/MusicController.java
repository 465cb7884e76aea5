/*
 * Controls MusicPlayService from UI code by sending it explicit Intents through startService, with
 * one action string per command. Because startService is used, every control call also starts the
 * service if it is not running. getInstance keeps one shared instance in a static field, bound to
 * the first Context it received. Seeking adds a float "percent" extra; the other commands send
 * only their action. stopAndResetPlayService is the only method that calls stopService.
 */
package com.privebex.huajianghu.ui.discover.controller;

import android.content.Context;
import android.content.Intent;

import com.privebex.huajianghu.ui.discover.service.MusicPlayService;

/**
 * 负责连接播放器，并可通过服务进行音乐播放控制
 */
public class MusicController {
    private Context mContext;
    /**
     * Created lazily by getInstance and never replaced, so Context arguments passed on later calls
     * are ignored.
     */
    private static MusicController mControl ;

    /**
     * The constructor is public, so callers can also create separate instances outside the shared
     * one.
     */
    public MusicController(Context mContext) {
        this.mContext = mContext;
    }
    public static MusicController getInstance(Context mContext){
        if (mControl==null){
            mControl = new MusicController(mContext);
        }
        return mControl;
    }
    /**
     * 初始化服务
     */
    public void initMusicService(){
        // This Intent sets no action. It only starts the service, or keeps it running, without
        // asking for any playback command.
        Intent t = new Intent();
        t.setClass(mContext, MusicPlayService.class);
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
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.seekto");
        // 将percentage添加到Intent对象中
        intent.putExtra("percent", percent);
        // The value is sent under the key "percent" as a float. The service must read the same key
        // with the same type.
        mContext.startService(intent);
    }
    /**
     * 开始播放
     */
    public void startPlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.play");
        mContext.startService(intent);
    }

    /**
     * 重置播放器为切换后的资源，并且播放
     */
    public void resetAndStartPlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.resetplay");
        mContext.startService(intent);
    }
    /**
     * 暂停后，继续播放
     */
    public void continuePlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.continueplay");
        mContext.startService(intent);
    }
    /**
     * 暂停播放
     */
    public void pausePlay() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.pauseplay");
        mContext.startService(intent);
    }
    /**
     * 播放下一首
     */
    public void playNext() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.playnext");
        mContext.startService(intent);
    }
    /**
     * 播放上一首
     */
    public void playPre() {
        Intent intent = new Intent();
        // 指定要播放的服务是MusicPlayService
        intent.setClass(mContext, MusicPlayService.class);
        // 指定Action值
        intent.setAction("com.rocen.action.service.music.playpre");
        mContext.startService(intent);
    }

    /**
     * 停止播放服务
     */
    public void stopAndResetPlayService(){
        Intent intent = new Intent();
        intent.setClass(mContext, MusicPlayService.class);
        // stopService ends the service no matter how many start requests came before. The next
        // control call starts a new service instance.
        mContext.stopService(intent);
    }
}
