/*
 * Shows a list of people entries fetched from a remote article service, loading the first page on
 * demand and appending more when the footer is pulled. Lifecycle methods build the views and bind
 * an adapter to the shared renwus list. initData, onPageScrollOver and the retry click each start
 * a first-page load; onFooterRefresh pages forward from the last loaded item. All of these go
 * through getAndSetRenwu, whose isStartGetData flag stops requests from overlapping. Tapping an
 * entry hands the whole list and the chosen position to a detail screen.
 */
package com.privebex.huajianghu.model;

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

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.PeopleDetailActivity;
import com.privebex.huajianghu.adapter.ImageAndTitleAdapter;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.PullToAddView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LingzhuRenwuFragment extends Fragment implements
		ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener,View.OnClickListener {
	private ImageAndTitleAdapter imageAndTitleAdapter;
	private ListView list4choice;
	/**
	 * Shared by the adapter and the response callback, and passed whole to the detail screen. It
	 * stays null until onActivityCreated, which initData reads as "views not ready".
	 */
	private ArrayList<ImageAndTitleBaseModel> renwus;
	private PullToAddView mPullToRefreshView1;

	private View loadnotsuccess;
	private CustomLoadingView mLoadingView;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * True from a request's onStart until its onFinish; while set, new loads are dropped and a
	 * pending footer is completed at once.
	 */
	private boolean isStartGetData;
	/**
	 * Set when initData runs before onActivityCreated, so the first load is deferred until the
	 * list and adapter exist.
	 */
	private boolean waittoload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_renwufragment_lingzhu, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1 = (PullToAddView) view
				.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		// The list is created only after the views exist, so any caller that checks for null can
		// tell whether loading is possible yet.
		renwus = new ArrayList<ImageAndTitleBaseModel>();

		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,
				renwus, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		
		// Runs the load that initData asked for before the views were ready.
		if (waittoload) {
			getAndSetRenwu(null,null,null);
		}
	}

	/**
	 * Full-screen error for a first-page load with no connection; footer loads never show it.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "");
		Intent intent = new Intent(getActivity(), PeopleDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole list goes into a Bundle under "peoples" so the detail screen can move between
		// entries.
		bundle.putSerializable("peoples", renwus);
		intent.putExtra("peoplesbundleid", bundle);
		// The modulo maps the tapped position into the list's range; for example, position 203
		// with 200 items becomes 3.
		intent.putExtra("position", itemPosition%renwus.size());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}

	/**
	 * Pages forward by sending the ID of the last loaded item. With an empty list, article_id is
	 * null, so the request goes out as a plain first page.
	 */
	@Override
	public void onFooterRefresh(final PullToAddView view) {

		try {
			if (renwus == null || renwus.size() == 0) {
				getAndSetRenwu(view, "down", null);
			} else {
				String article_id = renwus.get(renwus.size() - 1).getID();
				getAndSetRenwu(view, "down", article_id);
			}

		} catch (Exception e) {
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}

	}
	/**
	 * A null view means a first-page load with a full-screen spinner and error screen; a non-null
	 * view means a footer load that only has to complete that footer.
	 */
	private void getAndSetRenwu(final PullToAddView view,String touchPosition,String article_id) {
		// Hides any earlier error screen so that a retry starts from a clean state.
		loadnotsuccess.setVisibility(View.GONE);
		//获取数据中
		if(isStartGetData){
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}else{
			if(!NetworkUtils.dataConnected(getActivity())){
				if(view==null){
					doNoNetwork();
				}else{
					view.onFooterRefreshComplete();
				}
			}else{
				// Only first-page loads show the full-screen spinner; onFinish hides it.
				if (view == null) {
					mLoadingView.show();
				}
				String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
				AsyncHttp http = new AsyncHttp();
				// The request times out after 10000 ms, that is, 10 seconds.
				http.setTimeout(10000);
				RequestParams requestParams = new RequestParams();
				requestParams.put("category_id", "25");
				// Each page asks for up to 200 items in this fixed category.
				requestParams.put("perpage", "200");
				requestParams.put("ver", ver);
				// Paging parameters are sent only for footer loads that have an anchor ID; without
				// them the server receives a first-page request.
				if(view != null && touchPosition != null && article_id != null){
					requestParams.put("touch", touchPosition);
					requestParams.put("article_id", article_id);
				}
				http.post("https://api.mobile.example/article/get_article", requestParams,
						new AsyncHttpResponseHandler(){
							@Override
							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								t.printStackTrace();
								LogHelper.trace(strMsg);
								// Only a first-page failure replaces the screen with the error
								// view; a failed footer load simply ends in onFinish.
								if(view==null){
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
								// Clearing the flag here lets the next load start, and the footer
								// is completed in the same place.
								isStartGetData = false;
								if (mLoadingView != null && mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								try {
									if (view != null) {
										view.onFooterRefreshComplete();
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
										// The response is expected to look like {"status":…,
										// "article":{"list":[…]}}; parsed items are appended,
										// never replacing earlier ones.
										if (jsonObject.has("status")) {
											jsonObject.getString("status");
											if (jsonObject.has("article")) {
												JSONArray jsonArray = jsonObject.getJSONObject("article")
														.getJSONArray("list");
												if (jsonArray.length() != 0) {
													for (int i = 0; i < jsonArray.length(); i++) {
														Renwu item = new Renwu();
														try {
															JSONObject jsonItem = jsonArray.getJSONObject(i);
															
															// The ID is read from "aricleid" if present,
															// otherwise from "id". If any later field is
															// missing, the inner catch swallows the error and
															// the partly filled item is still added, so an entry
															// may lack its contents URL or its background
															// drawable.
															if(jsonItem.has("aricleid")){
																item.setID(jsonItem
																		.getString("aricleid"));
															}else if(jsonItem.has("id")){
																item.setID(jsonItem
																		.getString("id"));
															}
															item.setDescription(jsonItem
																	.getString("title"));
															item.setThumUrl(jsonItem.getString("thumburl"));
															item.setImageUrl(jsonItem.getString("attachurl"));
															// random query string bypasses cached pages
															item.setContentsUrl(jsonItem.getString("fileurl")+"?"+Math.random());
															// Every parsed entry gets the same background
															// drawable for the detail screen.
															item.setDetailBagDrawable(R.drawable.xly_lingzhu);
														} catch (Exception e) {

														}
														renwus.add(item);
													}
													imageAndTitleAdapter
															.notifyDataSetChanged();
												} else {
													// An empty page shows the "all loaded" toast only
													// when items already exist; an empty first page
													// shows nothing at all.
													if (renwus.size() != 0) {
														Toast.makeText(getActivity(),
																"已经加载完全部内容", 0).show();
													}
												}
											}
										}
									} catch (JSONException e) {
										// A malformed body is only logged, and the list is left
										// unchanged.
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
	}

	


	/**
	 * Loads only when the list exists and is empty, so scrolling back to this page does not reload
	 * it, and nothing happens before the views are ready.
	 */
	public void onPageScrollOver() {
		if (renwus != null && renwus.size() == 0) {
			getAndSetRenwu(null,null,null);
		}

	}

	/**
	 * Starts the first load now if the list is empty, or flags it for onActivityCreated if the
	 * list does not exist yet.
	 */
	public void initData() {
		// views not created yet: load once onActivityCreated runs
		if(renwus==null){
			waittoload = true;
		}else{
			if (renwus.size() == 0) {
				getAndSetRenwu(null,null,null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// Tapping the error screen retries a first-page load.
			getAndSetRenwu(null,null,null);
			break;
		default:
			break;
		}
	}

}
