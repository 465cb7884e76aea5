/*
 * Full-size loading overlay that inflates a layout holding an ImageView whose drawable is an
 * AnimationDrawable, and switches its own visibility together with that animation. show() paints
 * an opaque white background and showWidthNoBackground() a transparent one; hide() sets GONE and
 * stops the animation.
 */
package com.privebex.huajianghu.newworkspace.ui.commonview;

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
        this(context,null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(context);
    }

    private void addView(Context context){
        LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_loading,null);
        addView(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // findViewById searches the child just added, so layout_loading must hold this id, and the
        // image's drawable must be an AnimationDrawable for the cast.
        ImageView progressImageView = (ImageView) findViewById(R.id.myloading_image_id);
        animationDrawable = (AnimationDrawable)progressImageView.getDrawable();
    }

    public boolean isShowing(){
        // INVISIBLE counts as not showing; only VISIBLE returns true.
        return getVisibility() == VISIBLE;
    }

    public void show(){
        // argb(255, 255, 255, 255) is opaque white, so the content beneath is hidden.
        setBackgroundColor(Color.argb(255, 255, 255, 255));
        setVisibility(VISIBLE);
        animationDrawable.start();
    }

    public void showWidthNoBackground(){
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(VISIBLE);
        animationDrawable.start();
    }

    public void hide(){
        setVisibility(GONE);
        animationDrawable.stop();
    }
}
