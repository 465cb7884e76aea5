/*
 * Shows a pull-to-refresh list of show entries from a remote endpoint. A detail screen can send
 * back an updated top value for the entry that was opened. The list is a static field, so it
 * outlives each fragment view and is shared with every instance and any caller of getXuanxius.
 * getAndSetXialanxuanxiu is the single loader: a null view means a full load with spinner and
 * error panel, and a list view means a header or footer pull. onRefresh picks the cursor,
 * onSuccess replaces or appends, and isStartGetData drops new loads while one is running.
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
import com.privebex.huajianghu.adapter.XuanxiuAdapter2;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XialanxuanxiuFragment extends Fragment implements IViewPagerItemListener,MListviewOnItemClickListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener {
	/**
	 * Static, so the contents survive across fragment instances. It is created lazily by
	 * getXuanxius.
	 */
	private static ArrayList<XuanxiuModel> xuanxius;
	private XuanxiuAdapter2 mXuanxiuAdapter;
	private boolean waittoload;
	private PullToRefreshListView list4xialanxuanxiu;
	private ListView listview;
	/**
	 * The entry last opened in the detail screen. onActivityResult updates this same object in
	 * place, so the change shows in the list without a reload.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_xialanxuanxiu,
				container, false);
		mLoadingView = (CustomLoadingView)view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView)view.findViewById(R.id.tips_1);
		tip2 = (TextView)view.findViewById(R.id.tips_2);
		static_loading = (ImageView)view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xialanxuanxiu = (PullToRefreshListView) view
				.findViewById(R.id.list_xuanxiu);
		listview = list4xialanxuanxiu.getRefreshableView();
		return view;
	}
	/**
	 * The field is only ever assigned here, so every call after the first returns the same list
	 * object.
	 */
	public static ArrayList<XuanxiuModel> getXuanxius(){
		if(xuanxius==null){
			xuanxius = new ArrayList<XuanxiuModel>();
		}
		return xuanxius;
	}
	/**
	 * Error state for a full load while offline: hides the spinner, sets the no-network icon and
	 * texts, and shows the tappable retry panel.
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
	 * Same panel with the no-content icon, used when a full load's request fails.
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each new view reuses the shared static list, so a reference taken earlier from getXuanxius
		// and every adapter keep pointing at the same list.
		xuanxius = getXuanxius();
		mXuanxiuAdapter = new XuanxiuAdapter2(getActivity(), this, xuanxius);
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(v);
		listview.setAdapter(mXuanxiuAdapter);
		list4xialanxuanxiu.setOnRefreshListener(this);
		// getArguments must be non-null here. Inside the channel detail screen the list loads at
		// once. Otherwise it waits for initData or a page scroll, unless a load was already
		// deferred.
		boolean isshowinDetailActivity = getArguments().getBoolean("isChannelDetailActivity");
		if(isshowinDetailActivity||waittoload){
			getAndSetXialanxuanxiu(null,null,null,null);		
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		try{
			// Redraws the rows in case the shared list or an entry changed while the fragment was
			// away.
			mXuanxiuAdapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
	}
	private void getAndSetXialanxuanxiu(final PullToRefreshListView view,final  String touchPosition,final  String talent_id,final String uid) {
		// A running request or a missing connection ends the call here. A pull is completed
		// instead of showing the error panel.
		loadnotsuccess.setVisibility(View.GONE);
		if(isStartGetData){
			if(view != null) {
				view.onRefreshComplete();
			}
			return;
		}else{
			if(!NetworkUtils.dataConnected(getActivity())){
				if(view == null) {
					doNoNetwork();			
				}else{
					view.onRefreshComplete();
				}
				return;
			}
			
		}
		if(view==null){
			mLoadingView.show();			
		}

		long dateTime = System.currentTimeMillis();
		int cur_version_code = FileUtils.getCurrentVersionCode(getActivity());
		final String ver = cur_version_code + "";
		// Unix timestamp sent with the request. The token is derived from it, so both must come
		// from the same value.
		final String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// token = md5(md5(datetime + "&1") + "&" + secret)
		String dataTimeAndPage = FileUtils.getMD5Str(datetime + "&" + 1);
		String token = FileUtils.getMD5Str(dataTimeAndPage + "&" + "YOUR_TALENT_TOKEN_SECRET");

		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams params = new RequestParams();
		// Twenty items per page of type 1.
		params.put("typeid", "1");
		params.put("perpage", "20");
		params.put("ver",ver);
		params.put("datetime", datetime);
		params.put("token", token);
		if(view!=null&&touchPosition!=null&&talent_id!=null&&uid!=null){
			params.put("touch",touchPosition);
			params.put("talent_id", talent_id);
			params.put("uid", uid);
		}
		http.post("https://api.mobile.example/talent/all_show", params,new AsyncHttpResponseHandler() {
			// A failed pull keeps the current list. Only a full load shows the no-content panel.
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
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
				   // Runs after every outcome. It clears isStartGetData so the next load can
				   // start, and it releases the spinner and any pull indicator.
				   if(mLoadingView!=null&&mLoadingView.isShowing()){
					   mLoadingView.hide();
				   }
				try{
					if(view!=null){
						view.onRefreshComplete();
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
						// Any response without status 1 and a talent array leaves the list
						// unchanged.
						if (json.has("status")&&json.getString("status").equals("1")&&json.has("talent")) {
							JSONArray array = json.getJSONArray("talent");
							if(array != null && array.length() != 0) {
								// Without a cursor the response replaces the whole list. For
								// example, a footer pull on 20 items sends the 20th item's
								// talent_id and uid and appends the results. A header pull sends
								// no cursor and reloads page one.
								if(talent_id == null 
										|| touchPosition == null 
										|| uid == null) {
									try{
										xuanxius.clear();
										mXuanxiuAdapter.notifyDataSetChanged();									
									}catch(Exception e){
										
									}
								}
								for (int j = 0; j < array.length(); j++) {
									// Entries that XuanxiuHelper decodes to null are skipped, so a
									// page may add fewer than 20 rows.
									XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(array.getJSONObject(j));
									if(xuanxiucontent!=null){
										xuanxius.add(xuanxiucontent);
									}			
								}			
								mXuanxiuAdapter.notifyDataSetChanged();
							}else{
								// An empty page with items already shown means the end was
								// reached. With an empty list, no toast appears.
								if(xuanxius != null && xuanxius.size() != 0 && getActivity() != null) {
									Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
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
		if(xuanxius!=null&&xuanxius.size()==0){
			getAndSetXialanxuanxiu(null,null,null,null);	
		}else{
			try{
				mXuanxiuAdapter.notifyDataSetChanged();
			}catch(Exception e){
				
			}
		}
	}
	/**
	 * The adapter check matters because the static list may already exist from an earlier instance
	 * while this view is not built yet. In that case the load is deferred through waittoload.
	 */
	public void initData(){
		if(xuanxius==null || mXuanxiuAdapter==null){
			waittoload = true;
		}else if(xuanxius.size()==0){
			getAndSetXialanxuanxiu(null,null,null,null);	
		}else{
			try{
				mXuanxiuAdapter.notifyDataSetChanged();
			}catch(Exception e){
				
			}
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"beidianji");
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);	
		// The model goes to the detail screen as an extra. The same object is kept so it can be
		// updated when the result comes back.
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		mCurdetailxuanxiu = xuanxius.get(itemPosition);
		startActivityForResult(intent,REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}
	/**
	 * Matched in onActivityResult to pick out results from the detail screen.
	 */
	private int REQUESTCODE = 21844;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {	
		// Cancelled results skip both the update and super.
		if(resultCode!=Activity.RESULT_CANCELED){
			// Only a result with the detail screen's code and an id matching the remembered entry
			// changes anything. A null top leaves the entry unchanged.
			if(requestCode==REQUESTCODE&&resultCode==XuanxiuDetailActivity.RESULTCODE&&intent!=null){
				try{
					String xuanxiuid = intent.getStringExtra("xuanxiuid");
					String top = intent.getStringExtra("top");
					if(xuanxiuid==null){
						return;
					}else if(mCurdetailxuanxiu!=null){
						if(mCurdetailxuanxiu.getID().equals(xuanxiuid)){
							if(top!=null){
								mCurdetailxuanxiu.setTop(top);
								mXuanxiuAdapter.notifyDataSetChanged();
							}
						}
					}
				}catch(Exception e){
					
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	@Override
	public void onRefresh() {
		// The footer pulls the next page after the last item. The header reloads from the start.
		if(list4xialanxuanxiu.isFooterShown()){
			try{
				if(xuanxius != null && xuanxius.size() != 0) {
					String talent_id = xuanxius.get(xuanxius.size() - 1).getID();
					String uid = xuanxius.get(xuanxius.size() - 1).getUid();
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",talent_id,uid);
				}else{
					// With an empty list the footer pull has no cursor, so the response replaces
					// the list as a header pull would.
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",null,null);	
				}
			}catch(Exception e){
				// An exception while reading the cursor still ends the pull indicator.
				if(list4xialanxuanxiu!=null){
					list4xialanxuanxiu.onRefreshComplete();
				}
			}							
		}else if(list4xialanxuanxiu.isHeaderShown()){		
			getAndSetXialanxuanxiu(list4xialanxuanxiu, "down",null,null);				
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.loadnotsuccess:
			// Tapping the error panel retries a full load.
			getAndSetXialanxuanxiu(null,null,null,null);	
			break;
		}
	}
}
