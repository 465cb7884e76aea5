/*
 * Shows search results in a pull-to-refresh list, fetched by HTTP POST from a talent search
 * endpoint, or from an activity search endpoint when the fragment tag is
 * "FragmentSearchxuanxiu_more_huodong". onActivityCreated reads the search string and tag from the
 * arguments and runs a first load. onRefresh asks for the next page, using the last loaded item's
 * ID as its starting point. Tapping the failure panel reloads from scratch. Each response is
 * decoded into XuanxiuModel objects held in xuanxiuModels, which the adapter shares by reference.
 * The isStartGetData flag stops a second request from starting while one is in flight.
 * mCurdetailxuanxiu remembers the item opened in detail, so onActivityResult can write back its
 * top and comment count.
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
import com.privebex.huajianghu.adapter.CustomXuanxiuMoreAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.XuanxiuMoreItemClicklistener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果显示界面
 */
public class SubSearchXuanxiuMoreFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,
		XuanxiuMoreItemClicklistener, View.OnClickListener {
	private String searchStr;
	private String toShowFragmenttag;
	private PullToRefreshListView list4searchResult;
	private CustomXuanxiuMoreAdapter mXuanxiuAdapter;
	private ArrayList<XuanxiuModel> xuanxiuModels;
	private CustomLoadingView mLoadingView;
	private View mSearch_nothing_view;
	private TextView mSearchNothingtext;
	private View loadnotsuccess;
	private ListView listview;
	private XuanxiuModel mCurdetailxuanxiu;// 当前正在查看的详情的选秀
	/**
	 * Passed to startActivityForResult in onXuanxiuClick and checked again in onActivityResult, so
	 * only results from the detail screen update an item.
	 */
	private int REQUESTCODE = 20489;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * Set in the HTTP handler's onStart and cleared in its onFinish. While it is true,
	 * getAndSetSearchxuanxiu returns at once.
	 */
	private boolean isStartGetData;//是否开启了获取数据的异步进程
	private ShareGroupView shareGroupView;

	/**
	 * The argument keys must match the ones read in onActivityCreated. Keeping the values in the
	 * arguments Bundle lets them survive re-creation of the fragment.
	 */
	public static Fragment newInstance(String searchStr,String toShowFragmentTag) {
		SubSearchXuanxiuMoreFragment f = new SubSearchXuanxiuMoreFragment();
		Bundle bundle = new Bundle();
		bundle.putString("searchStr", searchStr);
		bundle.putString("toShowFragmentTag", toShowFragmentTag);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view=inflater.inflate(R.layout.activity_searchmoreresult, container,false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		// A tap on the failure panel reaches onClick, which repeats the first-load request.
		loadnotsuccess.setOnClickListener(this);
		
		list4searchResult = (PullToRefreshListView) view
				.findViewById(R.id.list_xuanxiu);
		// The header and the adapter go on the inner ListView, not on the pull-to-refresh wrapper.
		listview = list4searchResult.getRefreshableView();
		
		//添加头部
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.xuanxiualphatopview, null);
		mSearch_nothing_view = view.findViewById(R.id.layout_search_nothing);
		mSearchNothingtext = (TextView) mSearch_nothing_view
				.findViewById(R.id.nothingtext);
		// The header is added here, before setAdapter runs in onActivityCreated; older ListView
		// versions reject headers added after an adapter is set.
		listview.addHeaderView(v);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter holds this same list instance. Later clear and add calls on it are shown
		// once notifyDataSetChanged is called.
		xuanxiuModels = new ArrayList<XuanxiuModel>();
		mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(getActivity(),
				xuanxiuModels, this);
		listview.setAdapter(mXuanxiuAdapter);
		list4searchResult.setOnRefreshListener(this);
		
		searchStr = getArguments().getString("searchStr");
		toShowFragmenttag = getArguments().getString("toShowFragmentTag");
		// With all three arguments null, this counts as a first load: the spinner is shown, no
		// paging parameters are sent, and failures show the panel.
		getAndSetSearchxuanxiu(null, null, null);
	}

	/**
	 * Reached only from non-pull loads. It swaps the spinner for a tappable no-network panel.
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

	/**
	 * Reached from onFailure only when the request was not started by a pull gesture.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancelled result nothing is updated and super is
		// not called.
		if (resultCode != Activity.RESULT_CANCELED) {
			// The detail result is applied only to the same request code, the detail activity's
			// result code, and non-null data. Any exception, such as a null ID on the stored
			// model, is ignored.
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE
					&& data != null) {
				try {
					String xuanxiuid = data.getStringExtra("xuanxiuid");
					String top = data.getStringExtra("top");
					String commentcount = data.getStringExtra("commentcount");
					if (xuanxiuid != null) {
						// The stored model is the same instance as the list entry. For example, if
						// item "12" is opened and the result carries xuanxiuid "12" and top "5",
						// that entry changes in place and the refresh redraws it.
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
					}
				} catch (Exception e) {
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 获取并更新搜索到的选秀
	 * 
	 * @param view 下拉刷新控件，首次加载时为null
	 * @param touchPosition 刷新方向
	 * @param talent_id 作为起点的选秀id
	 */
	private void getAndSetSearchxuanxiu(final PullToRefreshListView view,
			final String touchPosition, final String talent_id) {
		// The failure panel is hidden first, so a retry starts from a clean screen.
		loadnotsuccess.setVisibility(View.GONE);
		//判断是否已经开启获取数据进程
		if(isStartGetData){
			// A pull that is skipped must still be completed, or its refresh indicator keeps
			// spinning.
			if(view!=null){
				view.onRefreshComplete();
			}
			return;
		}
		
		if (!NetworkUtils.dataConnected(getActivity())) {
			// Without a connection, a first load shows the panel, while a pull only closes its
			// indicator.
			if (view == null) {
				doNoNetwork();
			} else {
				view.onRefreshComplete();
			}
		} else {
			if (view == null) {
				// The spinner is used only for non-pull loads. onFinish hides it again.
				mLoadingView.show();
			}
			
			String apikey = "YOUR_API_KEY";
			String username = searchStr;
			String order = "datetime";
		
			String ver = String.valueOf(FileUtils.getCurrentVersionCode(getActivity()));
			String datetime = String.valueOf(FileUtils.getCurrentUnixtimestamp());
			// For example, with datetime "1000" and username "abc", the MD5 of "1000&abc" is
			// joined with "&" and the API key, and that string is hashed again.
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + username)
					+ "&" +apikey);

			AsyncHttp http = new AsyncHttp();
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("username", username);
			requestParams.put("order", order);
			requestParams.put("ver", ver);
			requestParams.put("datetime", datetime);
			requestParams.put("token", token);

			// Paging parameters are sent only when all three values are present. A pull on an
			// empty list has a null talent_id, so it sends an unpaged request.
			if (view != null && touchPosition != null && talent_id != null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("talent_id", talent_id);
			}
			String posturl = "https://api.mobile.example/talent/search";
			// The same tag later picks the decoder for each list item.
			if(toShowFragmenttag.equals("FragmentSearchxuanxiu_more_huodong")){
				posturl = "https://api.mobile.example/activity/search";
			}
			http.post(posturl, requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error,
								String message) {
							super.onFailure(error, message);

							error.printStackTrace();
							LogHelper.trace(message);
								
							// A pull that fails is only closed by onFinish. The failure panel is
							// reserved for non-pull loads.
							if(view==null){
							// 重新加载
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
							isStartGetData = false;
							
							if (mLoadingView != null
									&& mLoadingView.isShowing()) {
								mLoadingView.hide();
							}
							//在pull to refresh的这里会自动异常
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

							// 网络获取数据成功

							if (!TextUtils.isEmpty(content)) {
								
								try {
									JSONObject jsonObject = new JSONObject(
											content);

									if (jsonObject.has("status")) {
										String status = jsonObject
												.getString("status");
										// Only status "1" fills the list. Status "-11" has its own
										// branch, and any other status leaves the screen as it is.
										if (status.equals("1")) {
											// 成功获取数据

											// 添加数据模型
											if (jsonObject.has("talent")) {
												JSONArray jsonArray = jsonObject.getJSONObject("talent").getJSONArray("list");

												// 判断是否已经加载完选秀
												if (jsonArray.length() == 0) {
													// 已经加载完全部选秀

													// 判断xuanxiuModels是否为空
													if (xuanxiuModels != null
															&& xuanxiuModels
																	.size() != 0 && getActivity() != null) {
														Toast toast = Toast
																.makeText(
																		SubSearchXuanxiuMoreFragment.this
																				.getActivity(),
																		"已经加载完全部内容",
																		Toast.LENGTH_SHORT);
														toast.show();
													}
												} else {

													// A request without paging replaces the list, and a
													// paged one appends to it. For example, 10 items
													// plus a page of 5 gives 15.
													if (talent_id == null
															|| touchPosition == null) {
														try {
															// 说明数据是第一次获取,清空原有的数据,并刷新
															xuanxiuModels
																	.clear();
															mXuanxiuAdapter
																	.notifyDataSetChanged();
														} catch (Exception e) {
														}
													}

													// Items the decoder returns as null are skipped, so
													// the list can grow by fewer items than the page
													// length.
													for (int i = 0; i < jsonArray
															.length(); i++) {
														if (toShowFragmenttag.equals("FragmentSearchxuanxiu_more_huodong")) {
															XuanxiuModel xuanxiucontent = XuanxiuHelper
																	.decodeHuodongXuanxiuModel(jsonArray
																			.getJSONObject(i));
															if (xuanxiucontent != null) {
																xuanxiuModels
																		.add(xuanxiucontent);
															}
															
														}else{
														
														XuanxiuModel xuanxiucontent = XuanxiuHelper
																.decodeXuanxiuModel(jsonArray
																		.getJSONObject(i));
														if (xuanxiucontent != null) {
															xuanxiuModels
																	.add(xuanxiucontent);
														}
														}
													}
													mXuanxiuAdapter
															.notifyDataSetChanged();
												}
											}
											
											// After a successful reply, an empty list hides the
											// list view and shows the nothing view with its
											// message.
											if ((xuanxiuModels != null && xuanxiuModels.size() != 0)) {
												mSearch_nothing_view
														.setVisibility(View.GONE);
											} else {
												mSearchNothingtext.setText("该用户还没有上传靓照");
												mSearch_nothing_view
														.setVisibility(View.VISIBLE);
												list4searchResult
														.setVisibility(View.GONE);
											}

										} else if (status.equals("-11")) {
											// The "-11" message replaces the list only when
											// nothing is loaded yet; otherwise the items already
											// shown stay.
											if ((xuanxiuModels == null || xuanxiuModels
													.size() == 0)) {
												mSearchNothingtext
														.setText("没有找到符合条件的用户");
												mSearch_nothing_view
														.setVisibility(View.VISIBLE);
												list4searchResult
														.setVisibility(View.GONE);
											}
										}
									}
								} catch (JSONException e) {
									// Malformed JSON is only logged. onFinish still hides the
									// spinner and ends the pull.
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
	public void onRefresh() {
		// Both header and footer pulls send touch "down" with the last item's ID. The try block
		// makes sure the indicator is closed if building the request throws.
		if (list4searchResult.isHeaderShown()) {
			try {
				if (xuanxiuModels != null && xuanxiuModels.size() != 0) {
					String talent_id = xuanxiuModels
							.get(xuanxiuModels.size() - 1).getID();
					getAndSetSearchxuanxiu(list4searchResult, "down", talent_id);
				} else {
					getAndSetSearchxuanxiu(list4searchResult, "down", null);
				}
			} catch (Exception e) {
				if (list4searchResult != null) {
					list4searchResult.onRefreshComplete();
				}
			}
		} else if (list4searchResult.isFooterShown()) {
			// 上滑动
			String talent_id = null;
			if (xuanxiuModels != null && xuanxiuModels.size() != 0) {
				talent_id = xuanxiuModels.get(xuanxiuModels.size() - 1).getID();
			}
			getAndSetSearchxuanxiu(list4searchResult, "down", talent_id);
		}

	}

	@Override
	public void onXuanxiuClick(int position) {
		// 点击选秀，进入详情查看界面
		Intent intent = new Intent(SubSearchXuanxiuMoreFragment.this
				.getActivity(), XuanxiuDetailActivity.class);

		// The position is used as an index into xuanxiuModels. The same object is kept in
		// mCurdetailxuanxiu so the detail result can update it.
		intent.putExtra("xuanxiumodel", xuanxiuModels.get(position));
		mCurdetailxuanxiu = xuanxiuModels.get(position);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				SubSearchXuanxiuMoreFragment.this.getActivity());
	}

	@Override
	public void onXuanxiuShareClick(int position) {
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setTitle("江湖选秀");
		shareEntity.setSummary(xuanxiuModels.get(position).getDescription());
		// The image URL is the Const.IMAGE_BASIC_HOST prefix followed by the item's thumbnail
		// path.
		shareEntity.setImg_url(Const.IMAGE_BASIC_HOST + xuanxiuModels.get(position).getThumUrl());
		shareEntity.setRedirect_url(xuanxiuModels.get(position).getShareurl());
		// The share view is built on every share, with the entity of the tapped item.
		shareGroupView = new ShareGroupView(getActivity(), shareEntity, null);
		shareGroupView.show(getView());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// A retry behaves exactly like the first load: it shows the spinner and, on success,
			// replaces the whole list.
			getAndSetSearchxuanxiu(null, null, null);
			break;

		default:
			break;
		}
	}
}
