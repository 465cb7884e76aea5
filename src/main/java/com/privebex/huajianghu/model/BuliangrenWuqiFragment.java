/*
 * Shows a list of articles fetched page by page from a server, with a loading spinner and a
 * tappable error panel. A first load (view argument null) is started by initData,
 * onPageScrollOver, onActivityCreated or a tap on the error panel, and it uses the spinner and
 * error panel. A footer pull passes its view and the last item's ID as a cursor, and only that
 * footer is completed. Every load goes through getAndSetWuqi, and its response handler appends
 * parsed Baike items to baikes, the list the adapter displays. The isStartGetData flag drops a
 * request while another is running, and waittoload holds back a load asked for before the list
 * exists.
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
import com.privebex.huajianghu.activity.BaikeDetailActivity;
import com.privebex.huajianghu.activity.FlingActivity;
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

/**
 * Description: 武器
 */
public class BuliangrenWuqiFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener,
		PullToAddView.OnFooterRefreshListener, IViewPagerItemListener,
		View.OnClickListener {
	/**
	 * Container whose footer pull calls onFooterRefresh to fetch the next page.
	 */
	private PullToAddView mPullToRefreshView1;
    private CustomLoadingView mLoadingView;
	private ListView list4choice;
	/**
	 * Same list object the adapter displays; it stays null until onActivityCreated, which is how
	 * initData tells whether the view is ready.
	 */
	private ArrayList<ImageAndTitleBaseModel> baikes;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	/**
	 * True from the handler's onStart until onFinish; a load asked for meanwhile is dropped and
	 * only its footer is completed.
	 */
	private boolean isStartGetData;
	
	private View loadnotsuccess;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Set by initData when it runs before onActivityCreated, which then performs the deferred
	 * first load.
	 */
	private boolean waittoload;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.layout_baikefragment,container, false);
    	mLoadingView = (CustomLoadingView) v.findViewById(R.id.loadingview);
    	loadnotsuccess = v.findViewById(R.id.loadnotsuccess);
    	tip1 = (TextView)v.findViewById(R.id.tips_1);
    	tip2 = (TextView)v.findViewById(R.id.tips_2);
    	static_loading = (ImageView) v.findViewById(R.id.static_loading);
    	loadnotsuccess.setOnClickListener(this);
    	mPullToRefreshView1 = (PullToAddView) v.findViewById(R.id.pull_to_addintroduce);
    	list4choice = (ListView) v.findViewById(R.id.list_choice);
        return v;
    }

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		baikes = new ArrayList<ImageAndTitleBaseModel>();
		// The adapter keeps this list, so items appended in onSuccess appear after
		// notifyDataSetChanged.
		imageAndTitleAdapter = new ImageAndTitleAdapter(this.getActivity(),this, baikes,R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		if (waittoload) {
		 	 getAndSetWuqi(null, null, null);
		}
	}
	  /**
	   * Hides the spinner and shows the error panel with the no-network image and text; tapping
	   * the panel retries through onClick.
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
	     * Same panel as doNoNetwork but with the no-content image, shown when a first load fails.
	     */
	    private void doLoadfailed() {
	    	if (	mLoadingView != null && mLoadingView.isShowing()) {
	    		mLoadingView.hide();
	    	}
	    	static_loading.setBackgroundResource(R.drawable.selector_no_content);
	    	tip1.setText("未获取到内容");
	    	tip2.setText("点击页面刷新");
	    	loadnotsuccess.setVisibility(View.VISIBLE);
	    }
	
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"");
	    Intent intent = new Intent(getActivity(), BaikeDetailActivity.class);
		// Every item added by onSuccess is a Baike, so the cast holds for this list.
		intent.putExtra("imageUrl", ((Baike)baikes.get(itemPosition)).getImageUrl());
		intent.putExtra("description", ((Baike)baikes.get(itemPosition)).getDescription());
		intent.putExtra("contentsUrl", ((Baike)baikes.get(itemPosition)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}

	/**
	 * With an empty list no cursor is sent, and getAndSetWuqi then omits touch too, so the first
	 * page is requested. On any exception the footer is completed so it does not stay in its
	 * loading state.
	 */
	public void onFooterRefresh(PullToAddView view) {
		try {
			if (baikes == null || baikes.size() == 0) {
				getAndSetWuqi(view,"down",null);
			} else {
				String article_id = baikes.get(baikes.size() - 1)
						.getID();
				getAndSetWuqi(view, "down", article_id);
			}
		} catch (Exception e) {
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}
	}
    /**
     * Three outcomes: drop while a request runs, report no network, or post the request. A null
     * view marks a first load that uses the spinner and error panel; a non-null view marks a
     * footer pull that only completes the footer.
     */
    private void getAndSetWuqi(final PullToAddView view, String touchPosition, final String article_id) {
    	    	// Hides any earlier error panel so a retry starts from a clean screen.
    	    	loadnotsuccess.setVisibility(View.GONE);
    	    	if (isStartGetData) {
    	    		if (view != null) {
	    	    		  view.onFooterRefreshComplete();
    	    		}
			} else if (!NetworkUtils.dataConnected(getActivity())) {
				if (view == null) {
					doNoNetwork();
				} else {
					view.onFooterRefreshComplete();
				}

			} else {
				if (view == null) {
					mLoadingView.show();
				}
				// The app's version code, sent as a string parameter.
				String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
				AsyncHttp http = new AsyncHttp();
				// Timeout in milliseconds, i.e. 10 seconds.
				http.setTimeout(10000);
				RequestParams requestParams = new RequestParams();

				requestParams.put("category_id", "22");
				requestParams.put("perpage", "30");
				requestParams.put("ver", ver);

				// The cursor is sent only for a footer pull with both values; a last item with ID
				// "57" gives touch=down and article_id=57.
				if (view != null && touchPosition != null && article_id != null) {
					requestParams.put("touch", touchPosition);
					requestParams.put("article_id", article_id);
				}

				http.post("https://api.mobile.example/article/get_article",
						requestParams, new AsyncHttpResponseHandler() {

							// Only a first load shows the error panel; a failed footer pull just
							// ends through onFinish.
							public void onFailure(Throwable throwable,
									String message) {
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

							// Clearing the flag lets the next load start; the spinner is hidden
							// and the footer completed for either kind of load.
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								try {
									if (view != null) {
										view.onFooterRefreshComplete();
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
										if (jsonObject.has("status")) {
											jsonObject.getString("status");
											// Items are expected under article.list; a response
											// without "status" or "article" is ignored.
											if (jsonObject.has("article")) {
												JSONArray jsonArray = jsonObject
														.getJSONObject("article").getJSONArray(
																"list");
												// An empty page means there is nothing more to load,
												// so a toast says so and the list is unchanged.
												if (jsonArray.length() != 0) {
													for (int i = 0; i < jsonArray
															.length(); i++) {
														Baike baike = new Baike();
														try {
															JSONObject jsonItem = jsonArray
																	.getJSONObject(i);
															// The ID comes from the "aricleid" key when present,
															// otherwise from "id", and it becomes the cursor for
															// the next footer pull.
															if (jsonItem
																	.has("aricleid")) {
																baike.setID(jsonItem.getString("aricleid"));
															} else if (jsonItem
																	.has("id")) {
																baike.setID(jsonItem.getString("id"));
															}

															baike.setDescription(jsonItem.getString("title"));
															baike.setThumUrl(jsonItem.getString("thumburl"));
															baike.setImageUrl(jsonItem.getString("attachurl"));
															baike.setContentsUrl(jsonItem.getString("fileurl"));

														} catch (Exception e) {
														}
														baikes.add(baike);
													}
													imageAndTitleAdapter
															.notifyDataSetChanged();
												} else {
													Toast.makeText(
															BuliangrenWuqiFragment.this.getActivity(),
															"已经加载完全部内容",
															Toast.LENGTH_SHORT)
															.show();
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
	 * Loads only when the list exists and is empty; before onActivityCreated the list is null and
	 * nothing happens.
	 */
	public void onPageScrollOver() {
		if (baikes != null && baikes.size() == 0) {
		 	 getAndSetWuqi(null,null,null);
		}
	}
	
	/**
	 * Called before onActivityCreated it only sets waittoload; afterwards it loads when the list
	 * is empty.
	 */
	public void initData() {
		if (baikes == null) {
	    	waittoload = true;
		} else if (baikes.size() == 0) {
		 	 getAndSetWuqi(null,null,null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.loadnotsuccess:
        	// Tapping the error panel retries as a first load.
        	getAndSetWuqi(null, null, null);
			break;
		}
	}
}
