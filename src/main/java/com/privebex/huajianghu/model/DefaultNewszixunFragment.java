/*
 * Shows a pull-to-refresh list of news items fetched from a remote article service for one fixed
 * category, and opens a detail screen when an item is tapped. Every load goes through
 * getAndSetHotzixun: a null view means an initial or retry load with a loading spinner and an
 * error panel, while a non-null view means a pull gesture that only ends the refresh indicator.
 * Responses are parsed into video or image-text items, either replacing the shared zixuns list or
 * appending to it, and the adapter is then notified. The isStartGetData flag, set in onStart and
 * cleared in onFinish, keeps a second request from starting while one is in flight.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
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
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.adapter.ZixunAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNewszixunFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Sent as the category_id request parameter, so this fragment always asks for the same
	 * category.
	 */
	private static final String category_id = "2";

	/**
	 * Wrapper view that owns the pull gestures; mZixunList is the inner ListView it refreshes.
	 */
	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;

	/**
	 * Shared item list backing mZixunAdapter; the response handler clears it on a full reload and
	 * appends to it on a footer load.
	 */
	private ArrayList<Zixun> zixuns;
	private ZixunAdapter mZixunAdapter;

	/**
	 * True from the handler's onStart until its onFinish; while true, new load requests are
	 * dropped.
	 */
	private boolean isStartGetData;
	//异常加载
	private CustomLoadingView mLoadingView;
	/**
	 * Error panel with an icon and two tips; tapping it retries an initial load through onClick.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment,
				container, false);
		mPtrlv = (PullToRefreshListView) view
				.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		
		// The panel forwards taps to onClick, which reloads from scratch.
		loadnotsuccess.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
	
		mPtrlv.setOnRefreshListener(this);
		
		// When the fragment instance keeps a non-empty list across view recreation, those items
		// are reused and no request is sent.
		if (zixuns == null || zixuns.size() == 0) {
			zixuns = new ArrayList<Zixun>();
			// The request is asynchronous, so the adapter created below exists by the time its
			// response handlers notify it.
			getAndSetHotzixun(null,null,null);
		}

		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns,
				R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		
		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);
	}

	public static Fragment newInstance() {
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new DefaultNewszixunFragment();
	}

	/**
	 * view is null for initial or retry loads and the pull-to-refresh view for gestures; the touch
	 * and article_id parameters are sent only when all three arguments are non-null.
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,
			final String touchPosition, final String article_id) {
		// Hides any earlier error panel so a retry starts from a clean screen.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			// 正在加载时候 什么也不干，这样子是为了用户快速下拉刷新的时候的需求的
			if (view != null) {
				view.onRefreshComplete();
			}
		} else {
			// Without a data connection, no request is made: a gesture just ends its indicator,
			// and an initial load shows the no-network panel.
			if (NetworkUtils.dataConnected(getActivity())) {
				if (view == null) {
					mLoadingView.show();
				}
				// Start time for the minimum spinner duration enforced in onFinish.
				final long starttime = System.currentTimeMillis();
				String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";

				AsyncHttp http = new AsyncHttp();
				// Requests time out after 3000 ms and then reach the failure handler.
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				requestParams.put("category_id", category_id);
				// Asks for 12 items per page.
				requestParams.put("perpage", "12");
				requestParams.put("ver", ver);
				
				if (view != null && touchPosition != null && article_id != null) {
					requestParams.put("touch", touchPosition);
					requestParams.put("article_id", article_id);
				}
				
				String url = "https://api.mobile.example/article/get_article";
				http.post(url, requestParams,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								t.printStackTrace();
								LogHelper.trace(strMsg);
								// Only initial and retry loads show the failure panel; a failed
								// pull leaves the current list visible.
								if(view == null){
									doLoadfailed();
								}
							};

							@Override
							public void onStart() {
								super.onStart();
								isStartGetData = true;
							}

							@Override
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								// 下拉刷新时不处理加载动画
								if (view == null) {
									long endtime = System.currentTimeMillis();
									long spacetime = endtime - starttime;
									// Keeps the spinner visible for at least 600 ms, e.g. a
									// response after 200 ms delays the hide by 400 ms; the delayed
									// task rechecks isShowing since the view may already be
									// hidden.
									if (spacetime < 600) {
										mLoadingView.postDelayed(new Runnable() {
											@Override
											public void run() {
												if (mLoadingView != null
														&& mLoadingView
																.isShowing()) {
													mLoadingView.hide();
												}
											}
										}, 600 - spacetime);
									} else {
										if (mLoadingView != null
												&& mLoadingView
														.isShowing()) {
											mLoadingView.hide();
										}
									}
								}

								if (view != null) {
									view.onRefreshComplete();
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
										JSONObject jsonObject = new JSONObject(
												content);
										if (jsonObject.has("status")) {
											jsonObject.getString("status");
											if (jsonObject.has("article")) {
												JSONObject articleObject = jsonObject
														.getJSONObject("article");
												JSONArray array = articleObject
														.getJSONArray("list");
												// An empty page changes nothing; on a pull it tells
												// the user everything is already loaded.
												if (array.length() == 0) {
													if(view != null && getActivity() != null){
														Toast.makeText(getActivity(), "已经加载完全部内容",
																Toast.LENGTH_SHORT)
																.show();
													}
												}else {
													// Without an article id this is a full reload, so
													// old items are removed first; with one, new items
													// are appended after the existing ones, e.g. a
													// footer pull after item "123" adds the next page.
													if(article_id == null || touchPosition == null){
														try {
															zixuns.clear();
															mZixunAdapter.notifyDataSetChanged();
														} catch (Exception e) {
														}
													}
													
													for (int i = 0; i < array
															.length(); i++) {
														JSONObject temp = array
																.getJSONObject(i);
														String classid = temp
																.getString("classid");
														// Entries whose classid ZixunHelper does not accept
														// are skipped.
														if (classid != null&& ZixunHelper.isZixun(classid)) {
															Zixun zixun = null;
															// Video entries carry file id, length and type, and
															// optional width and height; other accepted entries
															// are image-text items with a content URL.
															if (ZixunHelper.isVedioZixun(classid)) {
																zixun = new VideoZixun();
																((VideoZixun) zixun).setvFileid(temp.getString("fileid"));
																((VideoZixun) zixun).setvDuration(temp.getString("videolength"));
																((VideoZixun) zixun).setvVedioType(temp.getString("videotype"));
																if (temp.has("anime_width")) {
																	((VideoZixun) zixun).setvWidth(temp.getDouble("anime_width"));
																}
																if (temp.has("anime_height")) {
																	((VideoZixun) zixun).setvHeight(temp.getDouble("anime_height"));
																}
															} else {
																zixun = new TuWenZixun();
																((TuWenZixun) zixun).setContentUrl(temp.getString("fileurl"));
															}
															// getString throws JSONException when a key is
															// absent, which ends the loop early; items added
															// before it stay in the list.
															zixun.setID(temp.getString("aricleid"));
															zixun.setThumUrl(temp.getString("thumburl"));
															zixun.setTitle(temp.getString("title"));
															zixun.setSubTitle(temp.getString("summary"));
															zixun.setPublishtime(temp.getString("updatetime"));
															zixun.setZanNum(temp.getString("top"));
															zixun.setClassname(temp.getString("classname"));
															zixun.setAuthor(temp.getString("author"));
															zixun.setClassid(classid);
															zixun.setComment_category_id(temp.getString("comment_category_id"));
															if (zixun != null) {
																zixuns.add(zixun);
															}
														}
													}
													mZixunAdapter.notifyDataSetChanged();
												}
												
												
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
										// Refreshes the list so items parsed before the error are
										// still shown.
										mZixunAdapter.notifyDataSetChanged();
									}
								}
							}
						});

			} else {
				if (view != null) {
					view.onRefreshComplete();
				} else {
					doNoNetwork();
				}
			}
		}
	}
	/**
	 * Both error helpers hide the spinner, set the panel icon and tips, then show the panel; they
	 * differ only in icon and first tip.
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
	public void onRefresh() {
		// A footer pull loads more after the last item's id; with an empty list it sends no id, so
		// it works as a full reload.
		if (mPtrlv.isFooterShown()) {
			try {
				String art_id = "";
				if (zixuns == null || zixuns.size() == 0) {
					getAndSetHotzixun(mPtrlv,"down",null);
				} else {
					art_id = zixuns.get(zixuns.size() - 1).getID();
					getAndSetHotzixun(mPtrlv,"down",art_id);
				}
			} catch (Exception e) {
				// Ends the indicator so it does not stay stuck if starting the load throws.
				mPtrlv.onRefreshComplete();
			}
		} else if (mPtrlv.isHeaderShown()) {
			try {
				// The header pull sends no article id, so it takes the full-reload path and
				// replaces the list.
				getAndSetHotzixun(mPtrlv,"down",null);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast expects the adapter's item at the tapped position to be an Integer index into
		// zixuns.
		int realposition = (Integer) ((Adapter) parent.getAdapter())
				.getItem(position);
		// 腾讯统计
		try {
			// The analytics event carries the item title; any exception is swallowed so tracking
			// cannot block opening the item.
			Properties prop = new Properties();
			prop.setProperty("newsTitle", zixuns.get(realposition).getTitle());
			TencentEventHelper.sendEvent(getActivity(),"hot_news_click", prop);
		} catch (Exception e) {
		}

		Intent intent = new Intent();
		// Image-text items go to their detail screen inside the intent extra, followed by a
		// right-direction transition.
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
					getActivity());
		} else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			// Video items are handed over through TempObjectHelper rather than the intent.
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.loadnotsuccess:
			try {
				// Retries as an initial load, so the spinner and the error panel are used again.
				getAndSetHotzixun(null,null,null);
			} catch (Exception e) {
			}
			break;
		}
	}

}
