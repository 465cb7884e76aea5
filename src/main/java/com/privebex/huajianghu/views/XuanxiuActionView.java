/*
 * Header bar view for the xuanxiu screens: a search box, a "my xuanxiu" button, a rankings button,
 * a post-photo button and a sort toggle, all inflated from one layout and all routed to this
 * class's own listeners. When the host is XuanxiuActionActivity, actions call its
 * fragment-switching methods directly. Otherwise they start that activity with a "mode" extra,
 * plus extras such as "searchStr" or "currentPHBPosition", and a right-slide transition. The
 * rankings list is cached in the XuanxiuPaihangbangController singleton and fetched over HTTP when
 * that cache is empty. Both popups are built lazily on first use and then reused. Posting photos
 * and opening "my xuanxiu" first pass through dologincheck, which sends logged-out users to
 * LoginActivity.
 */
package com.privebex.huajianghu.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.XuanxiuActionActivity;
import com.privebex.huajianghu.adapter.PaihangbangAdapter;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.HuoDongType;
import com.privebex.huajianghu.model.Paihangbang;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuPaihangbangController;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanxiuActionView extends FrameLayout implements
		TextView.OnEditorActionListener, View.OnClickListener, MListviewOnItemClickListener {
	/**
	 * True means "my xuanxiu" is sorted by time. The toggle button's background always shows the
	 * drawable for the other order, so with true it shows the "by zan" image.
	 */
	private boolean isShowByTime = true;
	/**
	 * These mode values drive showUIByMode and are also sent as the "mode" intent extra to
	 * XuanxiuActionActivity.
	 */
	public static final int MODE_NONE = 1; // 只有我的宣秀按钮
	public static final int MODE_SEARCH = 2;
	public static final int MODE_PAIHANGBANG = 3; // 只有我的宣秀按钮
	public static final int MODE_MYXUANXIU = 4; // 显示切换按钮
	/**
	 * Several paths cast this to Activity or XuanxiuActionActivity, so the view is expected to sit
	 * inside an Activity.
	 */
	private Context mContext;
	/**
	 * Re-read from the controller each time the rankings popup is requested.
	 */
	private ArrayList<Paihangbang> mPaiHangBangs;
	private EditText mSearchEdit;
	private Button mBtnSearchClear, mBtnMYxuanxiu, mBtnXuanxiuRankings,
			mBtnPostPhoto, mBtnTogglemyxuanxiu;
	/**
	 * Created on first show by initPop4getphoto and initPop4paihangbang, then reused.
	 */
	private PopupWindow mPop4getphoto, mPop4paihangbang;
	private LinearLayout layout4paihangbang;
	private RelativeLayout layout4PopPostPhoto;
	private PaihangbangAdapter mAdapter;
	/**
	 * Only exists once initPop4paihangbang has run, which showPop4paihangbang ensures before any
	 * fetch uses it.
	 */
	private ProgressBar pbloading;
	private ListView gridView4showpaihangbang;

	/**
	 * Casts mContext to XuanxiuActionActivity without checking, so call it only when hosted there;
	 * the btn_myxuanxiu path checks instanceof first.
	 */
	public void doshowtime() {
		showUIByMode(MODE_MYXUANXIU);
		isShowByTime = true;
		mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubyzan);
		((XuanxiuActionActivity) mContext)
				.changeToMyXuanxiuByTimeFragment();
	}
	public boolean isShowByTime() {
		return isShowByTime;
	}

	/**
	 * Every constructor runs the private addView(Context), an overload separate from
	 * ViewGroup.addView(View).
	 */
	public XuanxiuActionView(Context context) {
		super(context);
		addView(context);
	}

	public XuanxiuActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(context);

	}

	public XuanxiuActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addView(context);
	}

	/**
	 * Only swaps the "my xuanxiu" button and the toggle; any other mode value leaves visibility
	 * unchanged.
	 */
	public void showUIByMode(int mode) {
		switch (mode) {
		case MODE_MYXUANXIU:
			mBtnMYxuanxiu.setVisibility(View.GONE);
			mBtnTogglemyxuanxiu.setVisibility(View.VISIBLE);
			break;
		case MODE_NONE:
		case MODE_SEARCH:
		case MODE_PAIHANGBANG:
			mBtnMYxuanxiu.setVisibility(View.VISIBLE);
			mBtnTogglemyxuanxiu.setVisibility(View.GONE);
			break;
		}
	}

	private void addView(Context context) {
		mContext = context;
		// The layout is inflated with no parent, so the root's XML layout_ attributes are not
		// applied when it is attached to this FrameLayout.
		LinearLayout root = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.xuanxiuaction, null);
		addView(root);

		mSearchEdit = (EditText) root.findViewById(R.id.search_xuanxiu);
		mBtnSearchClear = (Button) root.findViewById(R.id.search_xuanxiu_clear);
		mBtnSearchClear.setOnClickListener(this);

		mBtnMYxuanxiu = (Button) root.findViewById(R.id.btn_myxuanxiu);
		mBtnXuanxiuRankings = (Button) root
				.findViewById(R.id.btn_xuanxiurankings);
		mBtnPostPhoto = (Button) root.findViewById(R.id.btn_postxuanxiuphoto);

		mBtnTogglemyxuanxiu = (Button) root
				.findViewById(R.id.btn_togglemyxuanxiu);

		// All buttons share one onClick, which dispatches on view id.
		mSearchEdit.setOnEditorActionListener(this);
		mBtnMYxuanxiu.setOnClickListener(this);
		mBtnXuanxiuRankings.setOnClickListener(this);
		mBtnPostPhoto.setOnClickListener(this);
		mBtnTogglemyxuanxiu.setOnClickListener(this);

		mSearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Hides the clear button whenever the text becomes empty, including after the
			// programmatic setText("") in search and clear.
			@Override
			public void afterTextChanged(Editable s) {
				if (mSearchEdit.getText().toString().isEmpty()) {
					mBtnSearchClear.setVisibility(GONE);
				} else {
					if (mBtnSearchClear.getVisibility() != View.VISIBLE) {
						mBtnSearchClear.setVisibility(View.VISIBLE);
					}
				}
			}
		});

	}

	/**
	 * Shows the popup full width, anchored to the bottom of the clicked view's root window.
	 */
	private void showPop4postphoto(View v) {
		if (mPop4getphoto == null) {
			initPop4getphoto();
		}
		mPop4getphoto.setWidth(LayoutParams.MATCH_PARENT);
		mPop4getphoto.setHeight(LayoutParams.WRAP_CONTENT);

		mPop4getphoto.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

	}

	private void showPop4paihangbang(View v) {

		// The order matters: the popup must exist before any fetch, because the fetch writes to
		// pbloading and gridView4showpaihangbang, which initPop4paihangbang creates.
		mPaiHangBangs = XuanxiuPaihangbangController.getinstance()
				.getPaihangBangs();

		if (mPop4paihangbang == null) {
			initPop4paihangbang();
		}

		// With no cached data the popup is not shown; a fetch starts and the user must tap again
		// once it has stored the list.
		if (mPaiHangBangs == null || mPaiHangBangs.size() == 0) {
			initXuanXiuPaihangbang();
			Toast.makeText(
					mContext,
					"获取排行榜列表失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}

		mPop4paihangbang.setWidth(LayoutParams.MATCH_PARENT);
		mPop4paihangbang.setHeight(LayoutParams.WRAP_CONTENT);

		mPop4paihangbang.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	private void initXuanXiuPaihangbang() {
		// Posts the installed app's version code as "ver", with a 10 000 ms timeout; the progress
		// bar is shown until onFinish hides it on success or failure.
		int currentVersionCode = FileUtils.getCurrentVersionCode(mContext);
		String versionStr = currentVersionCode + "";
		AsyncHttp xHttp = new AsyncHttp();
		xHttp.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("ver", versionStr);
		String url = "https://api.service.example/talent/type";

		pbloading.setVisibility(View.VISIBLE);
		xHttp.post(url, params, new AsyncHttpResponseHandler() {

			// A failure is only logged, so the cache stays empty and the next tap retries.
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pbloading.setVisibility(View.GONE);
			}

			// Expects
			// {"status":"1","type":[{typeid,coverurl,title,titlecolor}],"activity":[{title,typeid}]}.
			// Any other status, or empty content, changes nothing.
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				boolean canParse = !TextUtils.isEmpty(content);
				try {
					if (canParse) {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								if (jsonObject.has("type")) {
									JSONArray array = jsonObject
											.getJSONArray("type");
									ArrayList<Paihangbang> mPaihangbangs = new ArrayList<Paihangbang>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject json = array.getJSONObject(i);
										Paihangbang paihangbang = new Paihangbang();
										// typeid, coverurl and title are read with getString, so
										// one missing key throws to the outer catch. The whole
										// list is then discarded: neither the controller nor the
										// adapter is updated.
										paihangbang.setPhbID(json
												.getString("typeid"));
										paihangbang.setImgUrl(json
												.getString("coverurl"));
										paihangbang.setPhbName(json
												.getString("title"));
										try {
											
											// A "#RRGGBB" value gets an opaque alpha prefix, e.g.
											// "#1a2b3c" becomes "#ff1a2b3c". A missing key, an
											// empty string (charAt throws) or an 8-digit value
											// ("#ff" plus 8 digits will not parse) is swallowed,
											// and the name keeps its default color.
											String titlecolor = json.getString("titlecolor");
											if (titlecolor.length() >= 0) {
												String firstCharactor = titlecolor.charAt(0)+"";
												if (firstCharactor.equals("#")) {
													String sixcolor = titlecolor.substring(1);
													paihangbang.setPhbNameColor(Color.parseColor("#ff"+sixcolor));
												}
											}
											
										} catch (Exception e) {
										}
										mPaihangbangs.add(paihangbang);
									}
									// Caching here lets the next showPop4paihangbang call find
									// data. The new adapter replaces the one built earlier over an
									// empty or null list.
									XuanxiuPaihangbangController.getinstance()
											.setPaihangBangs(mPaihangbangs);
									mAdapter = new PaihangbangAdapter(
											mContext, mPaihangbangs,
											XuanxiuActionView.this);
									gridView4showpaihangbang.setAdapter(mAdapter);
								}
								// Activity types are parsed separately from the rankings, and each
								// of their keys is optional.
								if (jsonObject.has("activity")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("activity");
									ArrayList<HuoDongType> mHuoDongTypes = new ArrayList<HuoDongType>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject2 = jsonArray.getJSONObject(i);
										HuoDongType huoDongType = new HuoDongType();
										if (jsonObject2.has("title")) {
											huoDongType.setTitle(jsonObject2.getString("title"));
										}
										if (jsonObject2.has("typeid")) {
											huoDongType.setTypeid(jsonObject2.getString("typeid"));
										}
										mHuoDongTypes.add(huoDongType);
									}
									XuanxiuPaihangbangController.getinstance().setHuoDongTypes(mHuoDongTypes);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void initPop4getphoto() {
		mPop4getphoto = new PopupWindow();
		// The background drawable, with focusable and outside-touchable set, lets touches outside
		// the popup dismiss it.
		mPop4getphoto.setBackgroundDrawable(new BitmapDrawable());
		mPop4getphoto.setTouchable(true);
		mPop4getphoto.setFocusable(true);
		mPop4getphoto.setOutsideTouchable(true);
		layout4PopPostPhoto = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.item_popupwindows_post_photo, null);

		mPop4getphoto.setContentView(layout4PopPostPhoto);

		// A tap on the popup's backdrop area also dismisses it.
		RelativeLayout ll_parent_touch = (RelativeLayout) layout4PopPostPhoto
				.findViewById(R.id.parent_dowhat_xuanxiu);
		ll_parent_touch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop4getphoto.dismiss();
			}
		});

		Button mtvpostlocal = (Button) layout4PopPostPhoto
				.findViewById(R.id.localpost);
		Button mtvtakephoto = (Button) layout4PopPostPhoto
				.findViewById(R.id.takephoto);
		Button mtvdismiss = (Button) layout4PopPostPhoto
				.findViewById(R.id.dismiss);
		// These three buttons go through this view's onClick as localpost, takephoto and dismiss.
		mtvpostlocal.setOnClickListener(this);
		mtvtakephoto.setOnClickListener(this);
		mtvdismiss.setOnClickListener(this);

	}

	private void initPop4paihangbang() {
		mPop4paihangbang = new PopupWindow();
		mPop4paihangbang.setBackgroundDrawable(new BitmapDrawable());
		mPop4paihangbang.setTouchable(true);
		mPop4paihangbang.setFocusable(true);
		mPop4paihangbang.setOutsideTouchable(true);
		layout4paihangbang = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.paihangbangpopup, null);

		LinearLayout ll_parent_touch = (LinearLayout) layout4paihangbang
				.findViewById(R.id.ll_parent_touch);
		ll_parent_touch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop4paihangbang.dismiss();
			}
		});
		gridView4showpaihangbang = (ListView) layout4paihangbang
				.findViewById(R.id.gv_paihangbang);
		pbloading = (ProgressBar) layout4paihangbang.findViewById(R.id.pbloading);
		// mPaiHangBangs may still be null or empty here; the fetch's success handler swaps in a
		// new adapter.
		mAdapter = new PaihangbangAdapter(mContext, mPaiHangBangs, this);
		gridView4showpaihangbang.setAdapter(mAdapter);

		mPop4paihangbang.setContentView(layout4paihangbang);

	}

	/**
	 * Every editor action is consumed (returns true), but only IME_ACTION_SEARCH on the search
	 * field does anything.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (v.getId()) {
		case R.id.search_xuanxiu:
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
					Toast.makeText(mContext, "查询内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Inside the host activity the search fragment is switched in place; elsewhere
					// the query travels as "searchStr".
					if (mContext instanceof XuanxiuActionActivity) {
						showUIByMode(MODE_SEARCH);
						((XuanxiuActionActivity) mContext)
								.changeSearchFragment(mSearchEdit.getText()
										.toString());
					} else {
						Intent intent = new Intent(mContext, XuanxiuActionActivity.class);
						intent.putExtra("mode", MODE_SEARCH);
						intent.putExtra("searchStr", mSearchEdit.getText().toString());
						mContext.startActivity(intent);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
					}
					// Clearing the text afterwards also hides the clear button through the
					// TextWatcher.
					SoftInputUtils.closeSoftInput((Activity) mContext);
					mSearchEdit.setText("");
					mSearchEdit.clearFocus();
				}
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * itemPosition is the row index in the rankings list and is passed on as "currentPHBPosition"
	 * or to changePaihangbangFragmentTo.
	 */
	@Override
	public void onMListviewItemClick(int itemPosition) {
		if (mContext instanceof XuanxiuActionActivity) {
			showUIByMode(MODE_PAIHANGBANG);
			((XuanxiuActionActivity) mContext)
					.changePaihangbangFragmentTo(itemPosition);
		} else {
			Intent intent = new Intent(mContext, XuanxiuActionActivity.class);
			intent.putExtra("mode", MODE_PAIHANGBANG);
			intent.putExtra("currentPHBPosition", itemPosition);
			mContext.startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
		}

		// The popup is closed after navigation, whichever branch ran.
		if ((mPop4paihangbang != null) && mPop4paihangbang.isShowing()) {
			mPop4paihangbang.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.localpost:
			// The popup is closed before the login check, so a logged-out user sees LoginActivity
			// with no popup left behind.
			if ((mPop4getphoto != null) && mPop4getphoto.isShowing()) {
				mPop4getphoto.dismiss();
			}
			// dologincheck returns true when login is required and has already opened
			// LoginActivity, so this branch is empty. The album pick only starts for a logged-in
			// user whose host implements GetPicListener.
			if (dologincheck()) {
			} else {
				if (mContext instanceof GetPicListener) {
					((GetPicListener) mContext).getFromXiangce();
				}
			}
			break;
		case R.id.takephoto:
			if ((mPop4getphoto != null) && mPop4getphoto.isShowing()) {
				mPop4getphoto.dismiss();
			}
			if (dologincheck()) {
			} else {
				if (mContext instanceof GetPicListener) {
					((GetPicListener) mContext).getFromPaizhao();
				}
			}
			break;
		case R.id.dismiss:
			mPop4getphoto.dismiss();
			break;
		case R.id.search_xuanxiu_clear:
			mSearchEdit.setText("");
			break;
		// Flips the sort order, switches the host's fragment and sets the background to the
		// opposite order's image.
		case R.id.btn_togglemyxuanxiu:
			if (isShowByTime) {
				isShowByTime = false;
				mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubytime);
				((XuanxiuActionActivity) mContext)
						.changeToMyXuanxiuByZanFragment();
			} else {
				isShowByTime = true;
				mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubyzan);
				((XuanxiuActionActivity) mContext)
						.changeToMyXuanxiuByTimeFragment();
			}
			break;
		// Needs login. In the host it resets to time order through doshowtime; elsewhere it opens
		// the activity in MODE_MYXUANXIU.
		case R.id.btn_myxuanxiu:
			if (dologincheck()) {
			} else {
				if (mContext instanceof XuanxiuActionActivity) {
					doshowtime();
				} else {
					Intent intent = new Intent(mContext, XuanxiuActionActivity.class);
					intent.putExtra("mode", MODE_MYXUANXIU);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}
			}
			break;
		case R.id.btn_xuanxiurankings:
			showPop4paihangbang(v);
			break;
		case R.id.btn_postxuanxiuphoto:
			showPop4postphoto(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when the user is not logged in, meaning no stored user or an empty GuID, and in
	 * that case starts LoginActivity. For example, a stored user with GuID "" yields true and
	 * opens the login screen; a non-empty GuID yields false.
	 */
	private boolean dologincheck() {
		XLUser user;
		boolean canpublish = false;
		user = UserHelper.readUserInfo(mContext);
		// 如果未登录，点击触发的方法取消
		if (user != null) {
			if (!TextUtils.isEmpty(user.getGuID())) {
				canpublish = false;
			} else {
				canpublish = true;
			}
		} else {
			canpublish = true;
		}

		if (canpublish) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
		}
		return canpublish;
	}
}
