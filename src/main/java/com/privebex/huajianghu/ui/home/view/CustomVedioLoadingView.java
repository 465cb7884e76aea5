/*
 * Loading indicator with a settable tip text. Both constructors inflate the same layout as a
 * full-size child. show, hide and isShowing work only on this view's visibility.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/***
 * 加载视频loadingview
 */
public class CustomVedioLoadingView extends LinearLayout {
    TextView tipssss;

    public CustomVedioLoadingView(Context context) {
        super(context);
        addView(context);

    }

    public CustomVedioLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(context);

    }


    /**
     * Overloads ViewGroup.addView with a Context parameter. Inside it, the inherited addView
     * attaches the inflated layout, and the tip text view is kept for setTips.
     */
    private void addView(Context context) {
        LinearLayout bean = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vedio_layout_loading,
                                                                                null);
        addView(bean, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipssss = (TextView) bean.findViewById(R.id.tipssss);
    }


    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {

        setVisibility(VISIBLE);

    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setTips(String tv_tips) {
        tipssss.setText(tv_tips);
    }

}
