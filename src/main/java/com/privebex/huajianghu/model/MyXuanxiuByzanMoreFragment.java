/*
 * Shows the signed-in user's talent-show entries in a pull-to-refresh list, ordered by "top", and
 * lets the user open, share or delete each one. The list comes from XuanxiuHelper's store and is
 * handed to the adapter; network results clear or append to that same list and then notify the
 * adapter. Every load goes through getAndSetxuanxiu: null arguments mean a first load with a
 * full-screen loading view and error pages, while a pull passes the list view and only ends the
 * pull. A flag set in the handler's onStart and cleared in onFinish turns away overlapping loads.
 * Delete asks for confirmation, posts to the server, then rebuilds the helper's by-zan or by-time
 * model from the response, chosen by the host activity's comorder.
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

/**
 * 点赞版
 * 
 */
public class MyXuanxiuByzanMoreFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, MOndeleteClickListener, XuanxiuMoreItemClicklistener,View.OnClickListener{

	/**
	 * The entries are changed in place (cleared, appended, removed), and each change is followed
	 * by notifyDataSetChanged on the adapter that received this list.
	 */
	private ArrayList<XuanxiuModel> xuanxius;
	private ListView listview;
	/**
	 * Kept as a field so the OK and Cancel listeners can close the dialog that was last shown.
	 */
	private Dialog dlg;
	private ShareGroupView shareGroupView;
	private PullToRefreshListView list4xuanxiubyzan;
	/**
	 * onActivityResult only acts on results that carry this code, which onXuanxiuClick passes when
	 * it opens the detail screen.
	 */
	private int REQUESTCODE = 13656;
	private View nouploadlayout;
	private CustomXuanxiuMoreAdapter mXuanxiuAdapter;
	/** 是否没有上传图片 */
	private boolean noUploadImage = false;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	/**
	 * Set in the request handler's onStart and cleared in onFinish. While it is true,
	 * getAndSetxuanxiu returns at once.
	 */
	private boolean isStartGetData;// 是否开始获取数据
	/**
	 * The entry whose detail screen was opened last. A returned result is applied only when its id
	 * matches this entry's id.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private TextView tip1,tip2;
	private ImageView static_loading;
	/**
	 * Takes no arguments, so every instance starts the same way and loads its data in
	 * onActivityCreated.
	 */
	public static Fragment newInstance(){
		return new MyXuanxiuByzanMoreFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myxuanxiubyzan_more, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xuanxiubyzan = (PullToRefreshListView) view.findViewById(R.id.list_xuanxiu);
		listview = list4xuanxiubyzan.getRefreshableView();
		nouploadlayout = view.findViewById(R.id.nopiclayout);
		// The header is added here, before onActivityCreated calls setAdapter. Older ListView
		// versions throw if a header is added after an adapter is set.
		View  v = LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		listview.addHeaderView(v);
		return view;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The helper may already hold entries from an earlier screen. In that case no request is
		// made below and the old rows are shown.
		xuanxius = XuanxiuHelper.getMyXuanXiumodelsByZan();
		mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(getActivity(), xuanxius, this,this);
		listview.setAdapter(mXuanxiuAdapter);
		
		
		list4xuanxiubyzan.setOnRefreshListener(this);

		// 开始获取选秀
		if (xuanxius.size() == 0) {
			getAndSetxuanxiu(null, null, null);
		}
		
	}
	/** 没有网络*/
	private void doNoNetwork(){
		// The spinner is hidden only if it is still showing, so calling this after onFinish has
		// hidden it does nothing more.
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		// Both error states share the loadnotsuccess page. Tapping it reloads through onClick.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
		
	}
	/**加载失败的显示*/
	private void doLoadfailed(){
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results return before super.onActivityResult, so the superclass never sees
		// them.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		} else if (requestCode == REQUESTCODE) {
			// Only the detail screen's result code is handled. Its extras are strings, and a
			// missing id ends the handling.
			if (resultCode == XuanxiuDetailActivity.RESULTCODE) {
				
				
				if (data != null) {
					try {
						String xuanxiuid = data.getStringExtra("xuanxiuid");
						String top = data.getStringExtra("top");
						String commentcount = data
								.getStringExtra("commentcount");
						if (xuanxiuid == null)
							return;
						// Only a matching entry is changed. Top and comment count are each
						// replaced only when present, and any exception is swallowed.
						if (mCurdetailxuanxiu != null
								&& mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
							if (top != null) {

								mCurdetailxuanxiu.setTop(top);
							}
							if (commentcount != null) {

								mCurdetailxuanxiu
										.setCommentCount(commentcount);
							}
							mXuanxiuAdapter.notifyDataSetChanged();
						}

					} catch (Exception e) {

					}
				}

			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 
	 * @param puRefreshListView
	 *            为空且touchPosition和talent_id为空的时候则表示为第一次进入或者手动点击刷新
	 * @param touchPosition
	 * @param talent_id
	 */
	private void getAndSetxuanxiu(final PullToRefreshListView puRefreshListView,
			final String touchPosition, final String talent_id) {

		// The error page is hidden on every call, including calls that return early just below.
		loadnotsuccess.setVisibility(View.GONE);
		// A request is already running. A pull is ended at once so its spinner does not hang, and
		// a first-load call simply returns.
		if (isStartGetData) {
			if (puRefreshListView != null) {
				puRefreshListView.onRefreshComplete();
			}
			return;
		}
		// When offline, a first load shows the no-network page, while a pull only ends its
		// spinner.
		if (!NetworkUtils.dataConnected(getActivity())) {
			if(puRefreshListView==null){
				doNoNetwork();
			}else{
				puRefreshListView.onRefreshComplete();
			}
			return;
		}
		// 显示动画效果
		if (puRefreshListView == null)
			mLoadingView.show();
		// 启动获取选秀

		XLUser user = UserHelper.readUserInfo(getActivity());
		String guid = user.getGuID();
		String security = user.getSecurity();
		String serial_number = FileUtils.getDeviceID(getActivity());
		// This fragment always asks for the "top" order. The delete request sends the host
		// activity's order instead.
		String order = "top";
		String ver = new StringBuilder().append(
				FileUtils.getCurrentVersionCode(getActivity())).toString();
		String datetime = new StringBuilder().append(
				FileUtils.getCurrentUnixtimestamp()).toString();
		// The token is MD5(MD5("guid&serial&security&datetime") + "&" + salt). For guid g, serial
		// s, security k and time t, the inner input is "g&s&k&t".
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(new StringBuilder()
						.append(guid).append("&").append(serial_number)
						.append("&").append(security).append("&")
						.append(datetime).toString())
						+ "&"
						+ "YOUR_TOKEN_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("order", order);
		// Each page asks for 20 entries.
		requestParams.put("perpage", "20");
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("token", token);
		// The paging pair is sent only when all three arguments are non-null. A pull from the
		// footer passes the last item's id as talent_id with touch "down". A pull from the header
		// passes a null id, so it reloads the first page.
		if (puRefreshListView != null && touchPosition != null
				&& talent_id != null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("talent_id", talent_id);
		}


		http.post("https://api.app.example/talent/my", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable t,
							String strMsg) {
						// Only a first load shows the failed page. A failed pull is ended by
						// onFinish.
						super.onFailure(t, strMsg);
						t.printStackTrace();
						LogHelper.trace(strMsg);
						if(puRefreshListView==null){
							doLoadfailed();
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetData = true;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure. It clears the flag, hides the spinner and
						// ends the pull, and swallows any exception from onRefreshComplete.
						isStartGetData = false;
						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						try {
							if (puRefreshListView != null) {
								puRefreshListView.onRefreshComplete();
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(Throwable e) {
						// Only delegates to super. All failure handling is in the two-argument
						// overload.
						super.onFailure(e);

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body is only logged, and a body without "status" is ignored.
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									// 1为正确，0 为错误 ，-8需要重新登录
									String status = jsonObject
											.getString("status");
									// On status "1", the entries are read from talent.list. Any
									// other status except "-8" leaves the list unchanged.
									if (status.equals("1")) {
										JSONObject jsonObject2 = jsonObject
												.getJSONObject("talent");
										if (jsonObject2.has("list")) {
											JSONArray listarray = jsonObject2
													.getJSONArray("list");
											// With items already shown, an empty page means the
											// end was reached, and a toast says so if the fragment
											// is still attached. With no items, only the
											// noUploadImage flag is set.
											if (listarray
													.length() == 0) {// 数组长度为0表示没有更多了
												if (xuanxius != null
														&& xuanxius.size() != 0) {
													if (getActivity() != null) {
														Toast.makeText(
																getActivity(),
																"已经加载完全部内容",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else if (xuanxius != null) {// 原始的选秀没有内容
																				// 则显示更换背景
													noUploadImage = true;
												}
											} else { // 数组长度不为0返回了具体对象
												// With no paging pair, the request is a fresh load:
												// first entry, a tap on the error page, or a header
												// pull. The old items are dropped before the new
												// page is appended. Otherwise the page is added
												// after the existing items.
												if (talent_id == null
														|| touchPosition == null) {
													// 手动刷新清空数据
													try {
														xuanxius.clear();
														mXuanxiuAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {

													}

												}
												// Entries the helper cannot decode (it returns null)
												// are skipped. A page of 20 with 2 undecodable
												// entries adds 18 rows.
												for (int i = 0; i < listarray
														.length(); i++) {
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeXuanxiuModel(listarray
																	.getJSONObject(i));
													if (xuanxiucontent != null) {
														xuanxius.add(xuanxiucontent);
													}

												}
												mXuanxiuAdapter
														.notifyDataSetChanged();
												noUploadImage = false;
											}
										}
									} else if ("-8".equals(status)) {// 需要重新登录的情况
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
								// A malformed body is logged together with its content, and the
								// list stays as it was.
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}
						} else {
							// 没取到内容 一般不会发送这样的情况
							LogHelper.trace("内容为空！！！");
						}

					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Once entries exist, the no-upload layout is hidden and the flag is reset. Exceptions
			// are swallowed.
			if (xuanxius.size() != 0) {
				if (nouploadlayout.getVisibility() != View.GONE) {
					noUploadImage = false;
					nouploadlayout.setVisibility(View.GONE);
				}

			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onRefresh() {
		// A footer pull asks for the page after the last entry. With 20 entries whose last id is
		// x, it sends touch=down and talent_id=x. With no entries the id is null, so the paging
		// pair is dropped and a fresh first page loads.
		if (list4xuanxiubyzan.isFooterShown()) {
			try {
				if (xuanxius != null && xuanxius.size() != 0) {// 向上拉取数据
					String talent_id = xuanxius.get(xuanxius.size() - 1).getID();
					getAndSetxuanxiu(list4xuanxiubyzan, "down", talent_id);
				} else {
					getAndSetxuanxiu(list4xuanxiubyzan, "down", null);
				}
			} catch (Exception e) {
				// If building the request throws, the pull is still ended so its spinner does not
				// stay.
				if (list4xuanxiubyzan != null) {
					list4xuanxiubyzan.onRefreshComplete();
				}
			}

		} else if (list4xuanxiubyzan.isHeaderShown()) {
			// A header pull passes a null id, which makes getAndSetxuanxiu reload the first page
			// and replace the list.
			getAndSetxuanxiu(list4xuanxiubyzan, "down", null);
		}

	}

	/**
	 * 当前fragment 显示时执行
	 */
	public void doonshow() {
		// Refreshes the rows, then loads the first page only when the list is empty. If this runs
		// before onActivityCreated has set the adapter, the resulting exception is swallowed.
		try {
			mXuanxiuAdapter.notifyDataSetChanged();

			if (xuanxius.size() == 0) {
				getAndSetxuanxiu(null, null, null);
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onMdeleteClick(int itemPosition) {
		try {
			showTipDeleteDialog(xuanxius.get(itemPosition));
		} catch (Exception e) {

		}

	}

	/**
	 * 显示删除的dialog
	 * 
	 * @param model
	 */
	private void showTipDeleteDialog(final XuanxiuModel model) {

		// The dialog is cancelable by Back and by touching outside. A ColorDrawable of 0 is fully
		// transparent, so only the inflated layout's own background shows.
		dlg = new Dialog(getActivity(), R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		// The content is set on the window after show(), and the buttons are then looked up in
		// that window.
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		// 为按钮绑定点击事件监听器
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		TextView plx_title = (TextView) window.findViewById(R.id.tv_tips);
		plx_title.setText("确认要删除选中的照片吗？");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the request starts. Any exception thrown while
				// starting the delete is swallowed.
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

	/**
	 * 删除一项选秀
	 * 
	 * @param model
	 */
	private void deletexuanxiu(final XuanxiuModel model) {
		XLUser user = UserHelper.readUserInfo(getActivity());
		// The host activity must be XuanxiuActionMoreActivity, or this cast throws. The OK handler
		// swallows that exception, so no request is sent.
		final String order = ((XuanxiuActionMoreActivity) getActivity()).comorder;

		String talent_id = model.getID();
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(getActivity());
		String security = user.getSecurity();
		String datetime = new StringBuilder().append(FileUtils.getCurrentUnixtimestamp()).toString();

		String ver = new StringBuilder().append(FileUtils.getCurrentVersionCode(getActivity())).toString();

		// Same scheme as the list token, with the entry id appended:
		// MD5(MD5("guid&serial&security&datetime&id") + "&" + salt).
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(new StringBuilder()
						.append(guid).append("&").append(serial_number)
						.append("&").append(security).append("&")
						.append(datetime).append("&").append(talent_id)
						.toString())
						+ "&"
						+ "YOUR_TOKEN_SALT");

		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams requestParams = new RequestParams();

		requestParams.put("talent_id", talent_id);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("token", token);
		// The server is told which order the host shows, and the same value picks which helper
		// model is rebuilt from the response.
		requestParams.put("order", order);
		http.post("https://api.app.example/talent/del", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable t,
							String strMsg) {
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
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									// 1为正确，0 为错误 ，-8需要重新登录
									String status = jsonObject
											.getString("status");
									String message = jsonObject
											.optString("message");
									// On success, the entry is removed from this list by equals
									// before the helper models are updated.
									if (status.equals("1")) {
										// 从数组中删除数据并更新界面
										xuanxius.remove(model);
										// The response's list.list array replaces the contents of
										// the helper model matching the order: "top" selects the
										// by-zan model and "datetime" the by-time model. Any other
										// order changes neither model.
										if (jsonObject.has("list")) {
											JSONObject jsonObject2 = jsonObject.getJSONObject("list");
											if (jsonObject2.has("list")) {
												JSONArray listarray = jsonObject2.getJSONArray("list");
												if (listarray.length() != 0) {
													if (("top").equals(order)) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByZan()
																.getmXuanxius()
																.clear();
														for (int i = 0; i < listarray.length(); i++) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeXuanxiuModel(listarray
																			.getJSONObject(i));
															if (xuanxiucontent != null) {
																XuanxiuHelper
																		.getmMyXuanxiu3modelByZan()
																		.getmXuanxius()
																		.add(xuanxiucontent);
															}

														}
														XuanxiuHelper
																.getmMyXuanxiu3modelByZan()
																.refreshAdapterModels(
																		false);

													} else if (("datetime").equals(order)) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByTime()
																.getmXuanxius()
																.clear();
														for (int i = 0; i < listarray.length(); i++) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeXuanxiuModel(listarray
																			.getJSONObject(i));
															if (xuanxiucontent != null) {
																XuanxiuHelper
																		.getmMyXuanxiu3modelByTime()
																		.getmXuanxius()
																		.add(xuanxiucontent);
															}

														}
														XuanxiuHelper
																.getmMyXuanxiu3modelByTime()
																.refreshAdapterModels(
																		false);
													}

												} else {// 列表为空则表示内容全部被删光
													if (("top").equals(order)) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByZan()
																.getmXuanxius()
																.clear();
														XuanxiuHelper
																.getmMyXuanxiu3modelByZan()
																.refreshAdapterModels(
																		false);
													} else if (("datetime")
															.equals(order)) {
														XuanxiuHelper
																.getmMyXuanxiu3modelByTime()
																.getmXuanxius()
																.clear();
														XuanxiuHelper
																.getmMyXuanxiu3modelByTime()
																.refreshAdapterModels(
																		false);
													}
												}

											} else {// 如果没有list则所有数据都已经被清除
												if (("top").equals(order)) {
													XuanxiuHelper
															.getmMyXuanxiu3modelByZan()
															.getmXuanxius()
															.clear();
													XuanxiuHelper
															.getmMyXuanxiu3modelByZan()
															.refreshAdapterModels(
																	false);
												} else if (("datetime")
														.equals(order)) {
													XuanxiuHelper
															.getmMyXuanxiu3modelByTime()
															.getmXuanxius()
															.clear();
													XuanxiuHelper
															.getmMyXuanxiu3modelByTime()
															.refreshAdapterModels(
																	false);
												}
											}

										}
										// 比较烦的情况本地数据的刷新,切换到人气的时候
										if (("top").equals(order)) {
											XuanxiuHelper
													.getmMyXuanxiu3modelByTime()
													.clear();
										} else if (("datetime").equals(order)) {
											XuanxiuHelper.getmMyXuanxiu3modelByZan().clear();
										}
										XuanxiuHelper.removeXuanxiu(0, model);
									} else {
										// Every non-"1" status, "-8" included, shows the server
										// message, or a default text when the message is empty.
										if (TextUtils.isEmpty(message)) {
											Toast.makeText(getActivity(),"删除失败", Toast.LENGTH_SHORT).show();

										} else {
											Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
										}
									}
									// Runs for every parsed status, so the rows reflect the
									// removal at once on success.
									mXuanxiuAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								// 非正常的返回
							}
						}
					}

				});

	}

	@Override
	public void onXuanxiuClick(int position) {
		// The entry is remembered so onActivityResult can match the returned id. The transition is
		// prepared after the activity starts.
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		intent.putExtra("xuanxiumodel", xuanxius.get(position));
		mCurdetailxuanxiu = xuanxius.get(position);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());

	}

	@Override
	public void onXuanxiuShareClick(int position) {

		// The image URL is IMAGE_BASIC_HOST followed by the entry's thumbnail path. A host H and a
		// path /a.jpg give "H/a.jpg". The share panel is anchored on this fragment's root view.
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setTitle("江湖选秀");
		shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呦！");
		shareEntity.setImg_url(new StringBuilder(String.valueOf(Const.IMAGE_BASIC_HOST)).append(
				xuanxius.get(position).getThumUrl()).toString());
		shareEntity.setRedirect_url(xuanxius.get(position).getShareurl());

		shareGroupView = new ShareGroupView(getActivity(), shareEntity, null);
		shareGroupView.show(getView());

	}

	@Override
	public void onClick(View v) {
		// Only the error page is registered with this listener, and tapping it reruns the first
		// load with its full-screen loading view.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetxuanxiu(null, null, null);
			break;
		default:
			break;
		}
		
	}

}
