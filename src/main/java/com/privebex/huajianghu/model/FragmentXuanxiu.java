/*
 * Loads a category list from the server and shows one child fragment per chosen category inside
 * this screen. init runs from onActivityCreated, after onCreateView has found the views. It posts
 * a request and refills xuanxiulists. On finish it shows the first entry through showFragment. The
 * popup built in initPopYule shares that same list with its adapter, and picking an item shows
 * that category instead. A failed or offline load shows a tappable error view that calls init
 * again. The add button opens the upload screen, first going through login for a result when no
 * user is stored.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;
import com.privebex.huajianghu.adapter.YulePopAdapter;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentXuanxiu extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private int mPopWidth;
	private ArrayList<XuanxiuM> xuanxiulists = new ArrayList<XuanxiuM>();
	private TextView tv_yulelist;
	private ImageView static_loading;
	private YulePopAdapter mAdapter;
	private ListView mPopListview;
	private CustomLoadingView mLoadingView;
	private LinearLayout layout4pop;

	private PopupWindow mPop4yuleList;
	private View loadnotsuccess;
	private XuanxiuM curShowXuanxiuM;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Set once the request has started and cleared on finish, so init sends no second request
	 * while one is running.
	 */
	private boolean isStartGetData;
	private View viewStatusBar;

	public static Fragment newInstance() {
		return new FragmentXuanxiu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xuanxiu, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		add_xuanxiu1 = (ImageView) view.findViewById(R.id.add_xuanxiu1);
		add_xuanxiu1.setOnClickListener(this);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		tv_yulelist = (TextView) view.findViewById(R.id.yulelist);
		viewStatusBar = view.findViewById(R.id.viewStatusBar);
		viewStatusBar.getLayoutParams().height = MainActivity.statuHeight;
		// The popup is built on the first tap only, and is reused after that.
		tv_yulelist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPop4yuleList == null) {
					initPopYule();
				}
				// The x offset centres the popup under the title. For a 432 px popup and a 200 px
				// title, it is -216 + 100 = -116, so the popup's centre lands on the title's
				// centre. The popup also sits 5 dp below the title.
				mPop4yuleList.showAsDropDown(tv_yulelist, -mPopWidth / 2 + tv_yulelist.getWidth() / 2,
						ScreenHelper.dip2px(5));
			}
		});
		return view;
	}

	/**
	 * 网络未连接
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		// Both error views share one layout, and only the image and the two texts differ.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * 未获取到内容
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void initPopYule() {
		mPop4yuleList = new PopupWindow();
		mPop4yuleList.setBackgroundDrawable(new BitmapDrawable());
		mPop4yuleList.setTouchable(true);
		mPop4yuleList.setFocusable(true);
		mPop4yuleList.setOutsideTouchable(true);
		layout4pop = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.yulepopup, null);
		mPopListview = (ListView) layout4pop.findViewById(R.id.poplistyule);
		mAdapter = new YulePopAdapter(getActivity(), xuanxiulists);
		mPopListview.setAdapter(mAdapter);
		mPopListview.setOnItemClickListener(this);
		mPop4yuleList.setContentView(layout4pop);
		// The popup is two fifths of the screen width, for example 432 px on a 1080 px screen. It
		// must be set before the first showAsDropDown, which reads it for the offset.
		mPopWidth = ScreenHelper.getScreenWidth(this.getActivity()) * 2 / 5;
		mPop4yuleList.setWidth(mPopWidth);
		mPop4yuleList.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Scrolls the list to the entry the adapter last marked as selected.
		mPopListview.setSelection(mAdapter.getSelectorder());
	}

	private void showFragment(XuanxiuM xuanxiuM) {
		// The comparison is by reference. After a reload creates new entries, the first one is
		// shown again even if its typeid did not change.
		if (curShowXuanxiuM != xuanxiuM) {
			tv_yulelist.setText(xuanxiuM.getTitle());
			FragmentManager fm = getChildFragmentManager();
			// Child fragments are tagged with the typeid, so a category shown before is reused
			// rather than created again.
			Fragment toShowFragment = fm.findFragmentByTag(xuanxiuM.getTypeid());
			if (toShowFragment == null) {
				// Typeid "0" gets the tabbed FragmentXuanxiuAll421, and every other typeid gets
				// FragmentXuanxiuDongMan.
				if (xuanxiuM.getTypeid().equals("0")) {
					toShowFragment = FragmentXuanxiuAll421.newInstance(xuanxiuM.getTypeid());
				} else {
					toShowFragment = FragmentXuanxiuDongMan.newInstance(xuanxiuM.getTypeid());
				}
			}
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.xuanxiu_fragment_container, toShowFragment, xuanxiuM.getTypeid());
			// Commits even after the host state was saved, so the change may be lost if that state
			// is restored.
			ft.commitAllowingStateLoss();
			curShowXuanxiuM = xuanxiuM;
		}
	}

	private ImageView add_xuanxiu1;

	private void init() {
		// Clears any earlier error view before retrying, including when a request is already
		// running.
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(getActivity())) {
				doNoNetwork();
				return;
			}
			mLoadingView.show();
			AsyncHttp http = new AsyncHttp();
			// Timeout of 20000 ms, which is 20 seconds.
			http.setTimeout(20000);
			// Common parameters plus a post token are added to every request.
			RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(getActivity()));
			FileUtils.setPostToken(requestParams);
			http.post("https://api.mobile.example/talent/category", requestParams, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					// This two-argument failure callback is the one that shows the failure view.
					// The one-argument overload below only calls super.
					doLoadfailed();
				}

				@Override
				public void onStart() {
					super.onStart();
					isStartGetData = true;
				}

				@Override
				public void onFinish() {
					super.onFinish();
					isStartGetData = false;
					if (mLoadingView != null && mLoadingView.isShowing()) {
						mLoadingView.hide();
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					// The first category is shown only when the reply produced entries, so an
					// empty or unparsed reply leaves the container empty. Nothing is shown once the
					// fragment has left its activity.
					if (xuanxiulists.size() == 0 || getActivity() == null) {
						return;
					}
					showFragment(xuanxiulists.get(0));
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);

				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);

					if (!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only a status of "1" with a data array refills the list; any other
							// reply keeps the previous one. The list is refilled in place, so the
							// popup's adapter keeps showing the current entries.
							if (jsonObject.has("status") && jsonObject.getString("status").equals("1")
									&& jsonObject.has("data")) {
								JSONArray dataJson = jsonObject.getJSONArray("data");
								xuanxiulists.clear();
								for (int i = 0; i < dataJson.length(); i++) {
									JSONObject jsonObject2 = dataJson.getJSONObject(i);
									XuanxiuM xuanxiuM = new XuanxiuM();
									xuanxiuM.setTypeid(jsonObject2.optString("typeid"));
									xuanxiuM.setTitle(jsonObject2.optString("title"));
									xuanxiuM.setCommentCategoryId(jsonObject2.optString("comment_category_id"));
									xuanxiulists.add(xuanxiuM);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogHelper.trace(content + "内容错误!!!!!!!");
						}
					} else {
						LogHelper.trace("内容为空！！！");
					}
				}
			});
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mAdapter.setSelectorder(position);
		mPop4yuleList.dismiss();
		showFragment(xuanxiulists.get(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			init();
			break;
		case R.id.add_xuanxiu1:
			// dologincheck returns true when it has just launched login. The upload screen then
			// opens from onActivityResult instead.
			if (dologincheck(1088)) {
			} else {
				Intent intent = new Intent(getActivity(), UploadXuanxiuActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/*login come back*/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the login screen started with request code 1088, with result code
		// 988, opens the upload screen.
		if (requestCode == 1088 && resultCode == 988) {
			Intent intent2 = new Intent(getActivity(), UploadXuanxiuActivity.class);
			startActivity(intent2);
		}
	}

	/**
	 * A user counts as logged in only when stored info exists and its GuID is non-empty. Otherwise
	 * login starts for a result with the given request code, and the method returns true.
	 */
	private boolean dologincheck(int requestcode) {
		XLUser user = UserHelper.readUserInfo();
		if (user == null || TextUtils.isEmpty(user.getGuID())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestcode);
			return true;

		} else {
			return false;
		}
	}
}
