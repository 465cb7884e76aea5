/*
 * Shows one activity's entries, sorted by time, in a pull-to-refresh list under a header card that
 * holds the activity's title, time range, summary, status and a sort switch. The entries live in
 * the model's by-time list, which the adapter also reads, so each load changes that list and then
 * calls notifyDataSetChanged. A fresh load (header pull, or a retry tap on the error panel) clears
 * the list on success. A footer pull sends the last entry's ids so the server returns the next
 * page, which is appended. Tapping an entry opens its detail screen for a result, and a returned
 * top value is written into that same entry.
 */
package com.privebex.huajianghu.model;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.privebex.huajianghu.adapter.HuodongXuanxiuBytimeAdapter;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeHeaderClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <P>
 * {{活动按时间显示的谜文列表Fragment}}
 * </P>
 */
@TargetApi(16)
public class HuodongXuanxiuByTimeFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, MListviewOnItemClickListener, View.OnClickListener {
	/**
	 * Error panel filled in by doNoNetwork or doLoadfailed. Each request hides it first, and
	 * tapping it retries a full load.
	 */
	private View loadnotsuccess;
	private PullToRefreshListView ptrlist4hdxuanxius;
	private ListView lv4hdxuanxius;
	private CustomLoadingView mLoadingView;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * Read from the arguments in onActivityCreated. Its by-time list is the adapter's backing
	 * data, so changes to it must be followed by notifyDataSetChanged.
	 */
	private HuodongModel huodongModel;
	private HuodongXuanxiuBytimeAdapter mHuodongXuanxiuAdapter;
	/**
	 * Kept so onActivityResult can compare the returned id with the opened entry and change that
	 * very object in place.
	 */
	private XuanxiuModel mCurdetailxuanxiu;// 当前详情谜文(从阅读Activity输入返回)
	/**
	 * Used to launch the detail screen and checked again when its result comes back.
	 */
	private int REQUESTCODE = 0x0DA0;
	/**
	 * Set true in onStart and false in onFinish of the HTTP handler. While it is true, a new load
	 * only ends the pull gesture, so at most one request runs at a time.
	 */
	private boolean isStartGetData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_huodongxuanxiulist,
				container, false);
		ptrlist4hdxuanxius = (PullToRefreshListView) view
				.findViewById(R.id.list_hdxuanxius);
		// The inner ListView gets the header and the adapter in onActivityCreated, so that method
		// must run after this one.
		lv4hdxuanxius = ptrlist4hdxuanxius.getRefreshableView();

		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	/**
	 * Reached only for non-pull loads (view == null); a pull with no connection just ends its
	 * gesture.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Depends on newInstance having stored the model under the key "huodong".
		huodongModel = (HuodongModel) getArguments().getSerializable("huodong");
		ptrlist4hdxuanxius.setOnRefreshListener(this);
		// The adapter receives the model's list itself, not a copy, and this fragment as its
		// item-click listener.
		mHuodongXuanxiuAdapter = new HuodongXuanxiuBytimeAdapter(getActivity(),
				this, huodongModel.getHuodongBytimeXuanxius());
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.huodongxuanxiulistalphatopview, null);
		View hdlvtopclick = v.findViewById(R.id.hdlvtopclick);
		hdlvtopclick.setOnClickListener(this);
		LinearLayout ll_as_like = (LinearLayout) v
				.findViewById(R.id.ll_as_like);
		ll_as_like.setOnClickListener(this);
		LinearLayout ll_as_time = (LinearLayout) v
				.findViewById(R.id.ll_as_time);
		TextView tv_aslike = (TextView) v.findViewById(R.id.tv_aslike);
		TextView tv_astime = (TextView) v.findViewById(R.id.tv_astime);
		ImageView iv_aslike = (ImageView) v.findViewById(R.id.iv_aslike);
		ImageView iv_astime = (ImageView) v.findViewById(R.id.iv_astime);
		// Marks the by-time tab as current: orange with white text, while the like tab is white
		// with gray. Only ll_as_like gets a click listener, so tapping the current tab does
		// nothing.
		ll_as_like.setBackgroundColor(getResources()
				.getColor(R.color.white));
		ll_as_time.setBackgroundColor(getResources().getColor(
				R.color.custom_orange));
		tv_aslike.setTextColor(getResources().getColor(R.color.text_black));
		tv_astime.setTextColor(getResources().getColor(R.color.white));
		iv_aslike.setBackground(getResources().getDrawable(
				R.drawable.as_like_gray));
		iv_astime.setBackground(getResources().getDrawable(
				R.drawable.as_time_white));
		TextView content_tittle = (TextView) v
				.findViewById(R.id.basewebcontent_tittle);
		content_tittle.setText(huodongModel.getTitle());
		TextView content_time = (TextView) v
				.findViewById(R.id.basewebcontent_publish_time);
		content_time.setText("活动时间：" + huodongModel.getStarttime() + "至"
				+ huodongModel.getEndtime());
		TextView content_summary = (TextView) v.findViewById(R.id.tv_hdsummary);
		content_summary.setText("活动简介：" + huodongModel.getSummery());

		TextView content_status = (TextView) v
				.findViewById(R.id.huodongstatustv);
		// Status 1 shows "in progress", 2 shows "ended"; any other value blanks the text and keeps
		// the default background.
		switch (huodongModel.getStatus()) {
		case 1:
			content_status.setText("进行中");
			content_status.setBackground(getResources().getDrawable(
					R.drawable.action_ing));
			break;
		case 2:
			content_status.setText("已结束");
			content_status.setBackground(getResources().getDrawable(
					R.drawable.action_over));
			break;
		default:
			content_status.setText("");
			break;
		}
		lv4hdxuanxius.setVisibility(View.VISIBLE);
		// The header is added before setAdapter because older platforms reject addHeaderView after
		// an adapter is set.
		lv4hdxuanxius.addHeaderView(v);
		lv4hdxuanxius.setAdapter(mHuodongXuanxiuAdapter);

	}

	/**
	 * Stores the model in the arguments, so it comes back when the fragment is recreated.
	 */
	public static Fragment newInstance(HuodongModel huodongModel) {
		HuodongXuanxiuByTimeFragment f = new HuodongXuanxiuByTimeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("huodong", huodongModel);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * A footer pull loads the next page, using the last entry as the offset; for 20 entries that
	 * is index 19. If the list is empty it falls back to a load with no offset. A header pull
	 * always loads with no offset, which replaces the list on success.
	 */
	@Override
	public void onRefresh() {
		if (ptrlist4hdxuanxius.isFooterShown()) {
			try {
				if (huodongModel.getHuodongBytimeXuanxius() != null
						&& huodongModel.getHuodongBytimeXuanxius().size() != 0) {
					String talent_id = huodongModel
							.getHuodongBytimeXuanxius()
							.get(huodongModel.getHuodongBytimeXuanxius().size() - 1)
							.getID();
					String uid = huodongModel
							.getHuodongBytimeXuanxius()
							.get(huodongModel.getHuodongBytimeXuanxius().size() - 1)
							.getUid();
					getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down", talent_id,
							uid);
				} else {
					getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down", null, null);
				}
			} catch (Exception e) {
				if (ptrlist4hdxuanxius != null) {
					ptrlist4hdxuanxius.onRefreshComplete();
				}
			}
		} else if (ptrlist4hdxuanxius.isHeaderShown()) {
			getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down", null, null);
		}

	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "beidianji");
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// itemPosition is used straight as an index into the by-time list, so it must count from
		// the first entry and not from the header row.
		mCurdetailxuanxiu = huodongModel.getHuodongBytimeXuanxius().get(
				itemPosition);
		intent.putExtra("xuanxiumodel", mCurdetailxuanxiu);
		// When nested, the launch goes through the parent fragment, so the result is delivered to
		// that parent's onActivityResult.
		if (getParentFragment() != null) {
			getParentFragment().startActivityForResult(intent, REQUESTCODE);
		} else {
			startActivityForResult(intent, REQUESTCODE);
		}
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED. Those results are dropped entirely, and the
		// super call below is skipped for them too.
		if (resultCode != 0x0) {
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE
					&& data != null) {
				try {
					String xuanxiuid = data.getStringExtra("xuanxiuid");
					String top = data.getStringExtra("top");
					if (xuanxiuid == null) {
						return;
					}
					// Updates only when the returned id matches the opened entry. The new top
					// value is set on the object the adapter shows, so notifying redraws that row.
					if (mCurdetailxuanxiu != null
							&& mCurdetailxuanxiu.getID().equals(xuanxiuid)
							&& top != null) {
						mCurdetailxuanxiu.setTop(top);
						mHuodongXuanxiuAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {

				}
			}
			super.onActivityResult(requestCode, resultCode, data);
			Log.d("wdy", "onActivityResultffff" + requestCode + ","
					+ resultCode + ",21840");
		}

	}

	/**
	 * List列表显示数据--参数：typeid=活动ID&datetime=十位时间戳
	 * &perpage=每页包含数量&order=按什么排序（datetime/top）&ver=版本号
	 * &token=加密字串&touch=方向&talent_id=offset的id&uid=offset的用户id token = MD5(
	 * MD5(datetime + "&" + 活动ID) + "&" + 密钥)
	 */
	private void getAndSetHotxuanxiu(final PullToRefreshListView view,
			final String touchPosition, final String talent_id,final String uid) {
		// Runs on every call, even when the request is skipped below.
		loadnotsuccess.setVisibility(View.GONE);
		// A null view means a full-screen load from a tap; a non-null view means a pull gesture.
		// The two handle errors and progress differently.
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
			// Only non-pull loads show the loading view; a pull already shows its own indicator.
			if (view == null) {
				mLoadingView.show();
			}
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			// Two-step token: MD5 of "datetime&recordid", then MD5 of that hash plus "&" and the
			// key. With datetime 1000 and record id 12, the first step hashes "1000&12".
			String token = FileUtils.getMD5Str(
					datetime + "&" + huodongModel.getRecordid()) + "";
			token = FileUtils.getMD5Str(
					token
							+ "&"
							+ "YOUR_API_SECRET");
			AsyncHttp http = new AsyncHttp();
			// 10-second timeout.
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("typeid", huodongModel.getRecordid());
			requestParams.put("datetime", datetime);
			requestParams.put("perpage", "20");
			requestParams.put("order", "datetime");
			requestParams.put("ver", ver);
			requestParams.put("token", token);
			// Offset fields are sent only for pulls that carry a talent_id. A header refresh
			// passes null here and so asks for the first page.
			if (view != null && touchPosition != null && talent_id != null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("talent_id", talent_id);
				requestParams.put("uid", uid);
			}
			http.post("https://api.mobile.example/activity/show",
					requestParams, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable throwable,
								String message) {
							super.onFailure(throwable, message);
							throwable.printStackTrace();
							LogHelper.trace(message);
							// Failed pulls show nothing; only full-screen loads switch to the
							// error panel.
							if (view == null) {
								doLoadfailed();
							}

						}

						@Override
						public void onStart() {
							super.onStart();
							// Blocks overlapping loads until onFinish clears the flag.
							isStartGetData = true;
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Cleared before the UI cleanup so a later pull can start again.
							isStartGetData = false;
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							try {
								if (view != null) {
									view.onRefreshComplete();
								}
							} catch (Exception e) {
							}
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(content);
									// Content is applied only when status is the string "1"; any
									// other reply is ignored with no message.
									if (jsonObject.has("status")
											&& jsonObject.getString("status")
													.equals("1")) {
										if (jsonObject.has("talent")) {
											JSONArray talentArray = jsonObject
													.getJSONArray("talent");
											if (talentArray.length() != 0) {
												// With no offset this is a fresh load, so the old
												// entries are dropped before the new page is added,
												// replacing the list instead of appending to it.
												if (talent_id == null
														|| touchPosition == null ||uid == null) {
													try {
														huodongModel
																.getHuodongBytimeXuanxius()
																.clear();
														mHuodongXuanxiuAdapter
																.notifyDataSetChanged();
													} catch (Exception e) {
													}
												}
												for (int i = 0; i < talentArray
														.length(); i++) {
													XuanxiuModel xuanxiucontent = XuanxiuHelper
															.decodeHuodongXuanxiuModel(talentArray
																	.getJSONObject(i));
													// Entries that decode to null are skipped, so the
													// list can grow by less than the array length.
													if (xuanxiucontent != null) {
														huodongModel
																.getHuodongBytimeXuanxius()
																.add(xuanxiucontent);
													}
												}
												mHuodongXuanxiuAdapter
														.notifyDataSetChanged();
											} else {
												// An empty page with entries already shown means the
												// end was reached, so a short toast (duration 0)
												// says so. An empty page on an empty list shows
												// nothing.
												if (huodongModel
														.getHuodongBytimeXuanxius()
														.size() != 0 && getActivity() != null) {
													Toast.makeText(
															getActivity(),
															"已经加载完全部内容",
															0).show();
												}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// Retry from the error panel: a full-screen load with no offset.
			getAndSetHotxuanxiu(null, null, null, null);
			break;
		case R.id.hdlvtopclick:
			dohdlvtopclick();

			break;
		case R.id.ll_as_like:
			dochangetobyzan();
			break;
		default:
			break;
		}
	}

	private void dohdlvtopclick() {
		// Dispatches to the parent fragment if there is one, otherwise to the activity. A parent
		// that does not implement the listener swallows the click, and the activity is then not
		// tried.
		try {
			Fragment parentfragment = getParentFragment();
			if (parentfragment != null) {
				if (parentfragment instanceof OnHdBytimeHeaderClickListener) {
					((OnHdBytimeHeaderClickListener) parentfragment)
							.onHdBytimeHeaderClick();
				}
			} else if (getActivity() != null
					&& getActivity() instanceof OnHdBytimeHeaderClickListener) {
				((OnHdBytimeHeaderClickListener) getActivity())
						.onHdBytimeHeaderClick();
			}
		} catch (Exception e) {

		}
	}

	// 切换到按赞排序
	private void dochangetobyzan() {
		// Same dispatch order as dohdlvtopclick: a parent fragment that exists but does not
		// implement OnHdByzanClickListener stops the call.
		try {
			Fragment parentfragment = getParentFragment();
			if (parentfragment != null) {
				if (parentfragment instanceof OnHdByzanClickListener) {
					((OnHdByzanClickListener) parentfragment).onHdByzanClick();
				}
			} else if (getActivity() != null
					&& getActivity() instanceof OnHdByzanClickListener) {
				((OnHdByzanClickListener) getActivity()).onHdByzanClick();
			}
		} catch (Exception e) {

		}
	}

	public boolean isHuodongXuanxiuBytimeHasxuanxius() {
		// True only when the model has been set and its by-time list holds at least one entry.
		if (huodongModel != null
				&& huodongModel.getHuodongBytimeXuanxius().size() != 0) {
			return true;
		} else {
			return false;
		}
	}

}
