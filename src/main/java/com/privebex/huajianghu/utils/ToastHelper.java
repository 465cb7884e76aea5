/*
 * Shows toasts through one shared Toast, updating its text and duration instead of making a new
 * one, so a new message replaces the visible one; null or empty text is ignored.
 */
package com.privebex.huajianghu.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.privebex.huajianghu.ui.HuajianghuApplication;

public class ToastHelper {
	private static Toast toast;

	public static void shortshow(String str) {
		show(str, Toast.LENGTH_SHORT);
	}

	public static void longshow(String str) {
		show(str, Toast.LENGTH_LONG);
	}

	private static void show(String str, int duration) {
		if (TextUtils.isEmpty(str)) return;
		if (toast == null) {
			toast = Toast.makeText(HuajianghuApplication.getContext(), str, duration);
		} else {
			toast.setText(str);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
