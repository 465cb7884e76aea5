/*
 * Edits the "jianghuxuanyan" text received in the starting intent and, when the send button is
 * pressed, returns the edited text under the same key with result code 1. Leaving with the back
 * button sets no result.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

public class XuanYanActivity extends BaseActivity implements View.OnClickListener {
	private TextView btn_back, tv_toptittle, btn_fasong;
	private EditText et_xuanyan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanyan);
		String oldxuanyan = this.getIntent().getStringExtra("jianghuxuanyan");
		tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_fasong = (TextView) findViewById(R.id.btn_fasong);
		btn_fasong.setOnClickListener(this);
		tv_toptittle.setText("江湖宣言");
		btn_back.setOnClickListener(this);
		et_xuanyan = (EditText) findViewById(R.id.et_xuanyan);
		et_xuanyan.setText(oldxuanyan);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_fasong:
			// The incoming intent is reused as the result, so its other extras are returned too.
			Intent intent = this.getIntent();
			intent.putExtra("jianghuxuanyan", et_xuanyan.getText().toString());
			// setResult has to come before onBackPressed, which finishes the activity, or the
			// caller would not receive the text.
			this.setResult(1, intent);
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
