/*
 * Shows one topic: a list header holds the title, post and participant counts, and an HTML body in
 * a WebView, with the topic's hot and newest posts listed below it, all loaded through
 * JianghuBusiness. initData serves the first load, pull-to-refresh and paging. A first load or
 * refresh rebuilds the header and the adapter, while paging appends newest posts only. The WebView
 * exposes a JavaScript bridge that returns JSON strings with MD5-based tokens, login state and
 * device data. Its token and user-info methods answer only while pageUrl, recorded on each page
 * start, is an https page on the app's host suffix. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.HuatiDetailResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.commonview.WebViewEx;
import com.privebex.huajianghu.ui.jianghu.adapter.HuatiDetailAdapter;
import com.privebex.huajianghu.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.utils.ChannelUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 话题详情
 * 
 */
public class HuatiDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, HuatiDetailAdapter.ContentClickListener, View.OnClickListener {
	/**
	 * Read from the "topic_id" intent extra. It is sent with every detail request and passed to
	 * both create-post screens.
	 */
	private String topic_id;// 话题id
	/**
	 * Request code that getCommonInfo hands to LoginActivity; onActivityResult matches it to
	 * reload the h5 after login.
	 */
	private static final int DOLOGIN = 5209;// 跳转到登录页

	// 头view
	private View headerView;
	private TextView huati_title;
	private TextView tiezi_num;
	private TextView person_num;
	private TextView vote_num;
	private TextView divider_vote_num;
	private HuatiDetailAdapter adapter;
	private WebViewEx huati_content_h5;// 话题内容h5
	/**
	 * Written by onPageStarted and read by isOwnPage from JavascriptInterface calls, which arrive
	 * on a thread other than the UI thread, hence volatile.
	 */
	private volatile String pageUrl;// h5正在显示的页面 JS接口只回答应用自己的https页面

