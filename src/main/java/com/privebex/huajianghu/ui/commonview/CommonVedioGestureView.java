/*
 * Overlays a video player with three indicator panels and turns drags on a separately bound touch
 * layout into seeking, music-stream volume changes or window brightness changes. The bound layout
 * sends its touch events to onTouch, which forwards them to a GestureDetector. onDown arms
 * firstScroll, and the first onScroll of a drag picks a mode by direction and start position and
 * stores it in GESTURE_FLAG. Every later scroll in that drag acts on that mode until ACTION_UP
 * hides the panels and resets the mode. bindVideoViewAndController must be called before a
 * horizontal drag, and the hosting Context must be an Activity because brightness is applied to
 * its window.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.utils.ScreenHelper;

/**
 * Function：播放视频，手势改变音量、亮度、视频进度
 */

public class CommonVedioGestureView extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {
    //手势
    private static final int GESTURE_MODIFY_PROGRESS = 1;//进度
    private static final int GESTURE_MODIFY_VOLUME = 2;//音量
    private static final int GESTURE_MODIFY_BRIGHT = 3;//亮度

    private GestureDetector gestureDetector;
    private RelativeLayout touch_layout;
    private Activity mContext;
    private BDCloudVideoView mVideoView;
    private MediaController controller;
    private int playerWidth;
    private int playerHeight;
    private AudioManager audiomanager;
    private int maxVolume, currentVolume;
    private float mBrightness = -1f; //亮度
    private boolean firstScroll = false;
    private int GESTURE_FLAG = 0;
    private static final float STEP_VOLUME = 2f;// 音量每次调整的大小
    private static final float STEP_PROGRESS = 2f;
    private RelativeLayout gesture_volume_layout;//音量
    private TextView geture_tv_volume_percentage;//音量百分比
    private RelativeLayout gesture_bright_layout;//亮度
    private TextView geture_tv_bright_percentage;//亮度百分比
    private RelativeLayout gesture_progress_layout;//视频播放进度
    private TextView geture_tv_progress_time;//播放进度时间显示
    private int playingTime;// 当前播放位置
    private int videoTotalTime;//总时长
    private ImageView gesture_iv_progress;//快进
    private ImageView gesture_iv_player_volume;//影音大小
    private ImageView gesture_iv_player_bright;//视频亮度

    public CommonVedioGestureView(Context context) {
        super(context);
        // The cast throws ClassCastException at construction if the view is inflated with a
        // non-Activity context, such as a wrapped or application context.
        mContext = (Activity) context;
        initViews();
    }

