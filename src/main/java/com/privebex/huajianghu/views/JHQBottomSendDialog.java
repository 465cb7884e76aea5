/*
 * A bottom-anchored comment input dialog that passes the trimmed text to
 * SendDialogClickListener.onSendClicked. onCreate pins the window to the bottom at the width from
 * ScreenHelper.getScreenWidth, and disables the send button until afterTextChanged sees non-blank
 * text. It also raises the soft keyboard. Both the send button and the Done key run dosend, which
 * dismisses the dialog after sending.
 */
package com.privebex.huajianghu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.utils.ScreenHelper;

public class JHQBottomSendDialog extends Dialog implements
		TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {

	private EditText responseYPLBottom;
	private Button responseSend;
	private SendDialogClickListener mListener;
	private String mHintText;
	private Context mContext;

	// 评论时的弹出框
	public JHQBottomSendDialog(Context context, String hinttext,
			SendDialogClickListener listener) {
		super(context, R.style.dialogcommentbottom);
		mContext = context;
		mHintText = hinttext;
		mListener = listener;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		window.setContentView(R.layout.response_pinglun_bottom);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		// The context is cast to Activity, so this dialog must be built with an Activity context.
		params.width = ScreenHelper.getScreenWidth((Activity) mContext);
		window.setAttributes(params);

		responseYPLBottom = (EditText) window
				.findViewById(R.id.et_pinglun_bottom);
		responseYPLBottom.addTextChangedListener(this);
		if (mHintText != null) {
			// The hint is the given text prefixed with @, so a hint of abc shows @abc.
			responseYPLBottom.setHint("@" + mHintText);
		}

		responseYPLBottom.setTextColor(Color.BLACK);
		responseYPLBottom.requestFocus();
		responseYPLBottom.setFocusableInTouchMode(true);
		responseSend = (Button) window.findViewById(R.id.btn_sure_send_bottom);
		responseSend.setEnabled(false);
		responseYPLBottom.setOnEditorActionListener(this);
		responseSend.setOnClickListener(this);
		// The keyboard toggle is posted so it runs after this setup pass, once the focused
		// EditText is in the window.
		responseYPLBottom.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.et_pinglun_bottom
				&& actionId == EditorInfo.IME_ACTION_DONE) {
			dosend();
		}
		// Returning true consumes every editor action, not only Done.
		return true;
	}

	public void clear() {
		// Exceptions are swallowed, so calling clear before onCreate, while the EditText is still
		// null, does nothing.
		try {
			responseYPLBottom.setText("");
			responseYPLBottom.clearFocus();
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		dosend();
	}

	public void dosend() {
		// Without a listener nothing is checked or sent, and the dialog simply dismisses. With
		// one, blank text shows a toast and keeps the dialog open.
		if (mListener != null) {
			String sendtext = responseYPLBottom.getText().toString().trim();
			if (TextUtils.isEmpty(sendtext)) {
				Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				mListener.onSendClicked(sendtext);

			}
		}
		this.dismiss();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text keeps the button disabled, matching the trim in dosend.
		if (!TextUtils.isEmpty(responseYPLBottom.getText().toString().trim())) {
			responseSend.setEnabled(true);
		} else {
			responseSend.setEnabled(false);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