	@Bind(R.id.toolbar)
	ToolBarView toolbar;
	@Bind(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@Bind(R.id.lv_huatidetail)
	ListView mListview;
	private JianghuBusiness business;
	private Huati huati;
	@Bind(R.id.loadingview)
	CustomLoadingView loadingView;
	@Bind(R.id.loadnotsuccess)
	View loadnotsuccess;
	@Bind(R.id.static_loading)
	ImageView static_loading;
	
	@Bind(R.id.tips_1)
	TextView tip1;
	@Bind(R.id.tips_2)
	TextView tip2;
	/**
	 * Destroys the header WebView as a queued message, so the destroy posted from onDestroy runs
	 * only after the current lifecycle callback has returned.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// 销毁WebView
				huati_content_h5.destroy();
			}
		};
	};

	private ShareGroupView shareGroupView;
	private LayoutInflater inflater;
	private View parentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		parentView = inflater.inflate(R.layout.activity_huati_detail, null);
		setContentView(parentView);
		ButterKnife.bind(this);
		// Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
		// finished activity.
		EventBus.getDefault().register(this);
		// 设置toolbar
		toolbar.ivOption.setOnClickListener(this);
		business = new JianghuBusiness();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.main);
		topic_id = getIntent().getStringExtra("topic_id");
		// 初始化头view
		headerView = inflater.inflate(R.layout.view_huatidetail_headerview, null);
		huati_title = (TextView) headerView.findViewById(R.id.huati_title);
		tiezi_num = (TextView) headerView.findViewById(R.id.tiezi_num);
		person_num = (TextView) headerView.findViewById(R.id.person_num);
		vote_num = (TextView) headerView.findViewById(R.id.vote_num);
		divider_vote_num = (TextView) headerView.findViewById(R.id.divider_vote_num);
		huati_content_h5 = (WebViewEx) headerView.findViewById(R.id.huati_content_h5);
		// Before KitKat, images are held back so the text renders first; onPageFinished switches
		// them on once the page is loaded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			huati_content_h5.getSettings().setLoadsImagesAutomatically(true);
		} else {
			huati_content_h5.getSettings().setLoadsImagesAutomatically(false);
		}
		
		// MIXED_CONTENT_COMPATIBILITY_MODE lets an https page load some http resources, which
		// Lollipop and later block by default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 5.0+ 开启Mixed Content
			huati_content_h5.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		huati_content_h5.setBackgroundResource(R.color.white);
		huati_content_h5.setWebChromeClient(new MyWebChromeClient());
		huati_content_h5.setWebViewClient(new MyWebViewClient());
		huati_content_h5.getSettings().setJavaScriptEnabled(true);
		huati_content_h5.setFocusable(false);
		// Exposes JSInterface to page scripts as window.jsInterface. The strings its methods
		// return are the only data passed back to the page.
		huati_content_h5.addJavascriptInterface(new JSInterface(), "jsInterface");
		huati_content_h5.setFocusableInTouchMode(true);
		// The header is added before any setAdapter call, which older ListView versions require.
		// Passing false makes the header unselectable.
		mListview.addHeaderView(headerView, null, false);
		initData(true, false);
	}

	/**
	 * The flag pairs in use are (true,false) for the first load, a created post and the retry
	 * panel, (false,false) for pull-to-refresh, and (false,true) for paging. Only isfirst shows
	 * the full-screen loading view and checks connectivity first.
	 */
	private void initData(final boolean isfirst, final boolean ismore) {
		loadnotsuccess.setVisibility(View.GONE);
		if (isfirst) {
			loadingView.show();
			if (!NetUtils.isConnected(this)) {
				doNoNetwork();
				return;
			}
		}
		// ismore is passed through unchanged; which page of posts comes back is decided inside
		// JianghuBusiness.
		business.getHuatiDetail(topic_id, ismore, new ResponseHandler() {

			public void onSuccess(Object data) {
				hideLoadingview();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// huati is replaced on every success, paging included, so the share and
				// create-post buttons use the latest topic data.
				HuatiDetailResponse.HuatiDetail huatiDetail = (HuatiDetailResponse.HuatiDetail) data;
				huati = huatiDetail.getArticle_info();
				// A non-paging load replaces the adapter with a new one, so any pages appended
				// earlier are dropped and the list starts over from the first page.
				if (!ismore) {
					huati_title.setText(huatiDetail.getArticle_info().getTopic_name());
					tiezi_num.setText(huatiDetail.getArticle_info().getCommunity_count() + "个帖子");
					person_num.setText(huatiDetail.getArticle_info().getJoin_person_count() + "人参与讨论");
					// With an empty vote count, the vote label and its divider keep whatever
					// visibility they already have.
					if (!TextUtils.isEmpty(huatiDetail.getArticle_info().getVote_num())) {
						vote_num.setVisibility(View.VISIBLE);
						divider_vote_num.setVisibility(View.VISIBLE);
						vote_num.setText(huatiDetail.getArticle_info().getVote_num() + "人投票");
					}
					// A null file URL leaves the header WebView without a page.
					if (huatiDetail.getArticle_info().getFileurl() != null) {
						huati_content_h5.loadUrl(huatiDetail.getArticle_info().getFileurl());
					}
					adapter = new HuatiDetailAdapter(HuatiDetailActivity.this, huatiDetail.getHot_community_list(), huatiDetail.getCommunity_list(), HuatiDetailActivity.this);
					mListview.setAdapter(adapter);
				} else {
					// 加载更多的时候只报新鲜事
					adapter.setNewestTiezi(huatiDetail.getCommunity_list());
				}
			}

			public void onFailure(Throwable error, String content, long errorCode) {
				hideLoadingview();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// LOAD_COMMPLETE turns paging off; onRefresh is where it is turned back on.
				if (errorCode == ErrorCode.LOAD_COMMPLETE) {
					// 没有更多
					refreshLayout.setLoadEnable(false);
				}
				Toast.makeText(HuatiDetailActivity.this, content, Toast.LENGTH_LONG).show();
				// Only a failed first load replaces the screen with the retry panel. Refresh and
				// paging failures keep the current list and only show the toast.
				if (isfirst) {
					doLoadfailed();
				}
			}
		});
	}

	/**
	 * May run when the loading view is already hidden, for example after doNoNetwork. The
	 * isShowing check avoids a second hide, and any exception from the view is swallowed.
	 */
	private void hideLoadingview() {
		try {
			if (loadingView != null) {
				if (loadingView.isShowing()) {
					loadingView.hide();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the no-network panel without making a request. Tapping the panel reaches onClick,
	 * which retries with initData(true,false).
	 */
	private void doNoNetwork() {
		// 隐藏loadingView
		hideLoadingview();
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		// 隐藏loadingView
		hideLoadingview();
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * A successfully created post reloads the whole page as a first load, loading view included,
	 * so the new post appears.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CreateTieziSuccessEvent event) {
		initData(true, false);
	}

	@Override
	public void onRefresh() {
		// Re-enables paging that a LOAD_COMPLETE failure may have switched off, then reloads the
		// first page.
		refreshLayout.setLoadEnable(true);
		initData(false, false);
	}

	@Override
	public void onLoad() {
		initData(false, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView destroy goes through mHandler rather than being called inline.
		mHandler.sendEmptyMessage(0);
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation depends on how the screen was opened. A push launch goes to the welcome
		// screen, an ad launch goes to MainActivity, and any other launch just finishes.
		if (getIntent().getBooleanExtra("isfromjpush", false)) {
			// 来自推送
			WelcomeActivity.startInstance(this);
			finish();
		} else if (getIntent().getBooleanExtra("isFromAd", false)) {
			// 跳转到首页
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			finish();
		}
	}
	
	public static void startInstance(Context context, String topic_id) {
		startInstance(context, topic_id, false);
	}
	
	public static void startInstance(Context context, String topic_id, boolean isFromJPush) {
		startInstance(context, topic_id, isFromJPush, false);
	}
	
	/**
	 * The three extras are read back by onCreate and onBackPressed. FLAG_ACTIVITY_NEW_TASK lets
	 * startActivity work when the caller is not an Activity, and CLEAR_TOP drops activities above
	 * an existing instance.
	 */
	public static void startInstance(Context context, String topic_id, boolean isFromJPush, boolean isFromAd) {
		Intent intent = new Intent(context, HuatiDetailActivity.class);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("isfromjpush", isFromJPush);
		intent.putExtra("isFromAd", isFromAd);
		if (isFromJPush) {
			//来自推送 加flag
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Returning true cancels the in-place load, so any link in the header h5 opens in
		 * WebviewBrowserActivity and the header keeps its first page.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击后跳转到新的Url
			WebviewBrowserActivity.startInstance(HuatiDetailActivity.this, url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// h5页面加载完毕 自动加载图片
			if (!huati_content_h5.getSettings().getLoadsImagesAutomatically()) {
				huati_content_h5.getSettings().setLoadsImagesAutomatically(true);
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Records the URL as soon as a load starts, so isOwnPage judges the page being loaded
			// rather than the previous one.
			pageUrl = url;
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		/**
		 * 显示不显示提示框
		 */
		public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// Prompt-based bridge. If WebViewEx handles the prompt message, returning true
			// suppresses the default prompt dialog; otherwise the default handling runs.
			if (view instanceof WebViewEx) {
				if (((WebViewEx) view).handleJsInterface(view, url, message, defaultValue, result)) {
					return true;
				}
			}
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// WebViewEx is asked to inject its interfaces again on every title, and also on every
			// progress change below.
			huati_content_h5.injectJavascriptInterfaces(view);
			super.onReceivedTitle(view, title);
		}

		// 允许h5使用定位
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants location to every origin that asks. The false argument means the grant is not
			// remembered for later prompts.
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			callback.invoke(origin, true, false);
		}
		
		public void onProgressChanged(WebView view, int newProgress) {
			huati_content_h5.injectJavascriptInterfaces(view);
			super.onProgressChanged(view, newProgress);
		}
	}

	/** Whether the h5 shows one of the app's own https pages (its hosts end in .service.example). */
	private boolean isOwnPage() {
		Uri uri = Uri.parse(String.valueOf(pageUrl));
		return "https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".service.example");
	}

	/*-------------------------JS接口开始-------------------------*/
	class JSInterface {
		@JavascriptInterface
		// 客户端往js中传参 找回密码token
		public String findPassToken(String guid, String security) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				// MD5{ MD5{guid | security | datetime | ver} | 密钥 }
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				// Here ver goes into the JSON as a number; the other token methods put it in as a
				// string.
				int reverid = FileUtils.getCurrentVersionCode();

				String token = FileUtils.getMD5Str(guid + "|" + security + "|" + datetime + "|" + reverid);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("token", token);
				json.put("datetime", datetime);
				json.put("ver", reverid);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 客户端往js中传参 发送消息token
		public String sendMessageToken(String content) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				// MD5{ MD5{设备序列号 & content & 时间戳 & ver} & 密钥 }
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
				String token = FileUtils.getMD5Str(serial_number + "&" + content + "&" + datetime + "&" + ver);
				token = FileUtils.getMD5Str(token + "&" + "YOUR_MESSAGE_TOKEN_SALT");
				json.put("serial_number", serial_number);
				json.put("datetime", datetime);
				json.put("token", token);
				json.put("ver", ver);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 客户端往js中传参 校验消息token
		public String checkMessageToken(String content) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				// MD5{ MD5{输入的验证码 | 时间戳 | 设备版本号} | 密钥 }
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String token = FileUtils.getMD5Str(content + "|" + datetime + "|" + ver);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("token", token);
				json.put("datetime", datetime);
				json.put("ver", ver);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 客户端往js中传参 更新密码token
		public String updatePassToken(String security, String guid) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				// MD5{ MD5{guid | security | datetime | ver} | 密钥 }
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String token = FileUtils.getMD5Str(guid + "|" + security + "|" + datetime + "|" + ver);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("token", token);
				json.put("datetime", datetime);
				json.put("ver", ver);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 客户端往js中传参 点击登录
		public void toLogin() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 跳转到登录页
					LoginActivity.startInstance(HuatiDetailActivity.this);
					finish();
				}
			});
		}

		@JavascriptInterface
		// 客户端往js中传参 判断是否登录
		public String checkLogin() {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			return docheck();
		}

		@JavascriptInterface
		// 客户端往js中传参 请求登录
		public void askLogin() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 跳转到登录页
					LoginActivity.startInstance(HuatiDetailActivity.this);
					finish();
				}
			});
		}

