/*
 * A LinearLayout that inflates the video loading layout into itself, filling its whole area. It
 * keeps the tips TextView for setTips and shows or hides itself by visibility.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;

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

	private void addView(Context context) {
		LayoutInflater lif = LayoutInflater.from(context);
		LinearLayout loadView = (LinearLayout) lif.inflate(
				R.layout.vedio_layout_loading, null);
		addView(loadView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tipssss = (TextView) loadView.findViewById(R.id.tipssss);
	}

	/**
	 * Only VISIBLE counts as showing, so INVISIBLE also reports false.
	 */
	public boolean isShowing() {
		if (getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	public void setTips(String tips) {
		tipssss.setText(tips);
	}
}
