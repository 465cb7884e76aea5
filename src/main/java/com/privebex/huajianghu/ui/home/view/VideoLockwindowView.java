/*
 * Overlay with a lock button that toggles a touch-catching layer. Locking shows rlEmptytouch and
 * swaps the icon, and unlocking hides it again. The listener hears each toggle through locked and
 * unLocked. While locked, taps on that layer show or hide the button, and a delayed FADE_OUT
 * message on mHandler hides it again. After each such hide the listener receives afterLockBtnHide.
 */
package com.privebex.huajianghu.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class VideoLockwindowView extends RelativeLayout {


    @Bind(R.id.rl_emptytouch)
    RelativeLayout rlEmptytouch;

    @Bind(R.id.iv_lockwindow)
    ImageView ivLockwindow;

    private Context context;


    /**
     * True while locked. Only the lock button's click and hideLockbtn(true) change it.
     */
    private boolean isLockImage;

    public VideoLockwindowView(Context context) {
        this(context, null);
    }

    private HideLockBtnListener listener;

    public void setListener(HideLockBtnListener listener) {
        this.listener = listener;
    }

    public VideoLockwindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_lockwindow, null);
        addView(view);
        ButterKnife.bind(this);

        // 设置锁屏事件
        ivLockwindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLockImage) {// 先前未锁屏
                    ivLockwindow.setImageResource(R.drawable.lockwindow);
                    isLockImage = true;
                    rlEmptytouch.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.locked();
                    }
                } else {
                    ivLockwindow.setImageResource(R.drawable.unlockwindow);
                    isLockImage = false;
                    rlEmptytouch.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.unLocked();
                    }
                }
            }
        });
        // Reachable only while rlEmptytouch is visible, that is, while locked. A visible button is
        // hidden at once and any pending fade is cancelled. A hidden button is shown and set to
        // fade after 3000 ms, with the old message removed first so only the latest tap's timer
        // runs.
        rlEmptytouch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivLockwindow.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(FADE_OUT);
                    hideLockbtn();
                    if (listener != null) {
                        listener.afterLockBtnHide();
                    }
                } else {
                    showLockbtn();
                    mHandler.removeMessages(FADE_OUT);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 3000);
                }
            }
        });
    }

    /**
     * Message code for the delayed hide. removeMessages uses it to cancel a hide that is still
     * pending.
     */
    private static final int FADE_OUT = 5;

    public void hideLockbtn() {
        ivLockwindow.setVisibility(View.GONE);
    }

    /**
     * With needReset the view also returns to the unlocked state, but it does not call
     * listener.unLocked.
     */
    public void hideLockbtn(boolean needReset) {
        hideLockbtn();
        if (needReset) {
            ivLockwindow.setImageResource(R.drawable.unlockwindow);
            isLockImage = false;
            rlEmptytouch.setVisibility(View.GONE);
        }
    }

    /**
     * For example, showLockbtn(2000) shows the button and replaces any pending hide with one 2000
     * ms later.
     */
    public void showLockbtn(long delayMillis) {
        showLockbtn();
        mHandler.removeMessages(FADE_OUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), delayMillis);
    }

    public void showLockbtn() {
        ivLockwindow.setVisibility(View.VISIBLE);
    }


    /**
     * Although it is declared below the constructor, this initializer runs before the constructor
     * body, so the click listeners always see a handler. The no-argument Handler uses the
     * constructing thread's Looper, and handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FADE_OUT) {
                hideLockbtn();
                if (listener != null) {
                    listener.afterLockBtnHide();
                }
            }
        }
    };

    public interface HideLockBtnListener {
        void afterLockBtnHide();

        void locked();

        void unLocked();
    }
}
