/*
 * A Dialog that shows the response_pinglun_bottom layout. Its constructors pass the theme, cancel
 * flag and listener straight to Dialog, and the content is set only when the dialog is created.
 */
package com.privebex.huajianghu.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privebex.huajianghu.R;

public class CommentBottomDialog extends Dialog {
	public CommentBottomDialog(Context context, int theme) {
		super(context, theme);

	}

	public CommentBottomDialog(Context context) {
		super(context);

	}

	protected CommentBottomDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_pinglun_bottom);
	}
}
