/*
 * Shows another user's profile. onCreate reads the uid and nickname that startInstance put in the
 * intent and binds the views, then initData asks JianghuBusiness for the profile. On success it
 * fills the text fields and builds three horizontal rows of tappable thumbnails: favourite anime,
 * groups and talent posts. No network or a failed load shows the loadnotsuccess panel, whose click
 * reruns initData. The follow button reads the logged-in user; if there is one, it posts a signed
 * follow toggle whose reply sets the button label and posts an add or del event on EventBus. An
 * outdated-login error code clears the stored user and opens the login screen. mUid, mXLUser and
 * the list fields are shared by the load callback and the click handlers.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.DongHuaDetailActivity;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.model.Tag;
import com.privebex.huajianghu.newworkspace.model.VedioChannel421;
import com.privebex.huajianghu.newworkspace.net.response.DaBiaoQianResponse;
import com.privebex.huajianghu.newworkspace.net.response.HisDetailResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.my.activity.MyPowerActivity;
import com.privebex.huajianghu.newworkspace.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.newworkspace.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.privebex.huajianghu.views.CircleImageView;
import com.privebex.huajianghu.views.RoundedAutoHeightImageView;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HisDetailActivity extends  BaseActivity {
//business对象
	private JianghuBusiness business;
	
	/**
	 * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and null before that.
	 */
	@Bind(R.id.zuiai_container)LinearLayout zuiai_container;
	@Bind(R.id.zuiaiScrollview)HorizontalScrollView zuiaiScrollview;
	@Bind(R.id.jianghu_container)LinearLayout jianghu_container;
	@Bind(R.id.jianghuScrollview)HorizontalScrollView jianghuScrollview;
	@Bind(R.id.xiu_container)LinearLayout xiu_container;
	@Bind(R.id.xiuScrollview)HorizontalScrollView xiuScrollview;
	@Bind(R.id.tv_nickname)TextView tv_nickname;
	@Bind(R.id.tv_guanzhu)TextView tv_guanzhu;
	@Bind(R.id.tv_declare_desc)TextView tv_declare_desc;
	@Bind(R.id.tequan_count)TextView tequan_count;
	@Bind(R.id.tv_degree_name)TextView tv_degree_name;
	@Bind(R.id.iv)AutoHeightImageView iv;
	@Bind(R.id.personicon)CircleImageView personicon;
	@Bind(R.id.iv_sex)ImageView iv_sex;
	@Bind(R.id.hisxingwei)RelativeLayout hisxingwei;
	@Bind(R.id.loadingView)CustomLoadingView loadingView;

