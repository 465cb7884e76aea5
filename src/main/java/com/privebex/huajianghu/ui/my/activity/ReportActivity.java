/*
 * Screen for reporting a post, show or circle. onCreate first reads the cached user from SpCache;
 * if the user has no guid or no large avatar, it shows a toast and finishes. Otherwise it reads
 * the intent extras written by startInstance, finds the views in initView and fills them in
 * initData. The user picks one of six category rows, which sets report_type, then types the report
 * text and a contact. The submit button checks these in order, shows a progress dialog and calls
 * MyBusiness.Report. On success it shows the server's message and closes. On failure it shows a
 * message only for some codes, and for -11 it sends the user to login and clears the cached user.
 */
package com.privebex.huajianghu.ui.my.activity;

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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

/**
 * 
 * @TODO 举报界面
 *
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser=SpCache.getUserInfo();
		// Both the guid and the large avatar must be non-empty; if either is empty, the screen
		// finishes before any layout is inflated, so no view fields are ever set.
		if(TextUtils.isEmpty(mUser.getGuid())||TextUtils.isEmpty(mUser.getAvatar_big())) {
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			setContentView(R.layout.activity_report);
			// startInstance puts imageUrl only when it is non-empty, so here it is null otherwise,
			// and initData treats null the same as empty.
			imageUrl = getIntent().getStringExtra("imageUrl");
			userName = getIntent().getStringExtra("userName");
			contentText = getIntent().getStringExtra("contentText");
			dateTime = getIntent().getStringExtra("dateTime");
			fromUid= getIntent().getStringExtra("fromUid");
			id= getIntent().getStringExtra("id");
			source_type= getIntent().getStringExtra("source_type");
			business = new MyBusiness();
			// initView must run before initData, because initData writes into the views that
			// initView looks up.
			initView();
			initData();
		}
	}
	protected void onResume() {
		 
			super.onResume();
		 
	}
	 
	protected void onPause() {
		 
		super.onPause();
	 
	}
	private TextView mBtnBack;
	private TextView tv_item_yt_name_head,tv_item_yt_name_content_report,tv_item_yt_date_report,tv_style;
	private ImageView tiezithum_report;
	private TextView tiezicontent_report;
	private EditText et_report_above,et_report_bottom;
	private Button bt_report_bottom;
	private LinearLayout ll_report_laji,ll_report_bushi,ll_report_renshen,ll_report_weifa,ll_report_yinhui,ll_report_qita;
	
	/**
	 * Set once in onCreate from the launching intent and used both for display and for the report
	 * request.
	 */
	private String imageUrl,userName,contentText,dateTime,fromUid,id,source_type;
	private MyBusiness business;
	private ProgressDialog mpDialog;
	private XLUser mUser;
	
	private void initData() {
		// The thumbnail is shown only when an image URL was passed; otherwise it is GONE, so it
		// takes no space in the layout.
		if (!TextUtils.isEmpty(imageUrl)) {
			tiezithum_report.setVisibility(View.VISIBLE);
			PicassoHelper.load(this, imageUrl, tiezithum_report,
					R.drawable.default_auto_icon);
		} else {
			tiezithum_report.setVisibility(View.GONE);
		}

		// The same reported user name fills both the header and the content line.
		tv_item_yt_name_head.setText(userName);
		tv_item_yt_name_content_report.setText(userName);
		if (!TextUtils.isEmpty(contentText)) {
			tiezicontent_report.setText(contentText);
			tiezicontent_report.setVisibility(View.VISIBLE);
		} else {
			tiezicontent_report.setVisibility(View.GONE);
		}
		// dateTime is passed to DatetimeUtil.getShowTime in its raw form and only formatted for
		// display.
		tv_item_yt_date_report.setText(DatetimeUtil.getShowTime(dateTime));
	}

	private void initView() {
		et_report_above=(EditText)findViewById(R.id.et_report_above);
		tv_style=(TextView)findViewById(R.id.tv_style);
		// Maps source_type to a label: "1" is a post, "2" a show, "3" a circle. Any other value
		// leaves the layout's text unchanged. source_type must be present in the intent, because
		// equals is called on it.
		if(source_type.equals("1")){
			tv_style.setText(" 的帖子");
		}else if(source_type.equals("2")){
			tv_style.setText(" 的美秀");
		}else if(source_type.equals("3")){
			tv_style.setText(" 的圈子");
		}
		et_report_bottom=(EditText)findViewById(R.id.et_report_bottom);
	    bt_report_bottom=(Button)findViewById(R.id.bt_report_bottom);
	    bt_report_bottom.setOnClickListener(this);
		 
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		tiezithum_report = (ImageView)findViewById(R.id.tiezithum_report);
		
		tv_item_yt_name_head = (TextView) findViewById(R.id.tv_item_yt_name_head);
		tv_item_yt_name_content_report=(TextView) findViewById(R.id.tv_item_yt_name_content_report);
		// Tapping either name opens the reported user's detail page for fromUid.
		tv_item_yt_name_head.setOnClickListener(this);
		tv_item_yt_name_content_report.setOnClickListener(this);
		
		tiezicontent_report = (TextView) findViewById(R.id.tiezicontent_report);
		tv_item_yt_date_report = (TextView) findViewById(R.id.tv_item_yt_date_report);
		
		ll_report_laji= (LinearLayout) findViewById(R.id.ll_report_laji);
		ll_report_bushi= (LinearLayout) findViewById(R.id.ll_report_bushi);
		ll_report_renshen= (LinearLayout) findViewById(R.id.ll_report_renshen);
		ll_report_weifa= (LinearLayout) findViewById(R.id.ll_report_weifa);
		ll_report_yinhui= (LinearLayout) findViewById(R.id.ll_report_yinhui);
		ll_report_qita= (LinearLayout) findViewById(R.id.ll_report_qita);
		ll_report_laji.setOnClickListener(this);
		ll_report_bushi.setOnClickListener(this);
		ll_report_renshen.setOnClickListener(this);
		ll_report_weifa.setOnClickListener(this);
		ll_report_yinhui.setOnClickListener(this);
		ll_report_qita.setOnClickListener(this);
		
		
	}
	
	/**
	 * Each call makes a new dialog and replaces mpDialog. The dialog cannot be cancelled, so it
	 * stays up until a response callback closes it.
	 */
	private void showProgressDialog(String msg) {
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	private void closeProgressDialog() {
		// The null check covers a close that happens before any dialog was ever shown.
		if (null != mpDialog) {
			mpDialog.dismiss();
		}
	}

	/**
	 * Holds the label of the chosen category; the empty string means nothing is chosen yet, and
	 * that blocks submission.
	 */
	private String report_type="";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_item_yt_name_content_report:
		case R.id.tv_item_yt_name_head:
			HisDetailActivity.startInstance(this, fromUid);
			break;
		// Each category case selects its own row and clears the other five, so the rows act as a
		// single choice and the last tap wins. For example, tapping 垃圾营销 and then 其他 leaves
		// report_type as "其他".
		case R.id.ll_report_laji:
			ll_report_laji.setSelected(true);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type="垃圾营销";
			break;
		case R.id.ll_report_bushi:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(true);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type="不实信息";
			break;
		case R.id.ll_report_renshen:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(true);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type="人身攻击我";
			break;
		case R.id.ll_report_weifa:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(true);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(false);
			report_type="违法信息";
			break;
		case R.id.ll_report_yinhui:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(true);
			ll_report_qita.setSelected(false);
			report_type="淫秽色情";
			break;
		case R.id.ll_report_qita:
			ll_report_laji.setSelected(false);
			ll_report_bushi.setSelected(false);
			ll_report_renshen.setSelected(false);
			ll_report_weifa.setSelected(false);
			ll_report_yinhui.setSelected(false);
			ll_report_qita.setSelected(true);
			report_type="其他";
			break;
		case R.id.bt_report_bottom:
			// Checks run in a fixed order: category, then report text, then contact. The first one
			// that fails shows a toast and returns before any request is sent.
			if(report_type.equals("")){
				Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
				return;
			}
			String reportContent = et_report_above.getText().toString().trim();
			// Because of trim, input made only of spaces counts as empty.
			if(reportContent==null||reportContent.equals("")){
				Toast.makeText(this, "举报内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			String contactType = et_report_bottom.getText().toString().trim();
			if(contactType==null||contactType.equals("")){
				Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is shown before the request, and both callbacks close it.
			showProgressDialog("正在加载。。。");
			// Sends the content id, the reported user's id, the category label, the report text,
			// the contact and the source type.
			business.Report(id, fromUid, report_type, reportContent, contactType, source_type, new ResponseHandler() {
				
				@Override
				public void onSuccess(Object obj) {
					BaseResponse response = (BaseResponse) obj;
					Toast.makeText(ReportActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					closeProgressDialog();
					// Finishing after the toast returns the user to the screen they came from.
					finish();
				}
				@Override
				public void onFailure(Throwable error, String msg, long code) {
					closeProgressDialog();
					// Only codes -4, -5 and -11 show a message. For any other code the dialog
					// closes with no message and the form stays filled in for another try.
					if (code == -4) {
						Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else if (code == -5) {
						Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else if (code == -11) {// 登录状态失效
						// Uses the server's message when there is one and falls back to a fixed
						// text.
						if(!TextUtils.isEmpty(msg)){
							Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(ReportActivity.this, "登录已失效，需要重新登录！", Toast.LENGTH_SHORT).show();
						}
						// Opens login and closes this screen, then removes the cached user so the
						// old session is not reused.
						LoginActivity.startInstance(ReportActivity.this);
						finish();
						SpCache.clearUser();
					}
				}
			});
			break;
		default:
			break;
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
     * 跳转
     *
     * @param activity    启动Activity
     * @param imageUrl    帖子图片路径
     * @param userName    用户名字
     * @param contentText   帖子内容
     * @param dateTime       发布时间
     */
    public static void startInstance(Activity activity, String imageUrl,
                                     String userName, String contentText, String dateTime, String fromUid,
                                     String id,String source_type) {
    	// imageUrl is added only when non-empty; the other extras are always put, even when they
    	// are null.
    	Intent intent = new Intent(activity, ReportActivity.class);
         if (!TextUtils.isEmpty(imageUrl)) {
             intent.putExtra("imageUrl", imageUrl);
         }
         intent.putExtra("userName", userName);
         intent.putExtra("contentText", contentText);
         intent.putExtra("dateTime", dateTime);
         intent.putExtra("fromUid", fromUid);
         intent.putExtra("id", id);
         intent.putExtra("source_type", source_type);

         activity.startActivity(intent);
    }
}
