/*
 * Shows a floating music control as an overlay window for an audio book and keeps it in step with
 * the playback service. show() builds the window parameters, sets the progress bar and play button
 * from MusicPlayService4Book's static player state, adds the view and registers for EventBus
 * events, which then update progress, button and window. Dragging moves the window at once; after
 * a release, a delayed SIDE_ME message collapses the view to its icon and, unless it sits at x =
 * 0, moves it back to the right edge using its new width. finishPlay() undoes show(), and the last
 * window position is kept in x and y for the next show().
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.discover.activity.ViewMusicBookActivity;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.event.MusicPreparedEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRealStartPlayEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicRefreshTimeEvent4book;
import com.privebex.huajianghu.ui.discover.event.MusicReset4book;
import com.privebex.huajianghu.ui.discover.event.MusicUpdateImageEvent4book;
import com.privebex.huajianghu.ui.discover.event.StopAllMusic4book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFloatControl implements FloatMusicView.FloatMusicViewListener {
    /**
     * Delay in milliseconds between a drag release and the collapse to the icon.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private FloatMusicView floatMusicView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private Activity context;
    private Fiction fiction;
    /**
     * Window position kept between show() calls: x starts at 0, the left edge, and y at 400 px.
     */
    private  int x, y =400;
    private static final int SIDE_ME = 1;
    private static MusicFloatControl musicFloatControl;


    /**
     * Not synchronized. Each call stores the caller's Activity, replacing the one stored before.
     */
    public static MusicFloatControl getInstance(Activity context){
        if(musicFloatControl == null) {
            musicFloatControl = new MusicFloatControl(context);
        } else {
            musicFloatControl.context = context;
        }
        return musicFloatControl;
    }

    private final NoLeakHandler<MusicFloatControl> mHandler = new MHandler(this);

    private static class MHandler extends NoLeakHandler<MusicFloatControl>{

        public MHandler(MusicFloatControl outClass) {
            super(outClass);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message msg, MusicFloatControl outClass) {
            super.onHandleOutClassAlivemessage(msg, outClass);
            switch (msg.what){
                case SIDE_ME:
                    // Collapsing changes the view's width, so the right-edge position is
                    // recomputed 50 ms later by the second message; a window at x = 0 does not
                    // move and only has its position stored.
                    outClass.floatMusicView.showJustIcon();
                    if(outClass.mWindowParams.x != 0){
                        sendEmptyMessageDelayed(SIDE_ME + 111,50);
                    }else{
                        outClass.x = outClass.mWindowParams.x;
                        outClass.y = outClass.mWindowParams.y;
                    }
                    break;
                case SIDE_ME + 111:
                    // Aligns the view's right side with the screen's right edge: a 1080 px screen
                    // and a 120 px icon give x = 960.
                    outClass.mWindowParams.x = ScreenHelper.getScreenWidth(outClass.context) - outClass.floatMusicView.getWidth();
                    outClass.mWindowManager.updateViewLayout(outClass.floatMusicView,outClass.mWindowParams);
                    outClass.x = outClass.mWindowParams.x;
                    outClass.y = outClass.mWindowParams.y;

                    break;
            }
        }
    }


    public MusicFloatControl(Activity context) {
        this.context = context;
    }

    public void show(Fiction fiction){
        this.fiction = fiction;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new WindowManager.LayoutParams();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置floatview的位置
        if(x!=0){
            x = ScreenHelper.getScreenWidth(this.context);
        }
        mWindowParams.x = x;
        mWindowParams.y = y;
        //设置悬浮窗口宽度
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置悬浮窗口高度
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //显示FloatView
        floatMusicView =  new FloatMusicView(context);
        floatMusicView.setListener(this);
        floatMusicView.showJustIcon(fiction.getCoverurl());

        try{
            // Progress is scaled to the bar's maximum: max 100, position 30000 ms and duration
            // 120000 ms give 25. Negative results are skipped, and any exception from the player
            // only prints a stack trace and leaves the bar unchanged.
            int rp = (int) (floatMusicView.getprogressmax() * MusicPlayService4Book.mMediaPlyer.getCurrentPosition() * 1.0f / MusicPlayService4Book.mMediaPlyer.getDuration());
            if(rp>=0) {
                floatMusicView.setprogress(rp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Button value 1 is used only while curPlayState is 1; states 0 and 2 give value 0, and
        // any other state leaves the button as it was created.
        switch (MusicPlayService4Book.musicPlayService.curPlayState){
            case 0:
                floatMusicView.setPlayBtn(0);
                break;
            case 1:
                floatMusicView.setPlayBtn(1);
                break;

            case 2:
                floatMusicView.setPlayBtn(0);
                break;
        }

        mWindowManager.addView(floatMusicView,mWindowParams);
        // Registration comes after the view is created and added, so the event handlers below find
        // floatMusicView already set; finishPlay() unregisters.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicPreparedEvent4book event){
        // The check runs 100 ms later on a new main-thread Handler: if the current track's
        // isNeedBuy() is 1, a toast is shown and the player is reset; otherwise playback really
        // starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(MusicPlayService4Book.musicList.get(MusicPlayService4Book.curPlayPosition).isNeedBuy()==1){
                    ToastHelper.shortshow("本章有声小说需要购买");

                    MusicController4Book.getInstance(context).resetmediaplayer();
                }else{
                    MusicController4Book.getInstance(context).musicrealplay();
                }
            }
        },100);
    }

    //设置播放进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicRefreshTimeEvent4book event){
        // Uses the same scaling as show(), with the event's position and duration.
        int rp = (int) (floatMusicView.getprogressmax() * event.getPosition() * 1.0f / event.getDuration());
        if(rp>=0) {
            floatMusicView.setprogress(rp);
        }
    }

    //开始播放，更新按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicRealStartPlayEvent4book event){
        floatMusicView.setPlayBtn(1);
    }

    //重置按钮和进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicReset4book event){
        floatMusicView.setPlayBtn(0);
        floatMusicView.setprogress(0);
    }

    //停止所有播放器,移除FloatMusicView
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopAllMusic4book event){
        finishPlay(false);
    }

    //updateui
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicUpdateImageEvent4book event){
        // Maps each state to the opposite button value from show(): states 0 and 2 give 1, and
        // state 1 gives 0.
        switch (MusicPlayService4Book.musicPlayService.curPlayState){
            case 0:
                floatMusicView.setPlayBtn(1);
                break;
            case 1:
                floatMusicView.setPlayBtn(0);
                break;

            case 2:
                floatMusicView.setPlayBtn(1);
                break;
        }
    }

    //播放结束,移除FloatMusicView
    public void finishPlay(boolean tag){
        // All steps share one try block, so a failure in any step skips the ones after it and is
        // only printed.
        try{
            // Pending collapse and re-snap messages are dropped first, so neither of them runs
            // against the removed view.
            mHandler.removeMessages(SIDE_ME);
            mHandler.removeMessages(SIDE_ME + 111);
            EventBus.getDefault().unregister(this);

            mWindowManager.removeView(floatMusicView);

            // In this class only the close button passes true; the StopAllMusic4book event removes
            // the view without stopping the service.
            if(tag) MusicController4Book.getInstance(context).stopPlayService();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCoverClick() {
        Log.d("wdy","sdfsdfasfasdfsdfgffgffggggggg");

        // Cancels a pending collapse, opens the book's player screen at the current track and
        // stores the window position for the next show().
        mHandler.removeMessages(SIDE_ME);
        ViewMusicBookActivity.startInstance(context,fiction,MusicPlayService4Book.curPlayPosition,0,true);
        y = mWindowParams.y;
        x = mWindowParams.x;

        Log.d("wdy","sdfsdfasfasdfsdfgffgffggggggg11111111");

    }

    @Override
    public void onPlayBtnClick() {
        // The play button acts on the current state: 0 starts, 1 pauses and 2 continues; other
        // states do nothing.
        switch (MusicPlayService4Book.musicPlayService.curPlayState){
            case 0:
                MusicController4Book.getInstance(context).startPlay();
                break;
            case 1:
                MusicController4Book.getInstance(context).pausePlay();
                break;

            case 2:
                MusicController4Book.getInstance(context).continuePlay();
                break;
        }
    }

    @Override
    public void onNextBtnClick() {
        MusicController4Book.getInstance(context).playNext();
    }

    @Override
    public void onCloseBtnlick() {
        finishPlay(true);
    }

    @Override
    public void updateWindowPosition(int x, int y) {
        mWindowParams.x = x;
        mWindowParams.y = y;
        mWindowManager.updateViewLayout(floatMusicView,mWindowParams);
        // Cancels any scheduled collapse so the SIDE_ME step does not run in the middle of a drag.
        mHandler.removeMessages(SIDE_ME);
    }

    @Override
    public void updateWindowPositionToside(int x, int y) {
        updateWindowPosition(x,y);
        // Each release starts a new 3000 ms countdown, because every drag move clears the last
        // one.
        Message message = mHandler.obtainMessage(SIDE_ME);
        mHandler.sendMessageDelayed(message,DEFAULT_TIMEOUT);
    }
}