//DaBiaoQian对话框
	private Dialog dlg;
	/**
	 * Used only to load the header image and hand its result to the blur callback; Picasso loads
	 * the row thumbnails instead.
	 */
	private BitmapUtils bitmapUtils;
	//标签列表
	private List<Tag> tags;
	//最爱动画
	private List<VedioChannel421> loveMost;
	//圈子列表
	private List<Quanzi> jianghuList;
	//修列表
	private List<XuanxiuModel> xiuList;
	private XLUser mXLUser;
	@Bind(R.id.loadnotsuccess)View loadnotsuccess ;
	@Bind(R.id.static_loading) ImageView static_loading;
	/**
	 * tip1 and tip2 are looked up by findViewById rather than bound, and are written only by
	 * doNoNetwork and doLoadfailed.
	 */
	private TextView tip1;
	private TextView tip2;
	/**
	 * The uid of the profile being shown. It is sent with every request from this screen and
	 * compared with the logged-in uid to block following oneself.
	 */
	private String mUid;
	private int tag_count;

	/**
	 * Any activities above an existing instance in the task are closed before this one is shown.
	 */
	public static  void startInstance(Activity context , String uid, String user_nickname) {
		Intent intent = new Intent(context,HisDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// These two keys must match the getStringExtra calls in onCreate.
		intent.putExtra("jhq_user_uid_key",uid);
		intent.putExtra("jhq_user_nickname_key",user_nickname);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_his_detail);
		// Must follow setContentView so the bound ids exist, and must precede every use of a bound
		// field below.
		ButterKnife.bind(this);
		// Read here and refreshed by onClick before each follow; clickHeaderStatus signs the
		// follow request with this copy's guid and security.
		mXLUser = UserHelper.readUserInfo();
		mUid = getIntent().getStringExtra("jhq_user_uid_key");
		String user_nickname = getIntent().getStringExtra("jhq_user_nickname_key");
		// The passed nickname is shown at once and is replaced later by the server's username when
		// that is non-null.
		tv_nickname.setText(user_nickname);
		// A gray backdrop fills the header until the avatar load completes.
		iv.setBackgroundColor(ContextCompat.getColor(this,R.color.host_gray_two));
		business = new JianghuBusiness();
		
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		
		// The same default image is used while loading and on a bad URL or timeout, so a failure
		// looks like a load that has not finished.
		bitmapUtils = new BitmapUtils(this);
		// 设置等待加载时显示的图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
		// 如果图片url地址错误，或者请求图片超时则显示failed图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
		
		
		// The request starts before the status-bar adjustment below; its callback runs later, so
		// the order does not affect the result.
		initData();
		
		//如果版本大于等于4.4，设置透明状条，标题栏也要向下移动一个statusBarHeight的高度
		try{
			// On KitKat and later the status bar is made translucent. The title bar then grows by
			// its height and the content is pushed down by the same amount, e.g. a 63 px status
			// bar plus a 126 px title height gives a 189 px title bar and a 63 px top margin.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				int identifier = 0;
				// getIdentifier returns 0 when the system has no such dimen, and that case skips
				// the adjustment entirely.
				identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
				if(identifier > 0){
					int statusBarHeight = getResources().getDimensionPixelSize(identifier);
					if(statusBarHeight>0){
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						int actionBarHeight = (int)(statusBarHeight+getResources().getDimension(R.dimen.comm_title_height));
						ViewGroup titleLayout = (ViewGroup) findViewById(R.id.rlayout_tittle);
						ViewGroup.LayoutParams titleParams = titleLayout.getLayoutParams();
						titleParams.height = actionBarHeight;
						ViewGroup contentLayout = (ViewGroup) findViewById(R.id.topvvvvv);
						RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						contentParams.topMargin = statusBarHeight;
						contentLayout.setLayoutParams(contentParams);
					}
				}
			}
		}catch(Exception e){
			
		}		
	}
	
	/**
	 * The failure panel is hidden first, so a retry from that panel starts with only the loader
	 * showing.
	 */
	private void initData() {
		loadnotsuccess.setVisibility(View.GONE);
		// Without a data connection no request is sent; the no-network panel is shown instead.
		if (!NetworkUtils.dataConnected(this)) {
			doNoNetwork();
		} else {
			loadingView.show();
			business.getHisDetail(mUid, new ResponseHandler() {
				@Override
				public void onSuccess(Object response) {
					super.onSuccess(response);
					loadingView.hide();
					// The three rows stay hidden until data arrives, so a failed load never shows
					// empty rows.
					zuiaiScrollview.setVisibility(View.VISIBLE);
					jianghuScrollview.setVisibility(View.VISIBLE);
					xiuScrollview.setVisibility(View.VISIBLE);
					// The business layer hands back a HisDetailData; any other type makes this
					// cast throw.
					HisDetailResponse.HisDetailData data = (HisDetailResponse.HisDetailData)response;
					//是否关注
					int follow = data.getIs_follow();
					// is_follow 1 means the viewer already follows this user, so the button offers
					// unfollow; any other value offers follow.
					if (follow == 1) {
						tv_guanzhu.setText("取消关注");
					} else {
						tv_guanzhu.setText("关注");
					}
					//个人简介
					String declare_desc = data.getDeclare_desc();
					if(!TextUtils.isEmpty(declare_desc)){
						tv_declare_desc.setText(declare_desc);
					}else{
						// An empty or null description shows a fixed placeholder line.
						tv_declare_desc.setText("这家伙很懒，什么都没留下！！！");
					}
					//用户背景地址
					String user_background = data.getUser_background();
					//用户名称
					String username = data.getUsername();
					if(null != username){
					tv_nickname.setText(username);
					}
					//用户头像地址
					String user_icon_url = data.getAvatar();
					// The image is displayed in iv, the large header view; personicon is reached
					// only through the callback, which also gets the numbers 8 and 10.
					if(!TextUtils.isEmpty(user_icon_url)){
						bitmapUtils.display(iv, user_icon_url, new BindFastblurLoadCallBack(personicon, 8, 10));
					}
					//用户性别1男2女0保密
					String sex = data.getSex();
					// Only "1", "2" and "0" change the icon; any other value leaves iv_sex as the
					// layout set it.
					if(null != sex){
					if(sex.equals("1")){
						iv_sex.setImageResource(R.drawable.boy_little);
					}else if(sex.equals("2")){
						iv_sex.setImageResource(R.drawable.girl_little);
					}else if(sex.equals("0")){
						iv_sex.setImageResource(R.drawable.baomi_little);
					}}
					//用户特权数
					String privileged_num = data.getPrivileged_num();
					if(null != privileged_num){
					// The count is shown as sent with a suffix, e.g. "5" becomes "5个特权".
					tequan_count.setText(privileged_num+"个特权");}
					//用户等级名称
					String degree_name = data.getDegree_name();
					if(null != degree_name){
					tv_degree_name.setText(degree_name);}
					tags = data.getTa_tags();
					loveMost = data.getLike_anime_arr();
					jianghuList = data.getGroup_list();
					xiuList = data.getTalent_list();
					
					// Each item is inflated with no parent and then appended, so the row holds one
					// thumbnail per list entry in list order.
					for (int i = 0; i < loveMost.size(); i++) {
						View tuijianItem = LayoutInflater.from(HisDetailActivity.this).inflate(R.layout.his_detail_item_juxing_layout, null);
						zuiai_container.addView(tuijianItem);
						RoundedAutoHeightImageView imageView = (RoundedAutoHeightImageView) tuijianItem.findViewById(R.id.img);
						String anime_icon = loveMost.get(i).getAnime_icon();
						PicassoHelper.load(HisDetailActivity.this, anime_icon,imageView,R.drawable.default_little_icon);
						// The index is copied into a final local because the listener runs later;
						// it reads loveMost again at click time.
						final int finalI = i;
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(HisDetailActivity.this, DongHuaDetailActivity.class);
								intent.putExtra("toshowchannel", loveMost.get(finalI).getId());
								startActivity(intent);
							}
						});
					}
					
					for (int i = 0; i < jianghuList.size(); i++) {
						View tuijianItem = LayoutInflater.from(HisDetailActivity.this).inflate(R.layout.his_detail_item_layout, null);
						jianghu_container.addView(tuijianItem);
						RoundedAutoHeightImageView imageView = (RoundedAutoHeightImageView) tuijianItem.findViewById(R.id.img);
						// A null entry still adds an item view, but with no image and no click
						// handler.
						final Quanzi quanzi = jianghuList.get(i);
						if(null != quanzi){
						PicassoHelper.load(HisDetailActivity.this, quanzi.getGroup_icon(), imageView,R.drawable.default_little_icon);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The numeric group id is turned into a string by concatenating it
								// with an empty string.
								QuanziHomeActivity.startInstance(HisDetailActivity.this,quanzi.getGroup_id()+"");
							}
						});}
					}
					
					for (int i = 0; i < xiuList.size(); i++) {
						View tuijianItem = LayoutInflater.from(HisDetailActivity.this).inflate(R.layout.his_detail_item_layout, null);
						xiu_container.addView(tuijianItem);
						RoundedAutoHeightImageView imageView = (RoundedAutoHeightImageView) tuijianItem.findViewById(R.id.img);
						String thumburl = xiuList.get(i).getThumburl();
						PicassoHelper.load(HisDetailActivity.this, thumburl, imageView,R.drawable.default_little_icon);
						final int finalI = i;
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(HisDetailActivity.this, XuanxiuDetailActivity.class);
								xiuList.get(finalI).setId(xiuList.get(finalI).getId());
								// The whole model travels as a Serializable extra, so this cast
								// needs XuanxiuModel to implement Serializable.
								intent.putExtra("xuanxiumodel", (Serializable)xiuList.get(finalI));
								startActivity(intent);
								
							}
						});
					}
				}
				
				@Override
				public void onFailure(Throwable error, String message, long code) {
					// doLoadfailed already hides the loader when it is showing, so the hide call
					// after it has no further effect.
					super.onFailure(error, message, code);
					doLoadfailed();
					loadingView.hide();
					// An outdated login sends the user to log in and closes this screen.
					if (code==ErrorCode.LOGIN_OUTDATE) {
						doLogout();
					}
				}
			});
		}
	}
	
	/**
	 * The generated binder routes taps on these four ids here; onClick is not called from anywhere
	 * else.
	 */
	@OnClick({R.id.loadnotsuccess,R.id.tv_guanzhu,R.id.hisxingwei,R.id.btn_back})
	void onClick(View view){
		switch (view.getId()) {
			case R.id.loadnotsuccess:
				initData();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_guanzhu:
				// The user is read again at click time, so a login done after this page opened is
				// picked up. mXLUser is refreshed before clickHeaderStatus because that method
				// signs with its guid and security.
				XLUser user = UserHelper.readUserInfo();
				if(null != user && !TextUtils.isEmpty(user.getGuID())){
					mXLUser = user;
					clickHeaderStatus();//关注
				}else{
					//跳转登录页面
					Intent intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.hisxingwei:
				// The profile's uid goes to MyPowerActivity under "hisUid".
				Intent hisPowerIntent = new Intent(this,MyPowerActivity.class);
				hisPowerIntent.putExtra("hisUid",mUid);
				startActivity(hisPowerIntent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * This differs from doLoadfailed only in the image and the first tip. Both leave the panel
	 * visible, and tapping it calls initData again.
	 */
	private void doNoNetwork() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doLoadfailed() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	//打标签对话框
	private void showBiaoQianDialog() {
		// The dialog is shown before its window content is set, because its window is only used
		// after show.
		dlg = new Dialog(this, R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background is
		// visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.show_biaoqian_dialog);
		final EditText editText = (EditText)window.findViewById(R.id.et_xiugainichen);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text is centred; empty or whitespace-only text goes back to left
				// alignment.
				if(!TextUtils.isEmpty(editText.getText().toString().trim())){
					editText.setGravity(Gravity.CENTER);
				}else{
					editText.setGravity(Gravity.LEFT);
				}
			}
		});
		Button ok = (Button)window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newBiaoQian = editText.getText().toString().trim();
				// Because of trim, input made only of spaces counts as empty. It raises a toast
				// and keeps the dialog open.
				if(TextUtils.isEmpty(newBiaoQian)){
					Toast.makeText(HisDetailActivity.this, "请输入标签", Toast.LENGTH_SHORT).show();
				}else{
					daBiaoQian(newBiaoQian);
					// The dialog closes as soon as the request is sent, without waiting for the
					// reply.
					dlg.dismiss();
				}
			}
		});
		Button cancel = (Button)window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	//下方打标签
	private void daBiaoQian(String biaoqian) {
		// On success a toast confirms the tag; on failure the server's message is shown, and an
		// outdated login also logs out.
		business.daBiaoQian(mUid, biaoqian, new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				DaBiaoQianResponse.BiaoQianData data = (DaBiaoQianResponse.BiaoQianData)response;
				Toast.makeText(HisDetailActivity.this, "打标签成功", Toast.LENGTH_SHORT).show();
				String tag_name = data.getTag_name();
			}
			
			@Override
			public void onFailure(Throwable error, String message, long code) {
				super.onFailure(error, message, code);
				Toast.makeText(HisDetailActivity.this,message, Toast.LENGTH_SHORT).show();
				if (code==ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				}
			}
		});
	}
	/**
	 * Opens the login screen, clears the stored user through UserHelper.clear, then finishes this
	 * activity so Back does not return to the profile.
	 */
	private void doLogout() {
		//跳转登陆页面
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		UserHelper.clear(this);
		this.finish();
	}
	
