/*
 * Shows a list of article entries fetched from a remote article endpoint, loading the first page
 * on first display and more pages when the list footer is pulled. The adapter is bound to the
 * renwus list in onActivityCreated. getAndSetRenwu posts a request, and its callback parses JSON
 * entries into Renwu items appended to that same list before notifying the adapter. A first load
 * (null view) shows a loading view, or an error panel that retries when clicked; a footer load
 * only ends the footer's refresh state. isStartGetData blocks overlapping requests, and waittoload
 * defers a load asked for before the list exists. A click hands the whole list and the clicked
 * index to a detail screen.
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

public class BeimotingRenwuFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener, View.OnClickListener{

	/**
	 * Backing list shared with the adapter and passed whole to the detail screen on click. It
	 * stays null until onActivityCreated, which initData uses to decide whether to defer.
	 */
	private ArrayList<ImageAndTitleBaseModel> renwus;
	private PullToAddView mPullToRefreshView1;
	private ListView list4choice;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	/**
	 * Set by initData when it runs before onActivityCreated; onActivityCreated then starts the
	 * deferred first load once.
	 */
	private boolean waittoload;
	private ImageView iv_noziliao;
	/**
	 * True from the request's onStart until its onFinish; getAndSetRenwu returns early while it is
	 * set.
	 */
	private boolean isStartGetData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_renwufragment_beimoting, container, false);
		// These views are used by the error helpers, so this lookup must have run before any load
		// is started.
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		
		loadnotsuccess.setOnClickListener(this);
		// 上拉刷新listview中进度条
		mPullToRefreshView1 = (PullToAddView) view.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);
		iv_noziliao = (ImageView) view.findViewById(R.id.iv_nobeimotingziliao);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		renwus = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this, renwus, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		// Runs the first load that initData asked for before the list existed.
		if (waittoload) {
			getAndSetRenwu(null,null,null);
		}
	}

	//联网失败
	private void doNoNetwork(){
		if(mLoadingView!=null){
			if(mLoadingView.isShowing()){
				mLoadingView.hide();
			}
		}
		
		// Switches the shared error panel to its no-network image and tip texts.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
		tip2.setText("\u70b9\u51fb\u9875\u9762\u5237\u65b0");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	//内容加载失败
	private void doLoadfailed(){
		if (mLoadingView != null) {
			if (mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		}
		// Same panel as doNoNetwork, with the no-content image and other tip texts.
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("\u672a\u83b7\u53d6\u5230\u5185\u5bb9");
		tip2.setText("\u70b9\u51fb\u9875\u9762\u5237\u65b0");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	@Override
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "");
		Intent intent = new Intent(getActivity(), PeopleDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole list goes into a Bundle under "peoples", and that Bundle goes into the intent
		// under "peoplesbundleid".
		bundle.putSerializable("peoples", renwus);
		intent.putExtra("peoplesbundleid", bundle);
		// The index is taken modulo the list size; a position inside the list stays the same, for
		// example 2 % 5 = 2, while 7 % 5 = 2 would wrap around.
		intent.putExtra("position", itemPosition%renwus.size());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			if (renwus != null && renwus.size() != 0) {
				// Pages by the last loaded entry's ID with touch "down"; with an empty list the id
				// is null, so the first page is requested.
				String article_id = renwus.get(renwus.size() - 1).getID();
				getAndSetRenwu(view, "down", article_id);
			} else {
				getAndSetRenwu(view, "down", null);
			}
		} catch (Exception e) {
			// Any exception still ends the footer's refresh state, so the footer does not stay
			// loading.
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}
	}

	private void getAndSetRenwu(final PullToAddView view, String touchPosition, String article_id){
		loadnotsuccess.setVisibility(View.GONE);
		// A request is already running: a footer pull just ends its refresh, and a first load
		// returns.
		if(isStartGetData){
			if (view != null) {
				view.onFooterRefreshComplete();
			}
			return;
		}
		// Without a connection, a first load shows the error panel, and a footer pull only ends
		// its refresh.
		if(!NetworkUtils.dataConnected(getActivity())){
			if(view == null){
				doNoNetwork();
				
			}else{
				view.onFooterRefreshComplete();
			}
			return;
		}
		// Only a first load shows the full loading view.
		if (view == null) {
			mLoadingView.show();
		}
		final String ver = new StringBuilder().append(FileUtils.getCurrentVersionCode(getActivity())).toString();
		AsyncHttp http = new AsyncHttp();
		// Timeout of 10 * 1000 milliseconds, that is 10 seconds.
		http.setTimeout(10*1000);
		RequestParams requestParams = new RequestParams();
		// Fixed category id with a page size of 200, so one request usually brings far more
		// entries than a footer pull adds.
		requestParams.put("category_id", "33");
		requestParams.put("perpage", "200");
		requestParams.put("ver", ver);
		// Paging parameters are sent only when a footer pull supplies both a direction and a last
		// article id.
		if(view!=null && touchPosition!=null && article_id!=null){
			requestParams.put("touch", touchPosition);
			requestParams.put("article_id", article_id);
		}
		
		http.post("https://api.mobile.example/article/get_article", requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				
				// Cleared whether the request succeeded or failed, so the next load can start.
				isStartGetData = false;
				if(renwus.size()!= 0){
					iv_noziliao.setVisibility(View.GONE);
				}
				if(mLoadingView!=null){
					if(mLoadingView.isShowing()){
						mLoadingView.hide();
					}
				}
				// Any exception from ending the footer refresh is swallowed.
				try {
					if (view != null) {
						view.onFooterRefreshComplete();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
				// Only a first load shows the failure panel.
				if(view == null){
					doLoadfailed();
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// Marks the request as running until onFinish clears the flag.
				isStartGetData = true;
			}
			@Override
			public void onSuccess(String strContent) {
				super.onSuccess(strContent);
				if (!TextUtils.isEmpty(strContent)) {
					try {
						JSONObject str = new JSONObject(strContent);
						if (str.has("status")) {
							str.getString("status");
							if (str.has("article")) {// 解析制定文章的内容
								JSONObject article = str.getJSONObject("article");
								JSONArray list = null;
								if (article != null) {
									list = article.getJSONArray("list");
								}
								// An empty page shows a toast when entries are already listed, and
								// otherwise shows the no-data image.
								if (list.length() != 0) {
									for (int i = 0; i < list.length(); i++) {
										Renwu renwu = new Renwu();
										try {
											JSONObject obj = list.getJSONObject(i);
											// The ID comes from "aricleid" if present, else from
											// "id"; it stays unset if neither is there.
											if(obj.has("aricleid")){
												renwu.setID(obj.getString("aricleid"));
											}else if(obj.has("id")){
												renwu.setID(obj.getString("id"));
											}
											renwu.setDescription(obj.getString("title"));
											renwu.setThumUrl(obj.getString("thumburl"));
											renwu.setImageUrl(obj.getString("attachurl"));
											// A "?" and a random number are appended, so each
											// parse gives a different URL string for the same
											// file, such as "…?0.42" one time and "…?0.87" the
											// next.
											renwu.setContentsUrl(obj.getString("fileurl")+"?"+Math.random());
											renwu.setDetailBagDrawable(R.drawable.xly_beimoting);
										} catch (Exception e) {
										}
										renwus.add(renwu);
									}
									// Notifies the adapter once, after the whole page has been
									// appended.
									imageAndTitleAdapter.notifyDataSetChanged();
									
								} else {
									if(renwus.size()!= 0){
										Toast.makeText(getActivity(), "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u5168\u90e8\u5185\u5bb9", Toast.LENGTH_SHORT).show();
									}else{
										iv_noziliao.setVisibility(View.VISIBLE);
									}
									
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogHelper.trace(strContent+"\u5185\u5bb9\u9519\u8bef!!!!!!!");
					}
				} else {
					LogHelper.trace("\u5185\u5bb9\u4e3a\u7a7a\uff01\uff01\uff01");
				}

			}
		});
	}

	@Override
	public void onPageScrollOver() {
		// Loads only when the list exists and is empty, so a page that already has content is not
		// fetched again on each scroll.
		if(renwus!=null){
			if(renwus.size() == 0){
				getAndSetRenwu(null,null,null);
			}
		}
		
	}

	@Override
	public void initData() {
		// Before onActivityCreated the list is null, so the load is deferred through waittoload.
		if(renwus == null){
			waittoload = true;
		}else{
			if(renwus.size() == 0){
				getAndSetRenwu(null,null,null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A click on the error panel retries the first load.
		case R.id.loadnotsuccess:
			getAndSetRenwu(null,null,null);
			break;

		default:
			break;
		}
	}

}
