/*
 * Shows talent-show entries from a server in a pull-to-refresh list with a header view, a loading
 * spinner and a tappable error panel. Every load goes through getAndSetXialanxuanxiu and is signed
 * with a timestamp and a double MD5 token. A load without a full cursor replaces the static
 * xuanxius list. A footer pull that carries the last item's talent ID and uid appends the next
 * page to it. Because xuanxius is static and returned by getXuanxius, the adapter is refreshed on
 * resume, on page scroll and in initData. Tapping an item opens a detail activity for a result,
 * and a returned "top" value is written back into the tapped model.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.XuanxiuAdapter2;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: xuanxiu
 * 
 */
public class BuliangrenxuanxiuFragment extends Fragment implements
		IViewPagerItemListener, MListviewOnItemClickListener,
		PullToRefreshBase.OnRefreshListener, View.OnClickListener {
	private ListView listview;
	/**
	 * Pull-to-refresh wrapper; listview is its inner ListView, and the header and footer pulls
	 * both arrive in onRefresh.
	 */
	private PullToRefreshListView list4xialanxuanxiu;
    private CustomLoadingView mLoadingView;
	/**
	 * Static, so it is shared by every instance and reachable through getXuanxius.
	 * onActivityCreated reuses the existing list, so earlier references stay valid.
	 */
	private static ArrayList<XuanxiuModel> xuanxius;
	/**
	 * True from the handler's onStart until onFinish; loads asked for meanwhile are dropped.
	 */
	private boolean isStartGetData;
	/**
	 * Set by initData when it runs before the views exist; onActivityCreated then performs the
	 * load.
	 */
	private boolean waittoload;
	private XuanxiuAdapter2 mXuanxiuAdapter;
	private View loadnotsuccess;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;

	/**
	 * Matched in onActivityResult to recognise the result from XuanxiuDetailActivity.
	 */
	private int REQUESTCODE = 21845;
	/**
	 * The model opened last; onActivityResult edits it in place so the adapter shows the change.
	 */
	private XuanxiuModel mCurdetailxuanxiu;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_xialanxuanxiu, container, false);
		mLoadingView = (CustomLoadingView) v.findViewById(R.id.loadingview);
		loadnotsuccess = v.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) v.findViewById(R.id.tips_1);
		tip2 = (TextView) v.findViewById(R.id.tips_2);
		static_loading = (ImageView) v.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xialanxuanxiu = (PullToRefreshListView) v
				.findViewById(R.id.list_xuanxiu);
		listview = list4xialanxuanxiu.getRefreshableView();
		return v;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xuanxius = getXuanxius();
		mXuanxiuAdapter = new XuanxiuAdapter2(this.getActivity(),this, xuanxius);
		View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		// The header view is added before setAdapter, the order older ListView versions require.
		listview.addHeaderView(v);
		listview.setAdapter(mXuanxiuAdapter);
		list4xialanxuanxiu.setOnRefreshListener(this);
		// Requires arguments on the fragment; without them getArguments returns null and this line
		// throws.
		boolean isshowinDetailActivity = getArguments().getBoolean("isChannelDetailActivity");
		// Loads at once when hosted in the detail activity or when initData asked for a load
		// earlier.
		if (isshowinDetailActivity || waittoload) {
			getAndSetXialanxuanxiu(null, null, null,null);
		}
	}

	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Creates the shared list on first use so callers never get null.
	 */
	public static ArrayList<XuanxiuModel> getXuanxius() {
		if (xuanxius == null) {
			xuanxius = new ArrayList<XuanxiuModel>();
		}
		return xuanxius;
	}

	/**
	 * The list is static and reachable through getXuanxius, so it may have changed while this
	 * fragment was paused.
	 */
	public void onResume() {
		super.onResume();
		try {
			mXuanxiuAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * Cancelled results are ignored entirely, including the super call.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE
					&& data != null) {
				try {
					String xuanxiuid = data.getStringExtra("xuanxiuid");
					String top = data.getStringExtra("top");
					if (xuanxiuid == null) {
						return;
					}
					// Updates only when the returned ID matches the tapped model and a top value
					// came back.
					if (mCurdetailxuanxiu != null
							&& mCurdetailxuanxiu.getID().equals(xuanxiuid)
							&& top != null) {
						mCurdetailxuanxiu.setTop(top);
						mXuanxiuAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * A null view marks a first load that uses the spinner and error panel. A non-null view is the
	 * pull-to-refresh list, and it only gets onRefreshComplete.
	 */
	private void getAndSetXialanxuanxiu(final PullToRefreshListView view, String touchPosition, String talent_id, String uid) {
			// Hides any earlier error panel before the new attempt.
			loadnotsuccess.setVisibility(View.GONE);
			if (isStartGetData) {
				if (view != null) {
					view.onRefreshComplete();
				}
			} else if (!NetworkUtils.dataConnected(getActivity())) {
				if (view == null) {
					doNoNetwork();
				} else {
					view.onRefreshComplete();
				}

			} else {
				if (view == null) {
					mLoadingView.show();
				}
				System.currentTimeMillis();
				String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				// token = md5(md5(datetime & typeid) & salt)
				String
				token = FileUtils.getMD5Str(
					FileUtils.getMD5Str(datetime + "&" + 2) + "&"
								+ "YOUR_TOKEN_SALT");
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(10000);
				RequestParams requestParams = new RequestParams();
				requestParams.put("typeid", "2");
				requestParams.put("perpage", "20");
				requestParams.put("ver", ver);
				requestParams.put("datetime", datetime);
				requestParams.put("token", token);
				// The cursor is sent only when all four values are present; otherwise the server
				// is asked for the first page.
				if (view != null && touchPosition != null && talent_id != null && uid != null) {
					requestParams.put("touch", touchPosition);
					requestParams.put("talent_id", talent_id);
					requestParams.put("uid", uid);
				}

				http.post("https://api.mobile.example/talent/all_show", requestParams,new AsyncHttpResponseHandler() {

							public void onFailure(Throwable throwable,String message) {
								super.onFailure(throwable, message);
								throwable.printStackTrace();
								LogHelper.trace(message);
								if (view == null) {
									doLoadfailed();
								}
							}

							public void onStart() {
								super.onStart();
								isStartGetData = true;
							}

							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								if (mLoadingView != null && mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								try {
									if (view != null) {
										view.onRefreshComplete();
									}
								} catch (Exception e) {
								}
							}

							public void onFailure(Throwable e) {
								super.onFailure(e);
							}

							public void onSuccess(String content) {
								super.onSuccess(content);
								if (!TextUtils.isEmpty(content)) {
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(content);
										// Only a status of "1" with a "talent" array is processed;
										// any other response leaves the list as it is.
										if (jsonObject.has("status") && jsonObject.getString("status").equals("1") && jsonObject.has("talent")) {
											JSONArray jsonArray = jsonObject.getJSONArray("talent");
											if (jsonArray.length() != 0) {
												// A request without a full cursor is a reload, so
												// the old entries are cleared before the new page is
												// added; an empty response never clears the list.
												if ((talent_id == null) || (touchPosition == null) || (uid == null)){
													try {
														xuanxius.clear();
														mXuanxiuAdapter.notifyDataSetChanged();
													} catch (Exception e) {
													}
												}
												for (int i = 0; i < jsonArray.length(); i++) {
													// Entries the helper cannot decode come back null
													// and are skipped.
													XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(jsonArray.getJSONObject(i));
													if (xuanxiucontent != null) {
														xuanxius.add(xuanxiucontent);
													}
												}
												mXuanxiuAdapter.notifyDataSetChanged();
											} else {
												// The "all loaded" toast appears only when the list
												// already has items and the fragment is still
												// attached.
												if (xuanxius != null && xuanxius.size() != 0 && getActivity() != null) {
													Toast.makeText(BuliangrenxuanxiuFragment.this.getActivity(), "已经加载完全部内容",Toast.LENGTH_SHORT).show();
												}
											}
										}
									} catch (JSONException e) {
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
	
	/**
	 * An empty list triggers a first load; otherwise the adapter is refreshed because the shared
	 * list may have changed.
	 */
	public void onPageScrollOver() {
		if (xuanxius != null && xuanxius.size() == 0) {
			getAndSetXialanxuanxiu(null,null,null,null);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null list, or a view that is not created yet, means the load waits for
	 * onActivityCreated.
	 */
	public void initData() {
		if (xuanxius == null || loadnotsuccess == null) {
	    	waittoload = true;
		} else if (xuanxius.size() == 0) {
			// Views and list exist but the list is empty, so a first load starts now.
			getAndSetXialanxuanxiu(null,null,null,null);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}
	
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "beidianji");
		Intent intent = new Intent(this.getActivity(), XuanxiuDetailActivity.class);
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		// Stored before launching so onActivityResult can match the returned ID against it.
		mCurdetailxuanxiu = xuanxius.get(itemPosition);
		this.startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this.getActivity());
	}

	/**
	 * Pulling the footer fetches the next page after the last item. Pulling the header sends no
	 * cursor, so the first page replaces the list. A last item with a null ID or uid gives the
	 * same first-page reload.
	 */
	public void onRefresh() {
		if (list4xialanxuanxiu.isFooterShown()) {
			try {
				if (xuanxius == null || xuanxius.size() == 0) {
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",null,null);
				} else {
					// With a last item of ID "88" and uid "5", the request carries touch=down,
					// talent_id=88 and uid=5, and the reply is appended.
					String talent_id = xuanxius.get(xuanxius.size() - 1).getID();
					String uid = xuanxius.get(xuanxius.size() - 1).getUid();
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",talent_id,uid);
				}
			} catch (Exception e) {
				if (list4xialanxuanxiu != null) {
					list4xialanxuanxiu.onRefreshComplete();
				}
			}
		} else if (list4xialanxuanxiu.isHeaderShown()) {
			// The header pull sends no cursor, so the reply replaces the list; the spinner is not
			// shown because a view is passed.
			getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",null,null);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.loadnotsuccess:
        	// Tapping the error panel retries as a first load.
        	getAndSetXialanxuanxiu(null, null, null,null);
		    break;
		}
	}
}
