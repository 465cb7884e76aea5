/*
 * Shows a loading indicator by inflating a layout into this LinearLayout and running its image's
 * frame animation. show and hide change the view's visibility and start or stop the animation
 * together, while isShowing checks visibility only.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privebex.huajianghu.R;

public class CustomLoadingViewMusic extends LinearLayout{
	public CustomLoadingViewMusic(Context context)
	{
		super(context);
		addView(context);
	}


	public CustomLoadingViewMusic(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		addView(context);
	}
	
	private AnimationDrawable animationDrawable;
	/**
	 * Both constructors call this, so the animation is captured once; the cast fails if the
	 * image's drawable is not an AnimationDrawable.
	 */
	private void addView(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_music, null);
        addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The search runs through this view's children, so it must come after the inflated layout
        // is added.
        ImageView progressImageView = (ImageView) findViewById(R.id.myloading_image_id);
        animationDrawable = (AnimationDrawable) progressImageView.getDrawable();
	}
	
	public boolean isShowing(){
		return this.getVisibility()==View.VISIBLE ;
	}

	public void show(){
		this.setVisibility(View.VISIBLE);
		animationDrawable.start();
		Log.d("wdy","animationDrawable.isRunning():"+animationDrawable.isRunning());
	}
	
	public void hide(){
		
		// GONE, unlike INVISIBLE, frees the space the indicator took in the parent's layout.
		this.setVisibility(View.GONE);
		animationDrawable.stop();
		Log.d("wdy","animationDrawable.isRunning():"+animationDrawable.isRunning());
	}
	
}