    public CommonVedioGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        initViews();
    }

    public CommonVedioGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and then added with MATCH_PARENT in both
        // directions, so it fills this view whatever its root's own layout params say.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_common_vedio_gesture, null);
        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);

        gestureDetector = new GestureDetector(mContext, this);
        gestureDetector.setIsLongpressEnabled(true);
        audiomanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read once here. currentVolume is read again on every volume scroll, so a
        // change made elsewhere is picked up in the middle of a drag.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Gestures come from the given layout, not from this view. Its size is read once, on its first
     * global layout, and the listener then removes itself so later layouts do not overwrite the
     * size. changePlayerWH replaces these values afterwards.
     */
    public void bindTouchView(RelativeLayout relativeLayout) {
        touch_layout = relativeLayout;
        // Making the layout long-clickable lets its own onTouchEvent consume ACTION_DOWN even
        // though this listener returns false. The later MOVE and UP events therefore keep reaching
        // onTouch.
        touch_layout.setLongClickable(true);
        touch_layout.setOnTouchListener(this);
        touch_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        touch_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        playerWidth = touch_layout.getWidth();
                        playerHeight = touch_layout.getHeight();
                    }
                });
    }

    public void bindVideoViewAndController(BDCloudVideoView videoView, MediaController controller) {
        this.mVideoView = videoView;
        this.controller = controller;
    }

    /**
     * Sets the size used for the left, middle and right zone split and for the brightness scale.
     * Until the first layout or this call both values are 0.
     */
    public void changePlayerWH(int w, int h) {
        playerWidth = w;
        playerHeight = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On lift, a progress drag is ended on the controller first, and then the mode and panels
        // are cleared. Resetting mBrightness to -1 makes the next brightness drag read the
        // window's brightness again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (GESTURE_FLAG == 1) {
                controller.doGestureStopTrackingTouch();
            }
            GESTURE_FLAG = 0;
            gesture_volume_layout.setVisibility(View.GONE);
            gesture_bright_layout.setVisibility(View.GONE);
            gesture_progress_layout.setVisibility(View.GONE);
            mBrightness = -1f;
        }
        return gestureDetector.onTouchEvent(event);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Arms mode selection for the first scroll of this touch. It returns false, so the
        // layout's long-clickable handling keeps the event stream.
        firstScroll = true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * ＊ 滑动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // e1 is the down event, so mOldX and mOldY are where the drag started. distanceX and
        // distanceY are the change since the previous callback and are positive when the finger
        // moves left or up.
        float mOldX = e1.getX(), mOldY = e1.getY();

        int y = (int) e2.getY();

        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // A tie counts as horizontal, so a perfectly diagonal first move selects seeking.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {// 进度
                long duration = -1;
                // If the duration is unknown or 0, the method returns before firstScroll is
                // cleared, so the next scroll event tries mode selection again.
                try {
                    duration = mVideoView.getDuration();
                } catch (Exception ignored) {
                }
                if (duration <= 0) {
                    return false;
                }
                gesture_progress_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 1;// 改变进度
                // Positions are kept in whole seconds. For example, 65400 ms becomes 65.
                playingTime = (int) (mVideoView.getCurrentPosition() / 1000);
                videoTotalTime = (int) (duration / 1000);
                controller.doGestureStartTrackingTouch();

            } else if (mOldX > playerWidth * 3.0 / 5) {// 音量
                gesture_volume_layout.setVisibility(View.VISIBLE);
                gesture_bright_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 2;
            } else if (mOldX < playerWidth * 2.0 / 5) {// 亮度
                gesture_bright_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 3;
            }
        }
        // The mode is fixed after the first scroll. A seek drag that turns vertical only skips the
        // events where vertical movement dominates.
        if (GESTURE_FLAG == 1) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // Each event with a leftward move of at least 2 dp steps back 3 seconds, however
                // far the finger moved, so the seek speed depends on the event rate. For example,
                // a position of 2 drops to 0.
                if (distanceX >= ScreenHelper.dip2px(STEP_PROGRESS)) {// 快退
                    gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
                    if (playingTime > 3) {
                        playingTime -= 3;// scroll代表快退
                    } else {
                        playingTime = 0;
                    }
                } else if (distanceX <= -ScreenHelper.dip2px(STEP_PROGRESS)) {// 快进
                    gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);
                    // Stepping forward stops one second short of the end. With a total of 100, 98
                    // becomes 99 and 99 stays 99.
                    if (playingTime <= videoTotalTime - 3) {
                        playingTime += 3;// scroll代表快进
                    } else {
                        playingTime = videoTotalTime - 1;
                    }
                }
                if (playingTime < 0) {
                    playingTime = 0;
                }
                geture_tv_progress_time.setText(getTimeStr(playingTime) + "/"
                        + getTimeStr(videoTotalTime));
                // The controller gets the position in thousandths. For example, 30 s of 120 s
                // gives 30*1000/120 = 250.
                controller.doGestureProgressChanged(videoTotalTime > 0 ? playingTime * 1000 / videoTotalTime : 0);
            }
        } else if (GESTURE_FLAG == 2) {
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 系统当前音量
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                // Each event that moves the finger up by at least 2 dp adds one volume step, and
                // each downward move of that size removes one. The value is kept within
                // 0..maxVolume.
                if (distanceY >= ScreenHelper.dip2px(STEP_VOLUME)) {// 音量调大
                    if (currentVolume < maxVolume) {
                        currentVolume++;
                    }
                    gesture_iv_player_volume
                            .setImageResource(R.drawable.souhu_player_volume);
                } else if (distanceY <= -ScreenHelper.dip2px(STEP_VOLUME)) {// 音量调小
                    if (currentVolume > 0) {
                        currentVolume--;
                        if (currentVolume == 0) {// 静音，设定静音独有的图片
                            gesture_iv_player_volume
                                    .setImageResource(R.drawable.souhu_player_silence);
                        }
                    }
                }
                // Integer division rounds down. For example, 7 of 15 shows as 46%.
                int percentage = (currentVolume * 100) / maxVolume;
                geture_tv_volume_percentage.setText(percentage + "%");
                // Flags 0 set the volume without showing the system volume UI.
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

            }
        } else if (GESTURE_FLAG == 3) {
            gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
            // 判断是否第一次滑动
            if (mBrightness < 0) {
                mBrightness = mContext.getWindow().getAttributes().screenBrightness;
                // A window that follows the system setting reports a negative screenBrightness.
                // That case and 0 both start from 0.5.
                if (mBrightness <= 0.00f) {
                    mBrightness = 0.50f;
                }
                if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams lpa = mContext.getWindow().getAttributes();
            // The difference between e1's y and e2's y is divided by playerHeight. With a 150
            // px difference and a height of 600, 0.25 is added to the base.
            lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;
            // The value is clamped to 0.01..1.0, so the window is never set fully dark and never
            // switches back to following the system.
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            // Only this Activity's window changes. The system brightness setting is left as it is.
            mContext.getWindow().setAttributes(lpa);
            geture_tv_bright_percentage.setText((int) (lpa.screenBrightness * 100) + "%");
        }
        // Later scroll events in this drag skip mode selection and go straight to the mode chosen
        // above.
        firstScroll = false;// 第一次scroll执行完成，修改标志
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 功能：秒转时间
     */
    public String getTimeStr(int mis) {
        // Formats a count of seconds as mm:ss, or as hh:mm:ss when it is at least an hour. For
        // example, 3725 gives hour 1, remainder 125, minute 2, second 5, so "01:02:05". 125 gives
        // "02:05". Negative input is not handled.
        long hour = mis / (60 * 60);
        long remainder = mis - (60 * 60 * hour);
        long minute = remainder / 60;
        long second = remainder - (minute * 60);
        String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
        String strMinute = minute < 10 ? ("0" + minute) : ("" + minute);
        String strSecond = second < 10 ? ("0" + second) : ("" + second);
        if (hour > 0) {
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            return strMinute + ":" + strSecond;
        }
    }
}