		@JavascriptInterface
		// 客户端往js中传参 给客户端弹 弹吐司
		public void toastMessage(final String message) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(HuatiDetailActivity.this, message, Toast.LENGTH_LONG).show();
				}
			});
		}

		@JavascriptInterface
		// 客户端往js中传参 配合复制功能使用
		public void askCopy(String content) {
			// 将内容拷贝到粘贴板
			ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cbm.setText(content);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(HuatiDetailActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		// 客户端往js中传参 更改手机号第一步token
		public String checkOldPhoneToken(String verificationCode, String newPhone, String oldPhone) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				XLUser user = SpCache.getUserInfo();
				String guid = user.getGuid();
				String security = user.getSecurity();
				String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String token = FileUtils.getMD5Str(verificationCode + "|" + oldPhone + "|" + newPhone + "|" + guid + "|" + serial_number + "|" + security + "|" + datetime + "|" + ver);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("datetime", datetime);
				json.put("token", token);
				json.put("ver", ver);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 客户端往js中传参 更改手机号token
		public String updateNewPhoneToken(String verificationCode, String newPhone) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			try {
				JSONObject json = new JSONObject();
				XLUser user = SpCache.getUserInfo();
				String guid = user.getGuid();
				String security = user.getSecurity();
				String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String token = FileUtils.getMD5Str(verificationCode + "|" + newPhone + "|" + guid + "|" + serial_number + "|" + security + "|" + datetime + "|" + ver);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("datetime", datetime);
				json.put("token", token);
				json.put("ver", ver);
				json.put("guid", guid);
				json.put("security", security);
				json.put("serial_number", serial_number);
				json.put("status", 1);
				retString = json.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				retString = "{status:0}";
			}
			return retString;
		}

		@JavascriptInterface
		// 请求获取guid、当前时间、版本等数据
		public String getCommonInfo(boolean isNeedLogin) {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			String retString = "";
			boolean tologin = false;
			XLUser user = SpCache.getUserInfo();
			if (isNeedLogin && (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getSecurity()))) {
				// 跳转到登录页
				tologin = true;
				LoginActivity.startInstance(HuatiDetailActivity.this, DOLOGIN);
			}
			retString = buildCommonJson(tologin, isNeedLogin);
			return retString;
		}

		@JavascriptInterface
		public String justGetCommonInfo() {
			if (!isOwnPage()) {
				return "{status:0}";
			}
			return buildCommonJson();
		}
	}
	
	/**
	 * When not logged in, this schedules login plus finish on the UI thread and answers status 0.
	 * Otherwise it answers with a signed token from buildJson(false).
	 */
	public String docheck() {
		XLUser user = SpCache.getUserInfo();
		if (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getSecurity())) {
			// 未登录
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 跳转到登录页
					LoginActivity.startInstance(HuatiDetailActivity.this);
					finish();
				}
			});
			return buildJson(true);
		} else {
			return buildJson(false);
		}
	}

	/**
	 * When toLogin is true, the result carries only status 0. Otherwise the eight parameters are
	 * sorted by key and joined as k=v pairs with "&", and the token is MD5 of a fixed salt
	 * followed by MD5 of that string. Any exception yields {"status":-1}.
	 */
	public String buildCommonJson(boolean toLogin, boolean isNeedLogin) {
		String retString = "";
		try {
			JSONObject json = new JSONObject();
			if (!toLogin) {
				XLUser user = SpCache.getUserInfo();
				String channel_id = ChannelUtil.getChannel(this);
				String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
				String os_ver = Build.VERSION.SDK;
				String ver = FileUtils.getCurrentVersionCode() + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				// When login isn't needed, guid and security are blank but still hashed, as
				// "guid=" and "security=".
				String guid = isNeedLogin ? user.getGuid() : "";
				String security = isNeedLogin ? user.getSecurity() : "";
				
				Map<String, String> tempParams = new HashMap<String, String>();
				tempParams.put("channel_id", channel_id);
				tempParams.put("device_type", "1");
				tempParams.put("serial_number", serial_number);
				tempParams.put("os_ver", os_ver);
				tempParams.put("ver", ver);
				tempParams.put("datetime", datetime);
				tempParams.put("guid", guid);
				tempParams.put("security", security);
				// HashMap iteration order is unspecified, so the entries are sorted. The resulting
				// order is channel_id, datetime, device_type, guid, os_ver, security,
				// serial_number, ver.
				List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(tempParams.entrySet());
				// 对所有传入的参数按照字段名的 Unicode 码从小到大排序（字典序）
				Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
					@Override
					public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
						return (o1.getKey()).toString().compareTo(o2.getKey());
					}
				});
				// String concatenation joins the sorted pairs; the index check puts "&" between
				// pairs but not after the last one.
				String preToken = "";
				for (int i = 0; i < infoIds.size(); i++) {
					preToken += infoIds.get(i).getKey() + "=" + infoIds.get(i).getValue();
					if (i != infoIds.size() - 1) {
						preToken += "&";
					}
				}
				String token = FileUtils.getMD5Str("YOUR_ARTICLE_TOKEN_SALT" + FileUtils.getMD5Str(preToken));
				
				json.put("status", 1);
				json.put("channel_id", channel_id);
				json.put("device_type", "1");
				json.put("serial_number", FileUtils.getDeviceID(HuatiDetailActivity.this));
				json.put("os_ver", os_ver);
				json.put("ver", ver);
				json.put("datetime", datetime);
				json.put("guid", guid);
				json.put("security", security);
				json.put("token", token);
				retString = json.toString();
			} else {
				json.put("status", 0);
				retString = json.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			retString = "{\"status\":-1}";
		}
		return retString;
	}
	
	/**
	 * Same signature scheme as buildCommonJson(boolean, boolean), but it has no login branch and
	 * always uses the stored guid and security.
	 */
	public String buildCommonJson() {
		String retString = "";
		try {
			XLUser user = SpCache.getUserInfo();
			String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
			String channel_id = ChannelUtil.getChannel(this);
			String device_type = "1";
			String os_ver = Build.VERSION.SDK;
			String ver = FileUtils.getCurrentVersionCode() + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String guid = user.getGuid();
			String security = user.getSecurity();
			
			Map<String, String> tempParams = new HashMap<String, String>();
			tempParams.put("channel_id", channel_id);
			tempParams.put("device_type", device_type);
			tempParams.put("serial_number", serial_number);
			tempParams.put("os_ver", os_ver);
			tempParams.put("ver", ver);
			tempParams.put("datetime", datetime);
			tempParams.put("guid", guid);
			tempParams.put("security", security);
			List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(tempParams.entrySet());
			// 对所有传入的参数按照字段名的 Unicode 码从小到大排序（字典序）
			Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
				@Override
				public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
					return (o1.getKey()).toString().compareTo(o2.getKey());
				}
			});
			String preToken = "";
			for (int i = 0; i < infoIds.size(); i++) {
				preToken += infoIds.get(i).getKey() + "=" + infoIds.get(i).getValue();
				if (i != infoIds.size() - 1) {
					preToken += "&";
				}
			}
			// The salt is prepended to the hex MD5 of the joined pairs, and the result is hashed
			// once more.
			String token = FileUtils.getMD5Str("YOUR_ARTICLE_TOKEN_SALT" + FileUtils.getMD5Str(preToken));
			JSONObject json = new JSONObject();
			json.put("status", 1);
			json.put("channel_id", channel_id);
			json.put("device_type", device_type);
			json.put("serial_number", FileUtils.getDeviceID(HuatiDetailActivity.this));
			json.put("os_ver", os_ver);
			json.put("ver", ver);
			json.put("datetime", datetime);
			json.put("guid", guid);
			json.put("security", security);
			json.put("token", token);
			retString = json.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			retString = "{\"status\":-1}";
		}
		return retString;
	}
	
	/**
	 * For error, the result carries only status 0. Otherwise the token is MD5 of
	 * guid|serial|security|datetime, then MD5 again with "|" and a fixed salt. Unlike the other
	 * tokens, no version is hashed or returned.
	 */
	public String buildJson(boolean error) {
		String retString = "";
		try {
			JSONObject json = new JSONObject();
			if (error) {
				json.put("status", 0);
				retString = json.toString();
			} else {
				XLUser user = SpCache.getUserInfo();
				String guid = user.getGuid();
				String security = user.getSecurity();
				String serial_number = FileUtils.getDeviceID(HuatiDetailActivity.this);
				// MD5{ MD5{ Guid | 序列号 | Security | datetime } | 密钥 }
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";

				String token = FileUtils.getMD5Str(guid + "|" + serial_number + "|" + security + "|" + datetime);
				token = FileUtils.getMD5Str(token + "|" + "YOUR_TOKEN_SALT");

				json.put("status", 1);
				json.put("guid", guid);
				json.put("security", security);
				json.put("serial_number", serial_number);
				json.put("datetime", datetime);
				json.put("token", token);
				retString = json.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return retString;
	}

	@Override
	@OnClick({ R.id.loadnotsuccess, R.id.tvCreateImage, R.id.tvCreateVideo })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivOption:
			MobclickAgent.onEvent(this, "huati_share");
			// The analytics event is always sent, but sharing needs the topic from a successful
			// load, so a tap before then does nothing more.
			if (huati != null) {
				ShareEntity entity = new ShareEntity();
				entity.setTitle(huati.getTopic_name());
				entity.setRedirect_url(huati.getShareurl());
				entity.setSummary(huati.getSummary());
				entity.setImg_url(huati.getThumburl());
				shareGroupView = new ShareGroupView(HuatiDetailActivity.this, entity, null);
				shareGroupView.show(v);
			}
			break;
		case R.id.tvCreateImage:
			// 跳转到创建图文贴
			if (huati != null) {
				// The image post screen needs the topic's publish type, so it waits for huati; the
				// video post screen needs only topic_id.
				CreateImageTieziActivity.startInstance(HuatiDetailActivity.this, null, topic_id, huati.getPublish_type());
			}
			break;
		case R.id.tvCreateVideo:
			// 跳转到创建视频贴
			CreateVideoTieziActivity.startInstance(HuatiDetailActivity.this, null, topic_id);
			break;
		case R.id.loadnotsuccess:
			// The retry panel reruns a full first load, including the connectivity check.
			initData(true, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int type, int position) {
		Tiezi tiezi = null;
		// 0 为热门帖子 1 为新鲜事
		if (type == 0) {
			tiezi = adapter.getHotTiezi().get(position);
		} else if (type == 1) {
			tiezi = adapter.getNewestTiezi().get(position);
		}
		if (tiezi != null) {
			TieziDetailActivity.startInstance(HuatiDetailActivity.this, tiezi.getCommunity_id());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录后 通知h5刷新
		if (requestCode == DOLOGIN) {
			if (!TextUtils.isEmpty(SpCache.getUserInfo().getUid()) && !TextUtils.isEmpty(huati_content_h5.getUrl())) {
				huati_content_h5.reload();
			}
		}
	}
}
