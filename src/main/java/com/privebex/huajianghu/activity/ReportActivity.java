/*
 * Lets a signed-in user report a post, "美秀" or "圈子" item by another user, and sends the report to
 * the server. onCreate reads the target's details from the Intent extras built by startInstance,
 * initView binds the views and picks the source label, and initData fills in the preview. The six
 * reason rows work as single choice and store the chosen label in report_type. The submit button
 * checks the reason, content and contact in that order, then posts them with an MD5 token built
 * from the user's credentials and reacts to the returned status.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.BitmapHelp;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;

import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

	private TextView mBtnBack;
	private XLUser mUser;
	private ImageView tiezithum_report;
	private String imageUrl;
	private EditText et_report_above;
	private EditText et_report_bottom;
	private TextView tiezicontent_report;
	private TextView tv_item_yt_name_head;
	private TextView tv_item_yt_name_content_report;
	private String userName;
	private String dateTime;
	private String contentText;
	public BitmapUtils bitmapUtils;
	private String fromUid;
	private String id;
	/**
	 * An empty string means no reason has been picked yet; the submit branch refuses to send until
	 * one of the six reason rows sets it.
	 */
	private String report_type = "";
	/**
	 * Replaced by each showProgressDialog call; closeProgressDialog only dismisses the most recent
	 * one and is null-checked for the case where none was shown.
	 */
	private ProgressDialog mpDialog;
	private Button bt_report_bottom;
	private TextView tv_item_yt_date_report;
	private String source_type;
	private TextView tv_style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = UserHelper.readUserInfo();
		// Both the GuID and the icon URL must be non-empty; otherwise no layout is set and the
		// screen closes straight away with a toast.
		if (!TextUtils.isEmpty(mUser.getGuID())
				&& !TextUtils.isEmpty(mUser.getIconUrl())) {
			setContentView(R.layout.activity_report);
			imageUrl = getIntent().getStringExtra("imageUrl");
			userName = getIntent().getStringExtra("userName");
			contentText = getIntent().getStringExtra("contentText");
			dateTime = getIntent().getStringExtra("dateTime");
			fromUid = getIntent().getStringExtra("fromUid");
			id = getIntent().getStringExtra("id");
			// source_type must be read before initView, which picks the label text from it.
			source_type = getIntent().getStringExtra("source_type");
			// initView has to run before initData because initData writes into the views that
			// initView looks up.
			initView();
			initData();
		} else {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initData() {
		// imageUrl is null when startInstance was given an empty URL, so the thumbnail is hidden
		// instead of showing the placeholder drawable.
		if (!TextUtils.isEmpty(imageUrl)) {
			tiezithum_report.setVisibility(View.VISIBLE);
			PicassoHelper.load(this, imageUrl,
					tiezithum_report, R.drawable.default_auto_icon);
		} else {
			tiezithum_report.setVisibility(View.GONE);
		}
		tv_item_yt_name_head.setText(userName);
		tv_item_yt_name_content_report.setText(userName);
		if (!TextUtils.isEmpty(contentText)) {
			tiezicontent_report.setText(contentText);
			tiezicontent_report.setVisibility(View.VISIBLE);
		} else {
			tiezicontent_report.setVisibility(View.GONE);
		}
		tv_item_yt_date_report.setText(DatetimeUtil.getShowTime(dateTime));

	}

	private LinearLayout ll_report_laji;
	private LinearLayout ll_report_bushi;
	private LinearLayout ll_report_renshen;
	private LinearLayout ll_report_weifa;
	private LinearLayout ll_report_yinhui;
	private LinearLayout ll_report_qita;
	private void initView() {
		et_report_above = (EditText) findViewById(R.id.et_report_above);
		
		tv_style = (TextView) findViewById(R.id.tv_style);
		// "1", "2" and "3" pick the suffix shown after the user name; any other value leaves
		// tv_style with whatever text the layout gives it.
		if(source_type.equals("1")){//帖子
			tv_style.setText(" 的帖子");
		}else if(source_type.equals("2")){//美秀
			tv_style.setText(" 的美秀");
		}else if(source_type.equals("3")){//圈子
			tv_style.setText(" 的圈子");
		}
		et_report_bottom = (EditText) findViewById(R.id.et_report_bottom);
		bt_report_bottom = (Button) findViewById(R.id.bt_report_bottom);
		bt_report_bottom.setOnClickListener(this);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		
		tiezithum_report = (ImageView) findViewById(R.id.tiezithum_report);
		tv_item_yt_name_head = (TextView) findViewById(R.id.tv_item_yt_name_head);
		tv_item_yt_name_content_report = (TextView) findViewById(R.id.tv_item_yt_name_content_report);
		tv_item_yt_name_head.setOnClickListener(this);
		tv_item_yt_name_content_report.setOnClickListener(this);
		tiezicontent_report = (TextView) findViewById(R.id.tiezicontent_report);
		tv_item_yt_date_report = (TextView) findViewById(R.id.tv_item_yt_date_report);
		ll_report_laji = (LinearLayout) findViewById(R.id.ll_report_laji);
		ll_report_bushi = (LinearLayout) findViewById(R.id.ll_report_bushi);
		ll_report_renshen = (LinearLayout) findViewById(R.id.ll_report_renshen);
		ll_report_weifa = (LinearLayout) findViewById(R.id.ll_report_weifa);
		ll_report_yinhui = (LinearLayout) findViewById(R.id.ll_report_yinhui);
		ll_report_qita = (LinearLayout) findViewById(R.id.ll_report_qita);
		
		ll_report_laji.setOnClickListener(this);
		ll_report_bushi.setOnClickListener(this);
		ll_report_renshen.setOnClickListener(this);
		ll_report_weifa.setOnClickListener(this);
		ll_report_yinhui.setOnClickListener(this);
		ll_report_qita.setOnClickListener(this);
		// Thumbnails in initData are loaded through PicassoHelper, not through this BitmapUtils
		// instance.
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
	}

	private void showProgressDialog(String message) {
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(message);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	private void closeProgressDialog() {
		if (mpDialog != null) {
			mpDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_back:
			onBackPressed();
			break;
		//点击用户头像昵称可进入用户详情页
		case R.id.tv_item_yt_name_head:
		case R.id.tv_item_yt_name_content_report:
			// Both the header name and the name on the quoted item open the profile of fromUid.
			HisDetailActivity.startInstance(this, fromUid, userName);
			break;
		//点击垃圾营销
		case R.id.ll_report_laji:
			// Each reason case selects its own row and clears the other five, so only one row
			// looks selected and report_type holds that row's label. The label is sent as is and
			// is also hashed into the token, so adding a row means updating every case.
			ll_report_laji.setSelected(true);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type = "垃圾营销";
			break;
		case R.id.ll_report_bushi:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(true);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type = "不实信息";
			break;
		case R.id.ll_report_renshen:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(true);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type = "人身攻击我";
			break;
		case R.id.ll_report_weifa:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(true);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type = "违法信息";
			break;
		case R.id.ll_report_yinhui:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(true);
			ll_report_qita.setSelected(false);
			report_type = "淫秽色情";
			break;
		case R.id.ll_report_qita:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(true);
			report_type = "其他";
			break;
		case R.id.bt_report_bottom:
			// Checks stop at the first failure in this order: reason, then content, then contact,
			// with one toast each; nothing is sent until all three pass.
			if(report_type.equals("")){
				Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
				break;
			}
			final String reportContent = et_report_above.getText().toString()
					.trim();
			if (reportContent == null || reportContent.equals("")) {
				Toast.makeText(this, "举报内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			final String emailAddres = et_report_bottom.getText().toString()
					.trim();
			if (emailAddres == null || emailAddres.equals("")) {
				Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Non-cancelable, so the user cannot tap submit again until onFinish or onFailure
			// closes it.
			showProgressDialog("正在加载。。。");
			AsyncHttp http = new AsyncHttp();
			// Twenty seconds, given in milliseconds.
			http.setTimeout(20000);
			RequestParams params = new RequestParams();
			//版本号
			String ver = FileUtils.getCurrentVersionCode() + "";
			String guid = mUser.getGuID();
			String security = mUser.getSecurity();
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String serial_number = FileUtils.getDeviceID(this);
			
			String community_uid = fromUid;
			String community_id = id;
			
			// The signature joins seven fields with "&" in a fixed order. For example, id "12",
			// uid "34", reason "其他", time "1700000000", guid "g", serial "s" and security "k" give
			// "12&34&其他&1700000000&g&s&k", which is then MD5-hashed.
			String str = FileUtils
					.getMD5Str(community_id
							+ "&"
							+ community_uid
							+ "&"
							+ report_type + "&"
							+ datetime
							+ "&"
							+ guid
							+ "&"
							+ serial_number
							+ "&"
							+ security);
			// The token is a second MD5 over the first hash plus a fixed suffix. Changing the
			// field order, the separator or the suffix changes every token.
			String token = FileUtils
					.getMD5Str(str
							+ "&TOKEN_SALT_PLACEHOLDER");
			// The content, the contact, source_type and ver are sent but are not part of the
			// hashed string, so only the seven signed fields affect the token.
			params.put("community_id", community_id);
			params.put("community_uid", community_uid);
			params.put("report_type",report_type);
			params.put("content", reportContent);
			params.put("contact", emailAddres);
			params.put("guid", guid);
			params.put("serial_number", serial_number);
			params.put("security",security);
			params.put("source_type",source_type);
			params.put("datetime", datetime);
			params.put("token", token);
			params.put("ver", ver);
			http.post("https://community.service.example/report/add_report",
					params, new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable throwable) {
							super.onFailure(throwable);
							// Closes the dialog here as well as in onFinish; the failure toast is
							// the only feedback for a network error.
							closeProgressDialog();
							Toast.makeText(ReportActivity.this, "举报失败，请检查网络",
									Toast.LENGTH_SHORT).show();
						}

						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							closeProgressDialog();
						}

						@Override
						public void onSuccess(String fromJson) {
							super.onSuccess(fromJson);
							// An empty body, or JSON without "status", shows nothing; only the
							// dialog is closed, in onFinish.
							boolean isEmpty = TextUtils.isEmpty(fromJson);
							try {
								if (!isEmpty) {
									JSONObject jsonObject = new JSONObject(
											fromJson);
									if (jsonObject.has("status")) {
										String status = jsonObject.getString("status");
										// Status "1" means success. The server's message is shown
										// and the screen closes.
										if ("1".equals(status)) {
											String message = jsonObject.optString("message");
											Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
											closeProgressDialog();
											ReportActivity.this.finish();
										} else if ("-4".equals(status)) {
											String message = jsonObject.optString("message");
					    					Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
										} else if("-5".equals(status)) {
											String message = jsonObject.optString("message");
					    					Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
										} else if (status.equals("-11")) {
											String message = jsonObject.optString("message");
											if(!TextUtils.isEmpty(message)) {
												Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(ReportActivity.this, "登录已失效，需要重新登录！", Toast.LENGTH_SHORT).show();
											}

											Intent intent = new Intent(
													ReportActivity.this,
													LoginActivity.class);
											startActivity(intent);
											ReportActivity.this.finish();
											UserHelper.clear(ReportActivity.this);
											return;
										}
									}
								}
							} catch (Exception e) {
								// Malformed JSON is only printed to the log; the user gets no
								// toast.
								e.printStackTrace();
							}

						}
					});
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds the Intent that onCreate reads. imageUrl is added only when non-empty; the other
	 * extras are put as given, even when null.
	 */
	public static void startInstance(Activity context, String imageUrl,
			String userName, String contentText, String dateTime, String fromUid, String id, String source_type) {

		final Intent intent = new Intent(context, ReportActivity.class);
		if (!TextUtils.isEmpty(imageUrl)) {
			intent.putExtra("imageUrl", imageUrl);
		}
		intent.putExtra("userName", userName);
		intent.putExtra("contentText", contentText);
		intent.putExtra("dateTime", dateTime);
		intent.putExtra("fromUid", fromUid);
		intent.putExtra("id", id);
		intent.putExtra("source_type",source_type);
		context.startActivity(intent);
	}

}
