/*
 * A loading Dialog that spins an image with the rotate_loading animation and shows optional text.
 * The views and animation are built in onCreate, so setDialogText only has an effect if called
 * before the first show. show starts the animation only after super.show has created those views.
 */
package com.privebex.huajianghu.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;

public class DialogLoading extends Dialog {
	private Animation loadAnim;
	private ImageView loadImage;
	private String showText;

	public DialogLoading(Context context, int theme) {
		super(context, theme);
	}

	public DialogLoading(Context context) {
		super(context);
	}

	protected DialogLoading(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void cancel() {
		super.cancel();
		// loadAnim is null until onCreate has run, so cancelling before the first show skips the
		// stop.
		if (null != loadAnim) {
			loadAnim.cancel();
		}
	}
	@Override
	public void dismiss() {
		// Exceptions thrown while dismissing are printed and swallowed, so callers need not guard
		// the call.
		try{
			super.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loading);
		loadImage = (ImageView) findViewById(R.id.dialog_img);
		loadAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_loading);
		TextView t = (TextView) findViewById(R.id.dialog_txt);
		if (null != showText) {
			t.setText(showText);
		}
	}

	public void setDialogText(String t) {
		this.showText = t;
	}

	@Override
	public void show() {
		super.show();
		loadImage.startAnimation(loadAnim);
	}
}
