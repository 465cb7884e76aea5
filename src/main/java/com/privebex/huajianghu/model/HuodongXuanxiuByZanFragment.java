/*
 * Shows an activity's show entries sorted by likes in a pull-to-refresh list, topped by a header
 * with the activity's title, time, summary, status and a sort toggle. onActivityCreated reads the
 * HuodongModel from the arguments set by newInstance and binds the adapter to the model's by-zan
 * list. Pull gestures and the error view call getAndSetHotxuanxiu, which posts a signed request
 * and then replaces or extends that list. isStartGetData is shared by these calls so that only one
 * request runs at a time. Tapping an item opens a detail screen, and the result it returns updates
 * the tapped entry's top value.
 */
package com.privebex.huajianghu.model;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.privebex.huajianghu.adapter.HuodongXuanxiuAdapter;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.custominterface.OnHdBytimeClickListener;
import com.privebex.huajianghu.custominterface.OnHdByzanHeaderClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HuodongXuanxiuByZanFragment
 *             <p>
 *             活动页炫秀按照赞
 *             </p>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HuodongXuanxiuByZanFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, MListviewOnItemClickListener, View.OnClickListener {

	private PullToRefreshListView ptrlist4hdxuanxius;

	private ListView lv4hdxuanxius;

	private HuodongModel huodongModel;

	private HuodongXuanxiuAdapter mHuodongXuanxiuAdapter;

	/**
	 * Set true in the response handler's onStart and false in onFinish; getAndSetHotxuanxiu
	 * returns at once while it is true, so repeated pulls cannot stack requests.
	 */
	private boolean isStartGetData;

	private CustomLoadingView mLoadingView;

	/**
	 * Request code for the detail screen; onActivityResult only applies results that carry it.
	 */
	private int REQUESTCODE = 3487;

	/**
	 * The entry last opened in the detail screen, kept so the id returned in the result can be
	 * matched and its top value set in place.
	 */
	private XuanxiuModel mCurdetailxuanxiu;

	/**
	 * Full-page error view filled in by doNoNetwork or doLoadfailed; tapping it retries the first
	 * load.
	 */
	private View loadnotsuccess;

	private TextView tip1;

	private TextView tip2;

	private ImageView static_loading;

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
		lv4hdxuanxius = ptrlist4hdxuanxius.getRefreshableView();

		mLoadingView = (CustomLoadingView) view
				.findViewById(R.id.loadingview);

		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);

		tip1 = (TextView) view.findViewById(R.id.tips_1);

		tip2 = (TextView) view.findViewById(R.id.tips_2);

		static_loading = (ImageView) view.findViewById(R.id.static_loading);

		loadnotsuccess.setOnClickListener(this);
		return view;
	}

	/**
	 * Reached only on the first-load path (null view) when there is no data connection; pull
	 * gestures just end their indicator instead.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();

		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from onFailure only when the failed request was the first load, so a failed pull
	 * leaves the list as it was.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();

		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The model comes from the bundle built by newInstance; every later step reads it, so the
		// fragment must be created through that method.
		huodongModel = (HuodongModel) getArguments().getSerializable("huodong");

		ptrlist4hdxuanxius.setOnRefreshListener(this);

		// The adapter is given the model's by-zan list, and later code changes that list and then
		// calls notifyDataSetChanged.
		mHuodongXuanxiuAdapter = new HuodongXuanxiuAdapter(getActivity(), this,
				huodongModel.getHuodongByzanXuanxius());

		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.huodongxuanxiulistalphatopview, null);

		/*
		 * 头部的点击交给父节点处理
		 */
		View hdlvtopclick = v.findViewById(R.id.hdlvtopclick);
		// Header taps are routed to onClick, which forwards them to the parent through
		// dohdlvtopclick.
		hdlvtopclick.setOnClickListener(this);

		LinearLayout ll_as_like = (LinearLayout) v.findViewById(R.id.ll_as_like);

		LinearLayout ll_as_time = (LinearLayout) v.findViewById(R.id.ll_as_time);
		// Only the time tab gets a listener, since this fragment is already the by-like view; the
		// like tab stays inert.
		ll_as_time.setOnClickListener(this);

		TextView tv_aslike = (TextView) v.findViewById(R.id.tv_aslike);

		TextView tv_astime = (TextView) v.findViewById(R.id.tv_astime);

		ImageView iv_aslike = (ImageView) v.findViewById(R.id.iv_aslike);

		ImageView iv_astime = (ImageView) v.findViewById(R.id.iv_astime);

		// Orange like tab and white time tab mark sorting by likes as the active choice.
		ll_as_like.setBackgroundColor(getResources().getColor(
				R.color.custom_orange));
		ll_as_time.setBackgroundColor(getResources().getColor(R.color.white));
		tv_aslike.setTextColor(getResources().getColor(R.color.white));
		tv_astime.setTextColor(getResources().getColor(R.color.text_black));
		iv_aslike.setBackground(getResources().getDrawable(
				R.drawable.as_like_white));
		iv_astime.setBackground(getResources().getDrawable(
				R.drawable.as_time_gray));

		/*
		 * 该top表明该页面内容
		 */
		TextView content_tittle = (TextView) v
				.findViewById(R.id.basewebcontent_tittle);
		content_tittle.setText(huodongModel.getTitle());

		TextView content_time = (TextView) v
				.findViewById(R.id.basewebcontent_publish_time);
		content_time.setText("活动时间：" + huodongModel.getStarttime() + "至"
				+ huodongModel.getEndtime());

		TextView content_summary = (TextView) v
				.findViewById(R.id.tv_hdsummary);
		content_summary.setText("活动简介：" + huodongModel.getSummery());

		TextView content_status = (TextView) v.findViewById(R.id.huodongstatustv);

		// Status 1 shows running, 2 shows ended; any other value clears the text and sets no
		// background.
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

		// The header is added before setAdapter, which older ListView versions require.
		lv4hdxuanxius.addHeaderView(v);
		lv4hdxuanxius.setAdapter(mHuodongXuanxiuAdapter);

		// 通知上层当前fragment已加载完毕
		try {
			((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the model under the "huodong" key that onActivityCreated reads back.
	 */
	public static Fragment newInstance(HuodongModel huodongModel) {
		HuodongXuanxiuByZanFragment f = new HuodongXuanxiuByZanFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("huodong", huodongModel);
		f.setArguments(bundle);
		return f;
	}

	/*
	 * 刷新按照赞的listview
	 */
	@Override
	public void onRefresh() {
		// A visible footer means a pull-up to load more; a visible header means a pull-down to
		// reload.
		if (ptrlist4hdxuanxius.isFooterShown()) {
			try {
				// On pull-up with items present, the last loaded item's ID and uid become the
				// paging cursor. An empty or null list fetches from the start instead.
				if (huodongModel.getHuodongByzanXuanxius() == null
						|| huodongModel.getHuodongByzanXuanxius().size() == 0) {
					getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down", null, null);
				} else {
					/*
					 * 已有99条或以上说明已经加载完全部内容
					 */
					if (huodongModel.getHuodongByzanXuanxius().size() >= 99) {
						// Pages hold 33 entries, so three full pages reach 99; from there no
						// request is sent and the indicator is released right away.
						Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT)
								.show();
						ptrlist4hdxuanxius.onRefreshComplete();
					} else {
						// The cursor is the last entry: with 40 entries, index 39 gives talent_id
						// and uid.
						String talent_id = ((XuanxiuModel) huodongModel
								.getHuodongByzanXuanxius()
								.get(huodongModel.getHuodongByzanXuanxius()
										.size() - 1)).getID();
						String uid = ((XuanxiuModel) huodongModel.getHuodongByzanXuanxius()
								.get(huodongModel.getHuodongByzanXuanxius()
										.size() - 1)).getUid();
						getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down",
								talent_id, uid);
					}
				}
			} catch (Exception e) {
				// Any exception here, such as a failed cast, only ends the refresh indicator.
				if (ptrlist4hdxuanxius != null) {
					ptrlist4hdxuanxius.onRefreshComplete();
				}
			}

		} else if (ptrlist4hdxuanxius.isHeaderShown()) {
			// The header pull passes no cursor, so a successful reply clears the list and reloads
			// it from the start.
			getAndSetHotxuanxiu(ptrlist4hdxuanxius, "down", null, null);
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {

		LogHelper.trace(itemPosition + "beidianji");

		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// itemPosition is used directly as an index into the model's list.
		mCurdetailxuanxiu = (XuanxiuModel) huodongModel.getHuodongByzanXuanxius().get(
				itemPosition);
		intent.putExtra("xuanxiumodel", mCurdetailxuanxiu);

		// When nested, the parent fragment launches the detail screen, so the result reaches the
		// parent's onActivityResult first.
		if (getParentFragment() != null) {
			getParentFragment().startActivityForResult(intent, REQUESTCODE);
		} else {
			startActivityForResult(intent, REQUESTCODE);
		}
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// It returns before the super call, so nothing else sees a cancelled
		// result.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		// Only results from the detail screen carrying its RESULTCODE and an Intent are applied.
		if (requestCode == REQUESTCODE
				&& resultCode == XuanxiuDetailActivity.RESULTCODE
				&& data != null) {
			try {
				String xuanxiuid = data.getStringExtra("xuanxiuid");
				String top = data.getStringExtra("top");

				if (xuanxiuid == null) {
					return;
				}
				// The returned id must match the remembered entry, and a null top is ignored; on a
				// match the entry is changed in place and the adapter refreshed.
				if (mCurdetailxuanxiu != null
						&& mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
					if (top != null) {
						mCurdetailxuanxiu.setTop(top);
						mHuodongXuanxiuAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
			}
		}
		// Every result that is not cancelled still reaches the base class, including ones not
		// meant for this fragment.
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("dev", "onActivityResultffff" + requestCode + "," + resultCode
				+ ",21840");
	}

	/*
	 * 获取最热炫秀
	 */
	private void getAndSetHotxuanxiu(
			final PullToRefreshListView view,
			final String touchPosition,/* up,down 上拉或者下拉 */
			final String talent_id,/* 以此为界的ID，为空则拉取最新的 */
			final String uid) {
		/*
		 * 隐藏无网络ui
		 */
		loadnotsuccess.setVisibility(View.GONE);

		// 正在加载就不进入
		if (isStartGetData) {
			// A request is already running, so this gesture only ends its own indicator.
			if (view != null) {
				view.onRefreshComplete();
			}
			return;
		}
		/*
		 * 首次展示网络不可用，失败
		 */
		if (!NetworkUtils.dataConnected(getActivity())) {
			// A null view marks the first load or a retry from the error view, which uses the
			// full-page error and loading UI; a non-null view is a pull gesture that only needs
			// its indicator ended.
			if (view == null) {
				doNoNetwork();
			} else {
				view.onRefreshComplete();
			}
			return;
		}
		/*
		 * 首次展示网络可用，不知道是否成功
		 */
		if (view == null) {
			// The central spinner is shown only on the first-load path; pull gestures show their
			// own indicator.
			mLoadingView.show();
		}
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// Token is md5(md5("T&R") + "&" + fixed salt), where T is the datetime and R the record
		// id, both also sent as request fields.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&"
				+ huodongModel.getRecordid())
				+ "&"
				+ "TOKEN_SALT_PLACEHOLDER");

		AsyncHttp http = new AsyncHttp();
		// 设置连接超时
		int connectTimeout = 10000;
		http.setTimeout(connectTimeout);

		RequestParams requestParams = new RequestParams();
		requestParams.put("typeid", huodongModel.getRecordid());
		requestParams.put("datetime", datetime);
		// 33 entries per page ordered by "top"; the 99-entry limit in onRefresh is three of these
		// pages.
		requestParams.put("perpage", "33");
		requestParams.put("order", "top");
		requestParams.put("ver", ver);
		requestParams.put("token", token);

		// Paging fields are sent only for a pull that has a talent_id; the first load and
		// pull-down send none and get the first page.
		if (view != null) {
			if (touchPosition != null && talent_id != null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("talent_id", talent_id);
				requestParams.put("uid", uid);
			}
		}

		http.post("https://api.mobile.example/activity/show", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String message) {
						super.onFailure(throwable, message);
						throwable.printStackTrace();
						LogHelper.trace(message);
						// Only the first-load path shows the error page; a failed pull just ends
						// its indicator in onFinish.
						if (view == null) {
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
						// Clearing the flag here lets the next gesture or retry start a new
						// request.
						isStartGetData = false;

						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}

						// The pull view may already be gone when the reply arrives, so any
						// exception from ending its indicator is swallowed.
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
							try {
								JSONObject jsonObject = new JSONObject(content);

								/*
								 * 找到实际列表
								 */
								if (jsonObject.has("status")
										&& jsonObject.getString("status")
												.equals("1")) {
									if (jsonObject.has("talent")) {

										JSONArray talentArray = jsonObject
												.getJSONArray("talent");
										// A non-empty page either replaces the list (no cursor) or
										// is added after the existing entries (pull-up with
										// cursor).
										if (talentArray.length() != 0) {
											/*
											 * 不是分页加载则先清空已有内容
											 */
											if (talent_id == null
													|| touchPosition == null
													|| uid == null) {
												// Any null cursor argument marks a reload, so old
												// entries are cleared before the new page is added.
												try {
													huodongModel
															.getHuodongByzanXuanxius()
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
												// Entries that fail to decode come back null and are
												// skipped, so a page may add fewer than 33.
												if (xuanxiucontent != null) {
													huodongModel
															.getHuodongByzanXuanxius()
															.add(xuanxiucontent);
												}
											}
											// The early return skips the "all loaded" message
											// below.
											mHuodongXuanxiuAdapter
													.notifyDataSetChanged();

											/*
											 * return出去不再处理
											 */
											return;
										} else {
											// An empty page after earlier entries means the end
											// was reached; with an empty list no message is shown.
											if (huodongModel
													.getHuodongByzanXuanxius()
													.size() != 0
													&& getActivity() != null) {
												Toast.makeText(getActivity(),
														"已经加载完全部内容",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}

								}
							} catch (JSONException e) {
								// Malformed JSON is only logged; the list and UI stay as they
								// were.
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
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.hdlvtopclick:
			dohdlvtopclick();
			break;
		case R.id.ll_as_time:
			// The parent fragment is tried first, then the activity; the tap is dropped if neither
			// implements OnHdBytimeClickListener.
			Fragment parentfragment = getParentFragment();
			if (parentfragment != null) {
				if (parentfragment instanceof OnHdBytimeClickListener) {
					((OnHdBytimeClickListener) parentfragment)
							.onHdBytimeClick();
				}
			} else if (getActivity() != null) {
				if (getActivity() instanceof OnHdBytimeClickListener) {
					((OnHdBytimeClickListener) getActivity()).onHdBytimeClick();
				}
			}
			break;
		case R.id.loadnotsuccess:
			// Retry passes a null view so it follows the first-load path, showing the spinner and,
			// on failure, the error page again.
			getAndSetHotxuanxiu(null, null, null, null);
			break;
		default:
			break;
		}
	}

	/*
	 * 头部点击事件不在本节点响应，而是交给父节点统一处理
	 */
	private void dohdlvtopclick() {
		// Routed like the time tab, parent fragment first, then the activity; any exception is
		// swallowed so the tap never crashes.
		try {
			Fragment parentfragment = getParentFragment();
			if (parentfragment != null) {
				if (parentfragment instanceof OnHdByzanHeaderClickListener) {
					((OnHdByzanHeaderClickListener) parentfragment)
							.onHdByzanHeaderClick();
				}
			} else if (getActivity() != null) {
				if (getActivity() instanceof OnHdByzanHeaderClickListener) {
					((OnHdByzanHeaderClickListener) getActivity())
							.onHdByzanHeaderClick();
				}
			}
		} catch (Exception e) {
		}
	}
}
