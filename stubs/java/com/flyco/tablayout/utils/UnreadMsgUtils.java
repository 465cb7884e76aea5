package com.flyco.tablayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

/**
 * Stand-in for FlycoTabLayout's UnreadMsgUtils, which no registry serves: shows a MsgView as a
 * dot or a count, or sizes it.
 */
public class UnreadMsgUtils {

	/** num &lt;= 0 shows a plain dot; a count above 99 shows "99+". */
	public static void show(MsgView msgView, int num) {
		if (msgView == null) {
			return;
		}
		float density = msgView.getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams lp = msgView.getLayoutParams();
		msgView.setVisibility(View.VISIBLE);
		if (num <= 0) {
			msgView.setText("");
			msgView.setPadding(0, 0, 0, 0);
			lp.width = lp.height = (int) (5 * density);
		} else {
			int pad = (int) (4 * density);
			msgView.setText(num > 99 ? "99+" : String.valueOf(num));
			msgView.setPadding(pad, 0, pad, 0);
			lp.height = (int) (18 * density);
			lp.width = num < 10 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		msgView.setLayoutParams(lp);
	}

	public static void setSize(MsgView msgView, int size) {
		if (msgView == null) {
			return;
		}
		ViewGroup.LayoutParams lp = msgView.getLayoutParams();
		lp.width = size;
		lp.height = size;
		msgView.setLayoutParams(lp);
	}
}
