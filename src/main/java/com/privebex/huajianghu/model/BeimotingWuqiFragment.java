/*
 * Shows a paged list of entries from category_id 36 and follows the same flow as the world-view
 * list fragment, differing in layout, the model type Baike and the detail screen
 * BaikeDetailActivity. getAndSetWuqi performs either a full load, which drives the loading view
 * and error panel, or a footer-pull load that asks for the page after the last loaded ID. Each
 * response's items are appended to baikes, which the adapter renders. isStartGetData, set and
 * cleared by the HTTP callbacks, lets only one request run at a time.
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

public class BeimotingWuqiFragment extends Fragment implements
		ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener,View.OnClickListener {
	private PullToAddView mPullToRefreshView1;
	/** 控制显示加载页面 */
	private CustomLoadingView mLoadingView;
	
	/**
	 * Tappable error panel; its text and icon are set by doNoNetwork or doLoadfailed, and a click
	 * starts a new full load.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	/**下拉刷新listview*/
	private ListView list4choice;
	
	/**
	 * Shared with the adapter by reference; null until onActivityCreated creates it, which
	 * initData checks before loading.
	 */
	private ArrayList<ImageAndTitleBaseModel> baikes;
	/**判断时候已经开始获取网络数据了*/
	private boolean isStartGetData;
	/**
	 * Made visible when the very first page is empty and hidden again in onFinish once any entry
	 * exists.
	 */
	private ImageView iv_noziliao;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mDataView = inflater.inflate(
				R.layout.layout_baikefragment_beimoting, container, false);
		
		/** 控制加载 */
		mLoadingView = (CustomLoadingView) mDataView.findViewById(R.id.loadingview);
		loadnotsuccess = mDataView.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) mDataView.findViewById(R.id.tips_1);
		tip2 = (TextView) mDataView.findViewById(R.id.tips_2);
		static_loading = (ImageView) mDataView.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		
		mPullToRefreshView1 = (PullToAddView) mDataView.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) mDataView.findViewById(R.id.list_choice);
		iv_noziliao = (ImageView) mDataView.findViewById(R.id.iv_nobeimotingziliao);
		return mDataView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		
		baikes = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,baikes,R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		
		list4choice.setAdapter(imageAndTitleAdapter);
		// Completes a load that initData asked for before the list and adapter were ready.
		if(waittoload){
			getAndSetWuqi(null, null,null);
		}
	}
	@SuppressWarnings("deprecation")
	private void doNoNetwork(){
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		// Shares the panel with doLoadfailed and swaps only icon and text; the loading view is
		// hidden first if it is showing.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("deprecation")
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
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"");
		Intent toDetailIntent = new Intent(getActivity(), BaikeDetailActivity.class);
		// Positions map straight into baikes, and the cast holds because only Baike objects are
		// ever added.
		toDetailIntent.putExtra("imageUrl", ((Baike) baikes.get(itemPosition)).getImageUrl());
		toDetailIntent.putExtra("description", ((Baike) baikes.get(itemPosition)).getDescription());
		toDetailIntent.putExtra("contentsUrl", ((Baike) baikes.get(itemPosition)).getContentsUrl());
		startActivity(toDetailIntent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}
	

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			// Footer pulls page by the last entry's ID: if the final entry has ID "512", the
			// request adds touch "down" and article_id "512". An empty list yields a null ID, so
			// no paging parameters are sent.
			if (baikes!=null&&baikes.size()!=0) {
				String article_id = baikes.get(baikes.size()-1).getID();
				getAndSetWuqi(view, "down", article_id);
			}else {
				getAndSetWuqi(view, "down", null);
			}
		} catch (Exception e) {
			// Ends the footer refresh when building the request throws.
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
		}
		
	}

	/**
	 * 获取并更新百科内容页面
	 */
	private void getAndSetWuqi(final PullToAddView view ,String touchPosition,String article_id){
		// Cleared on every attempt so the panel only reappears if this attempt fails.
		loadnotsuccess.setVisibility(View.GONE);
		//如果已经开始获取数据了，就不再执行
		if (isStartGetData) {
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
			return;
		}
		// Offline, a full load shows the no-network panel; a footer pull just stops refreshing.
		if (!NetworkUtils.dataConnected(getActivity())) {
			if (view==null) {
				//如果是全部刷新，执行noNetwork
				doNoNetwork();
			}else {
				view.onFooterRefreshComplete();
			}
			return ;
		}
		if(view==null)
		{
			mLoadingView.show();
		}
		String ver =  FileUtils.getCurrentVersionCode(getActivity())+"";
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(10000);
			RequestParams rp = new RequestParams();
			rp.put("category_id", "36");//武器的分类id
			rp.put("perpage", "30");
			rp.put("ver", ver);
			// Full loads and footer pulls without an ID omit touch and article_id, so the server
			// returns the first page.
			if(view!=null)
			{
				if(touchPosition!=null&&article_id!=null)
				{
					rp.put("touch", touchPosition);
					rp.put("article_id", article_id);
				}
			}
			
			asyncHttp.post("https://api.mobile.example/article/get_article",rp, new AsyncHttpResponseHandler() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
					// The failure panel is reserved for full loads; footer pulls are finished in
					// onFinish.
					if (view==null) {
						doLoadfailed();
					}
				}

				@Override
				public void onStart() {
					//标示已经开始获取内容了
					isStartGetData = true;
					super.onStart();
				}
				@Override
				public void onFinish() {
					// Resetting the flag is what lets later loads run; the footer completion is
					// wrapped so an exception there cannot skip super.onFinish.
					isStartGetData = false;//标示已经获取内容结束了
					if(baikes.size()!=0){
						iv_noziliao.setVisibility(View.GONE);
					}
					if(mLoadingView!=null&&mLoadingView.isShowing()){
						mLoadingView.hide();
					}
					try {
						if (view!=null) {
							view.onFooterRefreshComplete();
						}
					} catch (Exception e) {
					}
					
					super.onFinish();
				}
				
				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					if(!TextUtils.isEmpty(content)){
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Requires "status" and "article" keys; a missing "list" array or
							// malformed JSON ends in the JSONException branch, which only logs.
							if(jsonObject.has("status")){
								jsonObject.getString("status");
								if(jsonObject.has("article")){
									JSONObject object = jsonObject.getJSONObject("article");
									JSONArray array = object.getJSONArray("list");
									if(array.length()!=0){
										for(int i= 0; i<array.length();i++)
										{
											Baike baike = new Baike();
											try {
												JSONObject jsonObject2 = array.getJSONObject(i);
												// Prefers "aricleid" over "id" as the entry's ID; if
												// neither key exists the ID is left unset.
												if(jsonObject2.has("aricleid")){
													baike.setID(jsonObject2.getString("aricleid"));//固定标识
												}else if(jsonObject2.has("id")){
													baike.setID(jsonObject2.getString("id"));//固定标识
												}
												baike.setDescription(jsonObject2.getString("title"));//不固定字段的提示信息区域
												baike.setThumUrl(jsonObject2.getString("thumburl"));
												baike.setImageUrl(jsonObject2.getString("attachurl"));
												baike.setContentsUrl(jsonObject2.getString("fileurl"));
											} catch (Exception e) {
											}
											// Added even when parsing the entry threw partway
											// through, so it may lack the later fields.
											baikes.add(baike);
										}
										imageAndTitleAdapter.notifyDataSetChanged();
									}else {
										// An empty page after earlier pages means everything has
										// been loaded and a toast says so; an empty first page
										// shows the no-data image instead.
										if (baikes.size()!=0) {
											Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}else {
											iv_noziliao.setVisibility(View.VISIBLE);
										}
									}
									
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogHelper.trace(content+"内容错误!!!!!!!");
						}
					}else{
						LogHelper.trace("内容为空！！！");
					}
				}
			});
		
	}
	/**是否应该加载*/
	private boolean waittoload;
	@Override
	public void onPageScrollOver() {
		//没有获取到内容，则重新获取内容
		if (baikes!=null&&baikes.size()==0) {
			getAndSetWuqi(null, null,null);
		}
	}
	
	@Override
	public void initData() {
		//没有获取到内容，则重新获取内容
		if (baikes==null) {
			waittoload = true;
		}else {
			if (baikes.size()==0) {
				getAndSetWuqi(null, null,null);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetWuqi(null, null, null);
			break;
		}
		
	}
	
}
