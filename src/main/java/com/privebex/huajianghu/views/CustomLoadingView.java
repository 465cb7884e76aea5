/*
 * Full-size loading indicator. On construction it inflates layout_loading, adds it to fill this
 * view, and keeps the AnimationDrawable from its image. show and hide change visibility and start
 * or stop the animation together, while isShowing looks only at visibility.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privebex.huajianghu.R;

public class CustomLoadingView extends LinearLayout {
	
	private AnimationDrawable animationDrawable;


	public CustomLoadingView(Context context) {
		super(context);
		addView(context);
	}

	public CustomLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(context);
	}

	private void addView(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_loading, null);
		// The layout was inflated without a parent, so its own root layout params are not applied.
		// The size is set to fill this view here instead.
		addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView progressImageView = (ImageView) findViewById(R.id.myloading_image_id);
		// This cast throws ClassCastException unless the image's drawable is an AnimationDrawable.
		// show and hide rely on this field being set here.
		animationDrawable = (AnimationDrawable)progressImageView.getDrawable();
		
	}

	public boolean isShowing() {
		return this.getVisibility() == VISIBLE;
	}

	public void show() {
		this.setVisibility(VISIBLE);
		animationDrawable.start();
		Log.d("wdy", "animationDrawable.isRunning():"+animationDrawable.isRunning());
	}

	public void hide() {
		this.setVisibility(GONE);
		animationDrawable.stop();
		Log.d("wdy", "animationDrawable.isRunning():"+animationDrawable.isRunning());
	}
}
