/*
 * Shows a user's power screen: a blurred avatar, a progress wheel toward the next degree, and two
 * grids of cards that the user has and has not obtained. onCreate binds the views and adjusts the
 * title bar for a translucent status bar. It then takes the uid from the hisUid extra and calls
 * getData, which checks the network and asks MyBusiness.getPower for a Power object. The success
 * callback fills every text view and hands both card lists to the two PowerGridAdapter instances.
 * A failure shows an error panel, and clicking that panel goes back through getData; a
 * login-expired code leads to LoginActivity.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.MyBusiness;
import com.privebex.huajianghu.newworkspace.model.Power;
import com.privebex.huajianghu.model.PowerItem;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.PowerGridAdapter;
import com.privebex.huajianghu.newworkspace.ui.my.view.NiceProgressBar;
import com.privebex.huajianghu.newworkspace.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.privebex.huajianghu.views.CustomGridview;

import java.util.List;

public class MyPowerActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.btn_back)
	TextView btn_back;
	@Bind(R.id.progressbar1)
	NiceProgressBar progressbar1;
	@Bind(R.id.iv)
	AutoHeightImageView iv;
	@Bind(R.id.grid_power_get)
	CustomGridview grid_power_get;
	@Bind(R.id.grid_power_unget)
	CustomGridview grid_power_unget;
	@Bind(R.id.loadingView)
	CustomLoadingView loadingView;
	@Bind(R.id.tv_toptittle)
	TextView tv_toptittle;
	@Bind(R.id.tv_get_count)
	TextView tv_get_count;
	@Bind(R.id.tv_unget_count)
	TextView tv_unget_count;
	@Bind(R.id.r_dengji)
	TextView r_dengji;
	@Bind(R.id.tv_xingwei)
	TextView tv_xingwei;
	@Bind(R.id.tv_dengji)
	TextView tv_dengji;
	@Bind(R.id.tv_mycount)
	TextView tv_mycount;
	@Bind(R.id.tv_allcount)
	TextView tv_allcount;
	@Bind(R.id.loadnotsuccess)
	View loadnotsuccess;
	@Bind(R.id.static_loading)
	ImageView static_loading;
	/**
	 * Tip labels inside the error panel. They are looked up by hand because they carry no binding
	 * annotation, and doNoNetwork and doLoadfailed rewrite them.
	 */
	private TextView tip1;
	private TextView tip2;

	private MyBusiness business;
	/**
	 * Both lists are still null when onCreate builds the adapters, and each successful response
	 * replaces them.
	 */
	private List<PowerItem> getList;
	private List<PowerItem> ungetList;
	private PowerGridAdapter mGetAdapter,mUnGetAdapter;
	private BitmapUtils bitmapUtils;
	private XLUser user;
	/**
	 * Uid whose data is loaded. It equals the stored user's uid unless another uid was passed in.
	 */
	private String thisUid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypower);
		ButterKnife.bind(this);
		// The placeholder and the failure image are the same default icon, so a failed avatar load
		// looks the same as one that is still loading.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
		// From KitKat on, the status bar is made translucent and the title bar grows by the status
		// bar height, so its content sits below the bar. For example, a 50 px inset and a 90 px
		// title dimension give a 140 px title bar, and topvvvvv is pushed down by 50 px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int insetTop = 0;
			int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the system has no such dimension. In that case, and
			// when the height is 0, the layout is left unchanged.
			if (resourceId > 0) {
				insetTop = this.getResources().getDimensionPixelSize(resourceId);
				if (insetTop > 0) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					int height = (int) (insetTop + getResources().getDimension(R.dimen.comm_title_height));
					ViewGroup rlayout = (ViewGroup)this.findViewById(R.id.rlayout_tittle);
					rlayout.getLayoutParams().height = height;
					ViewGroup topview = (ViewGroup) this.findViewById(R.id.topvvvvv);
					// A new RelativeLayout.LayoutParams replaces the view's previous params, so
					// only its full size and its top margin remain.
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					param.topMargin = insetTop;
					topview.setLayoutParams(param);
				}
			}
		}
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		user = UserHelper.readUserInfo();
		// With no extra, the screen shows the stored user's own data. A stored user is needed,
		// because user.getUid() is called on both paths.
		thisUid = getIntent().getStringExtra("hisUid");
		if(thisUid==null){
			thisUid = user.getUid();
		}
		// The title here, and later the obtained-cards label, are chosen by comparing thisUid with
		// the stored uid.
		if(thisUid.equals(user.getUid())){
			tv_toptittle.setText("我的等级");
		}else{
			tv_toptittle.setText("TA的等级");
		}
		business = new MyBusiness();

		// The adapters start with the still-null lists and are told apart by their third argument,
		// 1 and 2.
		mGetAdapter = new PowerGridAdapter(this,getList,1);
		grid_power_get.setAdapter(mGetAdapter);
		mUnGetAdapter = new PowerGridAdapter(this,ungetList,2);
		grid_power_unget.setAdapter(mUnGetAdapter);
		getData(true, false);
	}

	/**
	 * isFirst decides whether the loading overlay is shown and whether a failure switches to the
	 * error panel. Any other load keeps the current content and only shows the message as a toast.
	 */
	private void getData(final boolean isFirst, boolean isLoadMore) {
		// Hides any error panel left from an earlier attempt before trying again.
		loadnotsuccess.setVisibility(View.GONE);
		// Without a data connection, no request is sent and the no-network panel is shown instead.
		if (!NetworkUtils.dataConnected(MyPowerActivity.this)) {
			doNoNetwork();
			return;
		}

		if (isFirst) {
			loadingView.show();
		}

		business.getPower(thisUid,
				new ResponseHandler() {
					@Override
					public void onSuccess(Object response) {
						loadingView.hide();
						Power data = (Power) response;
						if(!TextUtils.isEmpty(data.getAvatar())){
							// The avatar is loaded with a blur callback. An empty URL leaves a
							// plain gray background instead.
							bitmapUtils.display(iv, data.getAvatar(), new BindFastblurLoadCallBack(null, 8, 10));
						}else{
							iv.setBackgroundColor(ContextCompat.getColor(MyPowerActivity.this,R.color.host_gray_two));
						}
						String degree_name = data.getDegree_name();
						String next_degree_name = data.getNext_degree_name();
						int power_val = data.getPower_val();
						int next_lev_need_power = data.getNext_lev_need_power();
						// Integer percentage, truncated, or 100 when no further power is needed.
						// For example, 450*100/500 = 90.
						int f = next_lev_need_power == 0 ? 100 : power_val*100/next_lev_need_power;
						// Truncation can give exactly 100 even when power_val differs from the
						// requirement; for example, 1005*100/1000 = 100. Such cases are shown as
						// 99, so 100 appears only when the two values are equal or no requirement
						// remains.
						if(f==100){
							if(power_val!=next_lev_need_power && next_lev_need_power!=0){
								f=99;
							}
						}
						tv_dengji.setText(degree_name);
						// The wheel receives the raw power value, the percentage f out of 100, and
						// the degree name as its label.
						progressbar1.setTextMax(power_val,f,100,degree_name)
								.setTextColor(getResources().getColor(R.color.white))
								.setDefaultWheelColor(getResources().getColor(R.color.bg_progress))
								.setWheelColor(getResources().getColor(R.color.waiceng))
								.show();
						// Current and required power sit in two views, so together they read, for
						// example, 450/500.
						tv_mycount.setText(power_val+"/");
						tv_allcount.setText(next_lev_need_power+"");
						getList = data.getR_cards();
						ungetList = data.getWithout_r_cards();
						// The count labels change only when the response contains the list;
						// otherwise they keep their previous text.
						if(getList!=null){
							int getcount = getList.size();
							if(thisUid.equals(user.getUid())){
								tv_get_count.setText("我的特权 ("+getcount+")");
							}else{
								tv_get_count.setText("TA的特权 ("+getcount+")");
							}
						}
						if(ungetList!=null){
							int ungetcount = ungetList.size();
							tv_unget_count.setText("未获得 ("+ungetcount+")");
						}
						// Power still needed for the next degree, for example 500 - 450 = 50. It
						// is negative when power_val is above the requirement.
						int zhanlizhi = next_lev_need_power-power_val;
						r_dengji.setText(zhanlizhi+"");
						tv_xingwei.setText(next_degree_name);
						// The adapters receive the new lists, which may be null.
						mGetAdapter.setData(getList);
						mUnGetAdapter.setData(ungetList);
					}

					@Override
					public void onFailure(Throwable error, String message,
							long code) {
						loadingView.hide();
						if (isFirst) {
							doLoadfailed();
						}
						Toast.makeText(MyPowerActivity.this, message,
								Toast.LENGTH_LONG).show();
						// 返回1000时跳转到登录页面
						if (code == ErrorCode.LOGIN_OUTDATE) {
							doLogout();
						}
					}
				});
	}

	// 跳到登录页面
	private void doLogout() {
		// The login screen is started before the stored user is cleared and this activity
		// finishes.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		UserHelper.clear(this);
		finish();
	}
	@Override
	@OnClick({R.id.btn_back,R.id.loadnotsuccess})
	public void onClick(View v) {
		// Both the back button and the error panel reach this method through the binder. The panel
		// retries as a first load, so the loading overlay shows again.
		switch (v.getId()){
			case R.id.loadnotsuccess:
				getData(true, false);
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}
	/**
	 * Hides the overlay if it is still showing and sets the error panel to its no-network state;
	 * clicking the panel retries through getData.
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
	/**
	 * Uses the same panel as doNoNetwork but with the no-content image. It runs only when a first
	 * load fails.
	 */
	private void doLoadfailed() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
}