/**
 * Needs mXLUser to be set with a guid, which onClick checks before calling this. A follow and an
 * unfollow both go to the same endpoint; the status in the reply says which one happened.
 */
private void clickHeaderStatus() {
	AsyncHttp http = new AsyncHttp();
	// The timeout is 20000 ms, or 20 seconds.
	http.setTimeout(20000);
	RequestParams requestParams = new RequestParams();
	String datetime = "" + FileUtils.getCurrentUnixtimestamp();
	String ver = "" + FileUtils.getCurrentVersionCode();
	String guid = mXLUser.getGuID();
	String security = mXLUser.getSecurity();
	String serial_number = FileUtils.getDeviceID(this);
	// The token is two nested MD5 passes. For guid g, serial s, security k, time t and uid u, the
	// inner input is "g&s&k&t&u"; that digest string plus "&" and a fixed suffix is hashed again.
	String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"&"+serial_number+"&"+security+"&"+datetime+"&"+mUid)+"&YOUR_APP_KEY");

	//判断不要关注自己
	if (mXLUser.getUid().equals(mUid)) {
		Toast.makeText(HisDetailActivity.this, "无需关注自己", Toast.LENGTH_SHORT).show();
	} else {
		// The loader is shown without a background, so the loaded profile stays visible during the
		// request.
		loadingView.showWidthNoBackground();
		requestParams.put("follow_uid", mUid);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", serial_number);
		requestParams.put("token", token);
		http.post("https://community.example/social/set_follow", requestParams, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				// The button is disabled once the request starts so repeated taps cannot send
				// duplicate toggles; both the failure and success paths enable it again.
				tv_guanzhu.setEnabled(false);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// A network failure leaves the label unchanged.
				tv_guanzhu.setEnabled(true);
				loadingView.hide();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				loadingView.hide();
				tv_guanzhu.setEnabled(true);
				// Status "1" means now following and "2" means now unfollowed. Any other status,
				// or a reply without one, leaves the label as it was.
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							String message = jsonObject.getString("message");
							if("1".equals(status)){
								tv_guanzhu.setText("取消关注");
								tv_guanzhu.setEnabled(true);
								//发关注通知
								EventBus.getDefault().post(new HuYouAddOrDelEvent("add",mUid));
								Toast.makeText(HisDetailActivity.this, message, Toast.LENGTH_SHORT).show();
							}else if ("2".equals(status)) {
								tv_guanzhu.setText("关注");
								tv_guanzhu.setEnabled(true);
								//发取消关注通知
								EventBus.getDefault().post(new HuYouAddOrDelEvent("del",mUid));
								Toast.makeText(HisDetailActivity.this, message, Toast.LENGTH_SHORT).show();
							}
							
						}
						
					} catch (Exception e) {
						// A missing "message" key or malformed JSON ends up here after the button
						// has already been re-enabled, so the label keeps its old value.
						e.printStackTrace();
					}
				}
			}
		});
	}
}
}
