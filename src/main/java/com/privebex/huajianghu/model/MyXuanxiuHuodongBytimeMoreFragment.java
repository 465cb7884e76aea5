/*
 * Shows the signed-in user's own entries, newest first, in a pull-to-refresh list, and supports
 * paging, opening, sharing and deleting them. The list comes from XuanxiuHelper and the adapter is
 * bound to that same instance, so each change is followed by notifyDataSetChanged.
 * getAndSetxuanxiuhuodong posts a signed request and either replaces or appends items;
 * onActivityCreated, onRefresh, doonshow and the retry panel all go through it, and isStartGetData
 * turns away overlapping calls. The adapter calls back into this fragment for item taps, shares
 * and deletes, and a delete also rebuilds other lists held by XuanxiuHelper.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.XuanxiuActionMoreActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.CustomXuanxiuMoreAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.XuanxiuMoreItemClicklistener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXuanxiuHuodongBytimeMoreFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, MOndeleteClickListener,
		XuanxiuMoreItemClicklistener, View.OnClickListener {

	/**
	 * Pull-to-refresh wrapper; rows and the header live in its refreshable view, listview.
	 */
	private PullToRefreshListView list4xuanxiubytime;
	/**
	 * The instance XuanxiuHelper returns, shared with the adapter; it is cleared and refilled in
	 * place rather than replaced.
	 */
	private ArrayList<XuanxiuModel> xuanxius;

	private ListView listview;

	private CustomXuanxiuMoreAdapter mXuanxiuAdapter;

	/**
	 * True from the list request's onStart to its onFinish; while set, getAndSetxuanxiuhuodong
	 * returns without sending.
	 */
	private boolean isStartGetData;
	private ShareGroupView shareGroupView;

	private Dialog dlg;
	/**
	 * Item last opened in the detail screen; onActivityResult only patches a result whose id
	 * matches it.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	/**
	 * Identifies results from the detail screen; a result with any other code is ignored.
	 */
	private int REQUESTCODE = 13911;

	private CustomLoadingView mLoadingView;
	/**
	 * Retry panel, filled by doNoNetwork or doLoadfailed and hidden again at the start of every
	 * load.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;

	private View nouploadlayout;

	/**
	 * Set true when the first page comes back empty with nothing shown, and false once items
	 * arrive or onResume finds items.
	 */
	private boolean noUploadImage = false;

	public static Fragment newInstance() {
		return new MyXuanxiuHuodongBytimeMoreFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.activity_myxuanxiubytime_more, container, false);
		mLoadingView = (CustomLoadingView) contentView
				.findViewById(R.id.loadingview);
		loadnotsuccess = contentView.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) contentView.findViewById(R.id.tips_1);
		tip2 = (TextView) contentView.findViewById(R.id.tips_2);
		static_loading = (ImageView) contentView
				.findViewById(R.id.static_loading);

		// Tapping the retry panel starts a full-screen load through onClick.
		loadnotsuccess.setOnClickListener(this);
		list4xuanxiubytime = (PullToRefreshListView) contentView
				.findViewById(R.id.list_xuanxiu);
		listview = list4xuanxiubytime.getRefreshableView();
		nouploadlayout = contentView.findViewById(R.id.nopiclayout);

		// The header is added here, before onActivityCreated calls setAdapter, because older
		// Android versions reject addHeaderView after an adapter is set.
		View header2 = LayoutInflater.from(getActivity()).inflate(
				R.layout.xuanxiualphatopview, null);
		listview.addHeaderView(header2);

		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		xuanxius = XuanxiuHelper.getMyXuanXiuHuodongmodelsByTime();
		// The fragment is passed for both listener parameters, since it implements the delete and
		// item-click interfaces.
		mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(getActivity(), xuanxius,
				this, this);
		listview.setAdapter(mXuanxiuAdapter);

		list4xuanxiubytime.setOnRefreshListener(this);

		// Null arguments make this a full-screen load: it shows the loading view, may show the
		// retry panel, and replaces the list with the response.
		if (xuanxius.size() == 0) {
			getAndSetxuanxiuhuodong(null, null, null);
		} else {
			// 全部是本地内容时从服务器重新加载
			if (isAlllocal()) {
				// Clearing first keeps the local-only items off screen during the reload; if the
				// server returns an empty list, nothing is shown.
				xuanxius.clear();
				getAndSetxuanxiuhuodong(null, null, null);
			}
		}

	}

	/**
	 * Only full-screen loads reach this; a failed pull just ends its refresh indicator.
	 */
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
	 * Returns true for an empty list and false at the first item whose isLocal is false.
	 */
	private boolean isAlllocal() {

		for (int i = 0; i < xuanxius.size(); i++) {
			if (!xuanxius.get(i).isLocal()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any exception here is ignored, so the adapter below is still notified.
		try {
			if (xuanxius.size() != 0 && nouploadlayout.getVisibility() != View.GONE) {
				noUploadImage = false;
				nouploadlayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		mXuanxiuAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips everything, including the call to super.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE
					&& data != null) {
				try {
					String xuanxiuid = data.getStringExtra("xuanxiuid");
					String top = data.getStringExtra("top");
					String commentcount = data.getStringExtra("commentcount");
					if (xuanxiuid == null) {
						return;
					}
					// The new values arrive as strings and are set as given; a missing extra
					// leaves that field unchanged.
					if (mCurdetailxuanxiu != null
							&& mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
						if (top != null) {
							mCurdetailxuanxiu.setTop(top);
						}
						if (commentcount != null) {
							mCurdetailxuanxiu.setCommentCount(commentcount);
						}
						mXuanxiuAdapter.notifyDataSetChanged();
					}

				} catch (Exception e) {

				}
			}

			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * A null pull view means a full-screen load, and a non-null one means a pull gesture. touch
	 * and talent_id are sent only when all three arguments are non-null, and the response replaces
	 * the list whenever talent_id or touchPosition is null, otherwise it is appended.
	 */
	private void getAndSetxuanxiuhuodong(
			final PullToRefreshListView pullToRefreshListView,
			final String touchPosition, final String talent_id) {

		// Hidden before the busy check, so a retry tap clears the panel even when a request is
		// already running.
		loadnotsuccess.setVisibility(View.GONE);

		// A request is in flight: end the pull indicator so it does not keep spinning, and send
		// nothing.
		if (isStartGetData) {
			if (pullToRefreshListView != null) {
				pullToRefreshListView.onRefreshComplete();
			}
			return;
		}
		boolean bNetworkDataConnected = NetworkUtils.dataConnected(getActivity());
		if (!bNetworkDataConnected) {
			if (pullToRefreshListView == null) {
				doNoNetwork();
			} else {
				pullToRefreshListView.onRefreshComplete();
			}
			return;
		} else {
			// Pulls already show their own indicator, so the full-screen loading view is used only
			// when there is no pull view.
			if (pullToRefreshListView == null) {
				mLoadingView.show();
			}

		}

		System.currentTimeMillis();
		XLUser mUserInfo = UserHelper.readUserInfo(getActivity());
		String guid = mUserInfo.getGuID();
		String security = mUserInfo.getSecurity();
		String serial_number = FileUtils.getDeviceID(getActivity());
		String order = "datetime";

		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// The token is the MD5 of guid&serial&security&datetime, then the MD5 of that hex plus "&"
		// and a fixed suffix; for example guid g, serial s, security k and datetime 100 hash
		// "g&s&k&100" first. The server gets datetime separately, so it can rebuild the same
		// token.
		String tokenbefore = guid + "&" + serial_number + "&" + security + "&"
				+ datetime;
		String tokenbeforemd5 = FileUtils.getMD5Str(tokenbefore);
		String tokencompact = tokenbeforemd5 + "&" + "ARTICLE_KEY_PLACEHOLDER";
		String combain = FileUtils.getMD5Str(tokencompact);

		AsyncHttp http = new AsyncHttp();
		// Ten-second timeout; each page asks for 20 items ordered by datetime.
		http.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("order", order);
		params.put("perpage", "20");
		params.put("ver", ver);
		params.put("datetime", datetime);
		params.put("guid", guid);
		params.put("serial_number", serial_number);
		params.put("security", security);
		params.put("token", combain);
		// A footer pull sends the last item's id here so the server returns the page after it.
		if (pullToRefreshListView != null && touchPosition != null
				&& talent_id != null) {
			params.put("touch", touchPosition);
			params.put("talent_id", talent_id);
		}

		http.post("https://api.mobile.example/activity/my", params,
				new AsyncHttpResponseHandler() {

					// Only a full-screen load shows the failure panel; for a pull, onFinish just
					// ends the indicator.
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						t.printStackTrace();
						LogHelper.trace(strMsg);
						if (pullToRefreshListView == null) {
							doLoadfailed();
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetData = true;
					}

					// Runs after success or failure: it clears the busy flag, hides the loading
					// view and ends any pull indicator. An exception from onRefreshComplete is
					// ignored.
					@Override
					public void onFinish() {
						super.onFinish();
						isStartGetData = false;
						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						try {
							if (pullToRefreshListView != null) {
								pullToRefreshListView.onRefreshComplete();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);

					}

					// Items are read only from talent.list when status is "1"; status "-8" leads
					// to the login screen, and any other status changes nothing.
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									if (status.equals("1")) {

										if (jsonObject.has("talent")) {
											JSONObject talentObject = jsonObject
													.getJSONObject("talent");
											if (talentObject.has("list")) {
												JSONArray listarray = talentObject
														.getJSONArray("list");
												// An empty page with items already shown means the
												// end was reached and gets a toast; with nothing
												// shown it sets the no-upload flag.
												if (listarray.length() == 0) {
													if (xuanxius != null
															&& xuanxius.size() != 0) {
														if (getActivity() != null) {
															Toast.makeText(
																	getActivity(),
																	"已经加载完全部内容", 0)
																	.show();
														}

													} else if (xuanxius != null) {
														noUploadImage = true;
													}

												} else {
													// Example: a header pull sends talent_id null, so
													// the list is cleared and refilled, while a footer
													// pull with last id 42 sends touch=down and
													// talent_id=42 and keeps the old items, appending
													// the new ones.
													if (talent_id == null
															|| touchPosition == null) {
														try {
															xuanxius.clear();
															mXuanxiuAdapter
																	.notifyDataSetChanged();
														} catch (Exception e) {
														}
													}
													for (int i = 0; i < listarray
															.length(); i++) {
														// 循环写入并拼装model
														XuanxiuModel xuanxiucontent = XuanxiuHelper
																.decodeHuodongXuanxiuModel(listarray
																		.getJSONObject(i));
														// Entries that decode to null are skipped, so the
														// list may grow by fewer than the array's length.
														if (xuanxiucontent != null) {
															xuanxius.add(xuanxiucontent);
														}
													}

													mXuanxiuAdapter
															.notifyDataSetChanged();
													noUploadImage = false;

												}
											}
										}
									} else if ("-8".equals(status)) {
										Intent intent = new Intent(
												getActivity(),
												LoginActivity.class);
										startActivity(intent);
										FlingActivity
												.startPrepare(
														FlingActivity.DIRECTION_RIGHT,
														getActivity());
										UserHelper.clear(getActivity());
										getActivity().finish();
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

	@Override
	public void onRefresh() {
		// A footer pull sends the id of the last item with "down", so its response is appended. A
		// header pull sends no id, so its response replaces the list.
		if (list4xuanxiubytime.isFooterShown()) {
			// Any exception here still ends the pull indicator, so the list is not left in a
			// refreshing state.
			try {
				if (xuanxius != null && xuanxius.size() != 0) {
					int count = xuanxius.size();
					int lastpostion = count - 1;
					XuanxiuModel xuanxiuModel = xuanxius.get(lastpostion);
					String talent_id = xuanxiuModel.getID();
					getAndSetxuanxiuhuodong(list4xuanxiubytime, "down",
							talent_id);
				} else {
					// With an empty list there is no last id, so this footer pull replaces the
					// list, just like a header pull.
					getAndSetxuanxiuhuodong(list4xuanxiubytime, "down", null);
				}
			} catch (Exception e) {
				if (list4xuanxiubytime != null) {
					list4xuanxiubytime.onRefreshComplete();
				}
			}
		} else if (list4xuanxiubytime.isHeaderShown()) {
			getAndSetxuanxiuhuodong(list4xuanxiubytime, "down", null);
		}
	}

	/**
	 * Redraws from the current list and starts a full-screen load only when the list is empty; any
	 * exception is ignored.
	 */
	public void doonshow() {
		try {
			mXuanxiuAdapter.notifyDataSetChanged();
			if (xuanxius.size() == 0) {
				getAndSetxuanxiuhuodong(null, null, null);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onMdeleteClick(int itemPosition) {
		try {
			// The position indexes xuanxius directly; an out-of-range position throws, is
			// swallowed, and no dialog appears.
			showTipDeleteDialog(xuanxius.get(itemPosition));
		} catch (Exception e) {

		}

	}

	/**
	 * The dialog is kept in dlg so both button handlers can close it. show() runs before the
	 * window's content is set, and the background is made transparent.
	 */
	private void showTipDeleteDialog(final XuanxiuModel model) {
		dlg = new Dialog(getActivity(), R.style.dialog_no_title);

		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		TextView tiptext = (TextView) window.findViewById(R.id.tv_tips);
		tiptext.setText("确认要删除选中的照片吗？");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the delete request is sent, and an exception from
				// building the request is ignored.
				dlg.dismiss();
				try {
					deletexuanxiu(model);
				} catch (Exception e) {
				}

			}

		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	private void deletexuanxiu(final XuanxiuModel model) {

		XLUser mUserInfo = UserHelper.readUserInfo(getActivity());
		// Requires the host to be XuanxiuActionMoreActivity; its comorder is sent to the server
		// and picks which cached list is rebuilt after the delete.
		final String order = ((XuanxiuActionMoreActivity) getActivity()).comorder;
		String talent_id = model.getID();
		String guid = mUserInfo.getGuID();
		String serial_number = FileUtils.getDeviceID(getActivity());
		String security = mUserInfo.getSecurity();
		String currentmillins = FileUtils.getCurrentUnixtimestamp() + "";
		String versioncode = FileUtils.getCurrentVersionCode(getActivity())
				+ "";

		// Same two-step MD5 as the list request, with talent_id added as a fifth field before
		// hashing.
		String tokenbefore = guid + "&" + serial_number + "&" + security + "&"
				+ currentmillins + "&" + talent_id;

		String tokenbeformd5 = FileUtils.getMD5Str(tokenbefore);
		String tokencom = tokenbeformd5 + "&" + "ARTICLE_KEY_PLACEHOLDER";
		String tokenfinal = FileUtils.getMD5Str(tokencom);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);

		RequestParams params = new RequestParams();
		params.put("talent_id", talent_id);
		params.put("ver", versioncode);
		params.put("datetime", currentmillins);
		params.put("guid", guid);
		params.put("serial_number", serial_number);
		params.put("security", security);
		params.put("token", tokenfinal);
		params.put("order", order);

		String posturl = "https://api.mobile.example/talent/del";
		// Entries where ishuodong is true go to the activity delete endpoint, and all others to
		// the talent one.
		if (model.ishuodong()) {
			posturl = "https://api.mobile.example/activity/del";
		}

		http.post(posturl, params, new AsyncHttpResponseHandler() {

			// Network failures are only logged: no toast, and the item stays in the list.
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);

			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				boolean empty = TextUtils.isEmpty(content);
				try {
					if (!empty) {

						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							String message = jsonObject.optString("message");

							// On success the model is removed from this list, then the cache for
							// the current order is rebuilt from list.list, or just cleared when
							// that list is empty or missing. Example: order "datetime" with two
							// returned entries clears the by-time huodongs, adds the two decoded
							// models and calls refreshAdapterModels(false).
							if (status.equals("1")) {
								xuanxius.remove(model);
								if (jsonObject.has("list")) {
									JSONObject listObject = jsonObject
											.getJSONObject("list");

									if (listObject.has("list")) {
										JSONArray listarray = listObject
												.getJSONArray("list");
										if (listarray.length() == 0) {
											if ("top".equals(order)) {
												XuanxiuHelper
														.getmMyXuanxiu3modelByZan()
														.getmHuodongs().clear();
												XuanxiuHelper
														.getmMyXuanxiu3modelByZan()
														.refreshAdapterModels(
																false);
											} else if ("datetime"
													.equals(order)) {
												XuanxiuHelper
														.getmMyXuanxiu3modelByTime()
														.getmHuodongs().clear();
												XuanxiuHelper
														.getmMyXuanxiu3modelByTime()
														.refreshAdapterModels(
																false);
											}

										} else {
											if ("top".equals(order)) {
												XuanxiuHelper
														.getmMyXuanxiu3modelByZan()
														.getmHuodongs().clear();
												for (int i = 0; i < listarray
														.length(); i++) {
													// 循环写入并拼装model
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeHuodongXuanxiuModel(listarray
																	.getJSONObject(i));
													if (xuanxiucontent != null) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByZan()
																.getmHuodongs()
																.add(xuanxiucontent);
													}
												}
												XuanxiuHelper
														.getmMyXuanxiu3modelByZan()
														.refreshAdapterModels(
																false);
											} else if ("datetime"
													.equals(order)) {
												XuanxiuHelper
														.getmMyXuanxiu3modelByTime()
														.getmHuodongs().clear();
												for (int i = 0; i < listarray
														.length(); i++) {
													// 循环写入并拼装model
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeHuodongXuanxiuModel(listarray
																	.getJSONObject(i));
													if (xuanxiucontent != null) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByTime()
																.getmHuodongs()
																.add(xuanxiucontent);
													}
												}
												XuanxiuHelper
														.getmMyXuanxiu3modelByTime()
														.refreshAdapterModels(
																false);
											}

										}
									} else if ("top".equals(order)) {
										XuanxiuHelper
												.getmMyXuanxiu3modelByZan()
												.getmHuodongs().clear();
										XuanxiuHelper
												.getmMyXuanxiu3modelByZan()
												.refreshAdapterModels(false);
									} else if ("datetime".equals(order)) {
										XuanxiuHelper
												.getmMyXuanxiu3modelByTime()
												.getmHuodongs().clear();
										XuanxiuHelper
												.getmMyXuanxiu3modelByTime()
												.refreshAdapterModels(false);
									}
								}

								// The cache for the other order is cleared after a delete. An
								// order other than "top" or "datetime" skips both this step and
								// the rebuild.
								if ("top".equals(order)) {
									XuanxiuHelper.getmMyXuanxiu3modelByTime()
											.clear();
								} else if ("datetime".equals(order)) {
									XuanxiuHelper.getmMyXuanxiu3modelByZan()
											.clear();
								}
								XuanxiuHelper.removeXuanxiu(1, model);
							} else {
								// The server's message is shown when it has one, otherwise a
								// generic failure toast.
								if (TextUtils.isEmpty(message)) {
									Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
											.show();
								}
							}
							// Runs for every status once a status field is present; exceptions
							// anywhere in this handler are swallowed.
							mXuanxiuAdapter.notifyDataSetChanged();
						}
					}

				} catch (Exception e) {
				}

			}
		});

	}

	@Override
	public void onXuanxiuClick(int position) {
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// The tapped model is sent to the detail screen and kept in mCurdetailxuanxiu so the
		// result can be matched to it by id.
		intent.putExtra("xuanxiumodel", xuanxius.get(position));
		mCurdetailxuanxiu = xuanxius.get(position);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult
		// with REQUESTCODE.
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity
				.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}

	@Override
	public void onXuanxiuShareClick(int position) {
		ShareEntity sharEntity = new ShareEntity();
		sharEntity.setTitle("江湖选秀");
		sharEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呦！");
		// The image URL is Const.IMAGE_BASIC_HOST followed by the item's thumbnail path.
		sharEntity.setImg_url(Const.IMAGE_BASIC_HOST
				+ xuanxius.get(position).getThumUrl());
		sharEntity.setRedirect_url(xuanxius.get(position).getShareurl());
		// Built on every share so that the view carries the entity of the item being shared.
		shareGroupView = new ShareGroupView(getActivity(), sharEntity, null);
		// Shown over the fragment's root view.
		shareGroupView.show(getView());
	}

	@Override
	public void onClick(View v) {
		// Only the retry panel is handled; it starts a full-screen load.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetxuanxiuhuodong(null, null, null);
			break;

		default:
			break;
		}

	}
}
