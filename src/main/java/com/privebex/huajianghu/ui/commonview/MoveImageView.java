/*
 * Makes a circular image draggable as a floating window: each touch turns screen coordinates into
 * a window position and passes it to a FloatViewLister, which moves the window while dragging and,
 * on release, moves it to the left or right screen edge. A gesture counts as a click only while it
 * stays within 5 px of where it started, and isClickTag() reports that. Touch positions are
 * measured from the top of the visible display frame so they match window coordinates.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privebex.huajianghu.utils.ScreenHelper;

public class MoveImageView extends CircleImageView {
    private FloatViewLister listener;
    private float mRawX,mRawY;
    private float mDownRawy;
    private float mDownRawx;
    /**
     * Touch offset inside this view at ACTION_DOWN, subtracted from every position so the same
     * point of the view stays under the finger.
     */
    private float mStartX,mStartY;
    private Activity activity;
    private boolean misClickTag = true;

    public MoveImageView(Context context) {
        super(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity)context;
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity)context;
    }

    public void setFloatViewParamsListener(FloatViewLister listener){
        this.listener = listener;
    }

    public boolean isClickTag() {
        return misClickTag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect outRect = new Rect();
        this.getWindowVisibleDisplayFrame(outRect);
        int titleHeight = outRect.top;
        mRawX = event.getRawX();
        mRawY = event.getRawY() - titleHeight;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.misClickTag = true;
                mStartX = event.getX();
                mStartY = event.getY();
                mDownRawx = mRawX;
                mDownRawy = mRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                if(listener != null){
                    // Once the finger strays more than 5 px on either axis, the gesture stops
                    // being a click; only the next ACTION_DOWN resets it.
                    if(Math.abs(mRawX - mDownRawx)>5 || Math.abs(mRawY-mDownRawy)>5){
                        misClickTag = false;
                    }
                    int paramX = (int) (mRawX - mStartX - this.getX());
                    int paramY = (int) (mRawY - mStartY - this.getY());
                    this.listener.updateWindowPosition(paramX,paramY);
                }
                break;
            case    MotionEvent.ACTION_UP:
                if(listener != null){
                    if(Math.abs(mRawX - mDownRawx)>5
                            || Math.abs(mRawY - mDownRawy) >5){
                        misClickTag = false;
                    }
                    int paramX,paramY;
                    int winWidth = ScreenHelper.getScreenWidth(activity);
                    // snap to the nearer screen edge
                    float paramwidth = mRawX - mStartX +((View)this.getParent()).getWidth()/2.0f;
                    // Compares the parent's horizontal centre with the screen's centre: with a
                    // 1080 px screen, a 200 px parent, raw x 400 and offset 50, the centre is 400
                    // - 50 + 100 = 450 < 540, so x = 0, the left edge.
                    if(winWidth/2.0f > paramwidth){
                        paramX = 0;
                    }else{
                        paramX = winWidth - ((View)this.getParent()).getWidth();
                    }
                    paramY = (int)(mRawY-mStartY - this.getY());
                    this.listener.updateWindowPositionToside(paramX,paramY);
                }
                break;

        }
        // Passing the event on keeps the view's normal click handling after the position updates.
        return super.onTouchEvent(event);
    }


    public interface FloatViewLister{
        void updateWindowPosition(int x, int y);
        void updateWindowPositionToside(int x, int y);
    }
}
