/*
 * A VideoView that ignores the measure specs from its parent and always measures to w by h. When
 * either value is zero, it falls back to the full screen size.
 */
package com.privebex.huajianghu.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.privebex.huajianghu.utils.ScreenHelper;

public class Mvideo extends VideoView {
    private int w, h;
    private Activity context;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public Mvideo(Context context) {
        super(context);
        this.context = (Activity) context;
    }

    public Mvideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
    }

    public Mvideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If only one side is set, both sides are replaced. For example, setW(800) with h at 0
        // gives screen width by screen height. Those values then stay in w and h for later
        // measures.
        if (w == 0||h==0) {
            w = ScreenHelper.getScreenWidth(context);
            h = ScreenHelper.getScreenHeight(context);
        }
        setMeasuredDimension(w, h);
    }
}
