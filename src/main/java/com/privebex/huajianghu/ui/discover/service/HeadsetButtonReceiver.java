/*
 * Turns headset media-button broadcasts into playback commands. Hook-button releases are counted,
 * and the first one schedules a 700 ms timer task. When the task fires, the count picks toggle,
 * next or previous, and the count is cleared. The next and previous keys bypass the count. Every
 * command becomes a message to the handler, which drives MusicController and reads the state of
 * the running MusicPlayService to decide what a toggle does.
 */
package com.privebex.huajianghu.ui.discover.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.privebex.huajianghu.ui.discover.controller.MusicController;

import java.util.Timer;
import java.util.TimerTask;

public class HeadsetButtonReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares one count; only the timer task resets it to 0.
     */
    private static int clickCount = 0;
    private Timer timer = new Timer();
    private Context context;

    public HeadsetButtonReceiver() {

    }

    /**
     * Registers for media-button events at once. The saved context is also used by the handler and
     * by unregisterHeadsetReceiver.
     */
    public HeadsetButtonReceiver(Context context) {
        this.context = context;
        registerHeadsetReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Counts only the key-up of the hook button, so one press adds 1. Only the first press
            // of a burst starts the timer; later presses just raise the count.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                clickCount++;
                if (clickCount == 1) {
                    HeadsetTimerTask timerTask = new HeadsetTimerTask();
                    timer.schedule(timerTask, 700);
                }
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                handler.sendEmptyMessage(2);
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    public void registerHeadsetReceiver() {
        AudioManager mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.registerMediaButtonEventReceiver(new ComponentName(context
                .getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    public void unregisterHeadsetReceiver() {
        AudioManager mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.unregisterMediaButtonEventReceiver(new ComponentName(
                context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    /**
     * Runs on the Timer thread and only posts a message. Example: three presses within 700 ms
     * leave the count at 3, which sends 3 and plays the previous track.
     */
    class HeadsetTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (clickCount == 1) {
                    handler.sendEmptyMessage(1);
                } else if (clickCount == 2) {
                    handler.sendEmptyMessage(2);
                } else if (clickCount >= 3) {
                    handler.sendEmptyMessage(3);
                }
                clickCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes: 1 toggles by play state, 2 plays next, 3 plays previous. With no Looper argument, it
     * handles messages on the looper of the thread that created this receiver.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if(msg.what == 1){
                    // State 0 starts the current track, 2 resumes it, and 1 pauses it.
                    switch (MusicPlayService.musicPlayService.curPlayState){
                        case MusicPlayService.PLAT_STATE_NORAML :
                            MusicController.getInstance(context).startPlay();
                            break;
                        case MusicPlayService.PLAY_STATE_PAUSED :
                            MusicController.getInstance(context).continuePlay();
                            break;
                        case MusicPlayService.PLAY_STATE_PLAYING :
                            MusicController.getInstance(context).pausePlay();
                            break;
                        default:
                            break;
                    }
                }else if(msg.what == 2){
                    MusicController.getInstance(context).playNext();
                }else if(msg.what == 3){
                    MusicController.getInstance(context).playPre();
                }
            }catch (Exception e){
               e.printStackTrace();
            }

        }
    };
}
