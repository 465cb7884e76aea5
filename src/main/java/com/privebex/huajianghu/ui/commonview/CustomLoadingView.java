/*
 * Full-size loading overlay whose visibility is switched together with a frame animation taken
 * from its inflated image. show covers the content below with opaque white, and
 * showWidthNoBackground leaves it see-through. hide both hides the view and stops the animation.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privebex.huajianghu.R;

public class CustomLoadingView extends LinearLayout {
    private AnimationDrawable animationDrawable;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(context);
    }

    private void addView(Context context) {
        // The layout is inflated with no parent and then added at MATCH_PARENT, so the overlay
        // fills this view.
        LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView imageView = (ImageView) findViewById(R.id.myloading_image_id);
        // The image's drawable in the layout must be an AnimationDrawable, otherwise construction
        // fails with a ClassCastException.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // An alpha of 255 makes the white fully opaque, so nothing underneath shows through.
        setBackgroundColor(Color.argb(255, 255, 255, 255));
        setVisibility(VISIBLE);
        animationDrawable.start();
    }

    public void showWidthNoBackground() {
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(VISIBLE);
        animationDrawable.start();
    }

    public void hide() {
        setVisibility(GONE);
        animationDrawable.stop();
    }

    /**
     * 功能：清除点击与触摸监听
     */
    public void setNoOnClick() {
        // On Android, passing null to setOnClickListener still marks the view clickable, so the
        // overlay can keep consuming taps after this call.
        this.setOnClickListener(null);
        this.setOnTouchListener(null);
    }
}
