/*
 * Shows a paged list of articles fetched from a remote endpoint and opens a detail screen for a
 * tapped entry. getAndSetZhenying is the single loader. Called with a null view, it does a full
 * load with the spinner and, on error, the tappable error panel. Called from the footer pull, it
 * sends the last item's ID as a cursor and only finishes the pull. Results are appended to
 * zhenyings, which the adapter reads directly. isStartGetData drops new loads while a request is
 * running, and waittoload defers a load requested before the list exists.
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
import com.privebex.huajianghu.activity.ZhenyingDetailActivity;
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

public class XialanZhenyingFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener,PullToAddView.OnFooterRefreshListener,IViewPagerItemListener,View.OnClickListener{
	/**
	 * Backing list shared with the adapter. It stays null until onActivityCreated, which is how
	 * initData tells that the view is not ready. Entries are only added, never removed.
	 */
	private ArrayList<ImageAndTitleBaseModel> zhenyings;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	private ListView list4choice;
	private PullToAddView mPullToRefreshView1;
	/**
	 * Set by initData when it runs before onActivityCreated, which then starts the first full
	 * load.
	 */
	private boolean waittoload;
	/**
	 * True from the request's onStart to its onFinish. While it is set, getAndSetZhenying returns
	 * early and completes any pending footer pull.
	 */
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_zhenyingfragment,container, false);
		mLoadingView = (CustomLoadingView)view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView)view.findViewById(R.id.tips_1);
		tip2 = (TextView)view.findViewById(R.id.tips_2);
		static_loading = (ImageView)view.findViewById(R.id.static_loading);
		// The error panel doubles as a retry button, handled in onClick.
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1 = (PullToAddView)view.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView)view.findViewById(R.id.list_choice);		
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		zhenyings = new ArrayList<>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,zhenyings,R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		if(waittoload){
			getAndSetZhenying(null,null,null);
		}
	}
	/**
	 * Error state for a full load with no connection: hides the spinner, sets the no-network icon
	 * and texts, and shows the tappable panel. Footer pulls never call this.
	 */
	private void doNoNetwork(){
		   if(mLoadingView!=null&&mLoadingView.isShowing()){
			   mLoadingView.hide();
		   }
		   static_loading.setBackgroundResource(R.drawable.selector_no_net);
		   tip1.setText("网络未连接，请检查网络");
		   tip2.setText("点击页面刷新");
		   loadnotsuccess.setVisibility(View.VISIBLE);	
	}
	/**
	 * Same panel as doNoNetwork but with the no-content icon, used when a full load's request
	 * fails.
	 */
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
		Intent intent = new Intent(getActivity(), ZhenyingDetailActivity.class);
		// The cast holds because onSuccess adds only Zhenying objects to the list.
		intent.putExtra("imageUrl", ((Zhenying) zhenyings.get(itemPosition)).getImageUrl());
		intent.putExtra("description", ((Zhenying) zhenyings.get(itemPosition)).getDescription());
		intent.putExtra("contentsUrl", ((Zhenying) zhenyings.get(itemPosition)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}
	@Override
	public void onFooterRefresh(PullToAddView view) {		
		try{
			// The last item's ID is the paging cursor. With an empty list the request goes out
			// without a cursor and fetches the first page. Any exception still releases the
			// footer.
			if(zhenyings!=null&&zhenyings.size()!=0){
				String article_id = zhenyings.get(zhenyings.size()-1).getID();
				getAndSetZhenying(view,"down",article_id);							
			}else{
				getAndSetZhenying(view,"down",null);						
			}
		}catch(Exception e){
			if(view!=null){
				view.onFooterRefreshComplete();										
			}
		}		
	}
	private void getAndSetZhenying(final PullToAddView view,final String touchPosition,final String article_id){
		// The panel is hidden up front so a retry starts clean. The guards below show it again
		// only for full loads.
		loadnotsuccess.setVisibility(View.GONE);
		if(isStartGetData){
			if(view != null) {
				view.onFooterRefreshComplete();	
			}
			return;
		}else{
			if(!NetworkUtils.dataConnected(getActivity())){
				if(view == null) {
					doNoNetwork();			
				}else{
					view.onFooterRefreshComplete();	
				}
				return;
			}
			
		}
		// The spinner is shown only for full loads, because footer pulls show their own indicator.
		if(view==null){
			mLoadingView.show();			
		}
		int cur_version_code = FileUtils.getCurrentVersionCode(getActivity());
		final String ver = cur_version_code + "";
		AsyncHttp http = new AsyncHttp();
		// Ten-second timeout. The request asks for 30 items per page from category 14 and sends
		// the app's version code as ver.
		http.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("category_id","14");
		params.put("perpage", "30");
		params.put("ver",ver);
		// The cursor is sent only when all three values are present, so a full load or an
		// empty-list pull asks for the first page.
		if(view!=null&&touchPosition!=null&&article_id!=null){
			params.put("touch",touchPosition);
			params.put("article_id", article_id);
		}		
		http.post("https://api.mobile.example/article/get_article", params,new AsyncHttpResponseHandler() {
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
				// A failed footer pull keeps the current list and is only ended in onFinish.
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
				isStartGetData = false;
				   // Runs after success or failure, so the spinner and the footer pull are
				   // released here.
				   if(mLoadingView!=null&&mLoadingView.isShowing()){
					   mLoadingView.hide();
				   } 
				try{
					if(view!=null){
						view.onFooterRefreshComplete();
					}	
				}catch(Exception e){
					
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
						JSONObject json = new JSONObject(content);
						if (json.has("status")) {
							String status = json.getString("status");
							if(json.has("article")){
								JSONObject jsonRet = json.getJSONObject("article");
								JSONArray array = jsonRet.getJSONArray("list");
								if(array.length()!=0){
									// Entries are appended after the existing items in server
									// order. The ID comes from aricleid, or else from id. If a
									// field fails to parse, the inner catch keeps the fields set
									// so far and the entry is still added.
									for (int i = 0; i < array.length(); i++) {
										Zhenying zhenying = new Zhenying();
										try{
											JSONObject retObject = array.getJSONObject(i);
											if (retObject.has("aricleid")) {
												String tmp = null;
												tmp = retObject.getString("aricleid");
												zhenying.setID(tmp);
											}else if(retObject.has("id")){
												String tmp = null;
												tmp = retObject.getString("id");
												zhenying.setID(tmp);
											}
											String imgUrl = retObject.getString("title");
											zhenying.setDescription(imgUrl);
											
											imgUrl = retObject.getString("thumburl");
											zhenying.setThumUrl(imgUrl);
											imgUrl = retObject.getString("attachurl");
											zhenying.setImageUrl(imgUrl);
											imgUrl = retObject.getString("fileurl");
											zhenying.setContentsUrl(imgUrl);
										}catch(Exception e){
											
										}																						
										zhenyings.add(zhenying);
									}
									imageAndTitleAdapter.notifyDataSetChanged();
									return;
								}else{
									// An empty page means paging reached the end, which is
									// reported with a toast. The getActivity check skips the toast
									// once the fragment is detached.
									if(getActivity()!=null){
										Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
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
	@Override
	public void onPageScrollOver() {
		// Loads only while the list is still empty, so scrolling back to this page does not reload
		// it.
		if(zhenyings!=null&&zhenyings.size()==0){
			getAndSetZhenying(null,null,null);									
		}
	}

	@Override
	public void initData() {
		// Before onActivityCreated the list is null, so the load is deferred through waittoload.
		// After that, only an empty list triggers a load.
		if(zhenyings==null){
			waittoload = true;
		}else if(zhenyings.size()==0){
			getAndSetZhenying(null,null,null);		
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Tapping the error panel retries a full load.
		case R.id.loadnotsuccess:
			getAndSetZhenying(null,null,null);		

			break;
		}		
	}
}
