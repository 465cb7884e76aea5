/*
 * Colours or clears an Activity's status bar across API levels and sets whether its icons draw
 * dark. getStatusBarHeight supplies the size of the view painted behind the bar on KitKat.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtil {
	
	public static void setStatusBarBgColor(Activity oActivity, int bgcolor, boolean isBlackText) {
		if (oActivity == null) return;
		
		Window window = oActivity.getWindow();
		// API 21+ colours the bar directly; on API 19-20 the bar is made translucent and a
		// coloured View of status-bar height is added at the top of the decor view, with each call
		// adding another such view. Below 19 no colour is applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(bgcolor);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
			View statusBarView = new View(window.getContext());
			int statusBarHeight = getStatusBarHeight(oActivity);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			layoutParams.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(layoutParams);
			statusBarView.setBackgroundColor(bgcolor);
			decorViewGroup.addView(statusBarView);
		}
		// setSystemUiVisibility replaces the whole flag set, so this leaves only the
		// light-status-bar flag, giving dark icons; false leaves current flags unchanged.
		if (isBlackText) {
			int uiFlags = 0;
			View decorView = oActivity.getWindow().getDecorView();
			uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(uiFlags);
		}
	}
	
	public static void setStatusBarTans(Activity oActivity, boolean isWhiteText) {
		if (oActivity == null) return;
		
		Window window = oActivity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
			View statusBarView = new View(window.getContext());
			int statusBarHeight = getStatusBarHeight(oActivity);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			layoutParams.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(layoutParams);
			statusBarView.setBackgroundColor(Color.TRANSPARENT);
			decorViewGroup.addView(statusBarView);
		}
		
		// Both branches request LAYOUT_FULLSCREEN so content draws under the transparent bar; only
		// the dark-text branch adds LIGHT_STATUS_BAR, and either call replaces flags set earlier.
		if (isWhiteText)
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		else
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
	
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Activity oActivity) {
		if (oActivity == null) return 0;
		
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
		// found, and the height stays 0, as for a null activity.
		int resourceId = oActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = oActivity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
