/*
 * Shows a pull-to-refresh list of talent show entries fetched from a server, with a full-screen
 * spinner and an error panel for loads not started by a pull. onCreateView finds the views, and
 * onActivityCreated binds the adapter to the shared static list and loads at once if the arguments
 * ask for it or initData came too early. Every load goes through getAndSetXialanxuanxiu, which
 * allows one request at a time through isStartGetData; a reply either replaces the list or, when a
 * cursor was sent, appends to it. Tapping an item opens the detail activity for a result, and a
 * returned "top" value is written back into the item that was opened.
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

public class LingzhuxuanxiuFragment extends Fragment implements IViewPagerItemListener,MListviewOnItemClickListener,PullToRefreshBase.OnRefreshListener, View.OnClickListener{

	
	private PullToRefreshListView list4xialanxuanxiu;
	/**
	 * The inner ListView of list4xialanxuanxiu; headers and the adapter go on this view, not on
	 * the pull wrapper.
	 */
	private ListView listview;
	/**
	 * Static, so every instance and getXuanxius() share one list. onActivityCreated creates it
	 * only when it is missing and binds the adapter to that same object.
	 */
	private static ArrayList<XuanxiuModel> xuanxius;
	private CustomLoadingView mLoadingView;
	private XuanxiuAdapter2 mXuanxiuAdapter;
	/**
	 * Set by initData when it runs before onActivityCreated has created the adapter, so
	 * onActivityCreated then loads at once.
	 */
	private boolean waittoload;//如果Fragment需要在数据未加载到之前就刷新的话，那么就require这个属性
	/**
	 * True from the callback's onStart to its onFinish; while it is true, getAndSetXialanxuanxiu
	 * returns without sending anything.
	 */
	private boolean isStartGetData;
	/**
	 * The item opened by the last click, kept so that onActivityResult can update it in place when
	 * the ids match.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private int REQUESTCODE = 0x5560;
	/**
	 * Error panel: hidden at the start of every load, shown by doNoNetwork or doLoadfailed, and a
	 * tap on it starts a full-screen load again.
	 */
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_xialanxuanxiu, container, false);
		mLoadingView = (CustomLoadingView)view.findViewById(R.id.loadingview);
		loadnotsuccess =  view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xialanxuanxiu = (PullToRefreshListView)view.findViewById(R.id.list_xuanxiu);
		listview = list4xialanxuanxiu.getRefreshableView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xuanxius = getXuanxius();
		mXuanxiuAdapter = new XuanxiuAdapter2(getActivity(), this, xuanxius);
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		// The header is added before setAdapter, since older ListView versions reject
		// addHeaderView after an adapter is set.
		listview.addHeaderView(v);
		listview.setAdapter(mXuanxiuAdapter);
		list4xialanxuanxiu.setOnRefreshListener(this);
		
		//在之前调用过setArguments了
	    boolean isshowinDetailActivity = getArguments().getBoolean("isChannelDetailActivity");
		
		// Otherwise nothing loads here; the load waits for initData or onPageScrollOver.
		if(isshowinDetailActivity || waittoload){
			//马上加载数据
			getAndSetXialanxuanxiu(null,null,null,null);
		}
		
	}
	
	/**
	 * Used only for loads not started by a pull; a pull without a network just closes its header.
	 */
	private void doNoNetwork() {
		if(mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	private void doLoadfailed() {
		if(mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	public static ArrayList<XuanxiuModel>getXuanxius(){
		if(xuanxius==null){
			xuanxius = new ArrayList<XuanxiuModel>();
		}
		return xuanxius;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			mXuanxiuAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED, so cancelled returns are ignored entirely,
		// including the super call.
		if(resultCode!=0){
			if(requestCode == REQUESTCODE && resultCode==XuanxiuDetailActivity.RESULTCODE){
				//成功从xuanxiu detail活动返回，修改了点赞数
				if(data!=null){
					try {
						String xuanxiuid = data.getStringExtra("xuanxiuid");
						String top = data.getStringExtra("top");
						if(xuanxiuid==null){
							return;
						}
						// The update only applies if the returned id is the item this fragment
						// opened; otherwise the result is dropped.
						if(mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getID().equals(xuanxiuid)){
							if(top!=null){
								mCurdetailxuanxiu.setTop(top);
								mXuanxiuAdapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	//私有方法，请求进行中isStartGetData为true，期间不再发起新的请求
	private void getAndSetXialanxuanxiu(final PullToRefreshListView view,String touchPosition,String talent_id,String uid) {
		//view==null表示不是下拉更新！
		loadnotsuccess.setVisibility(View.GONE);
		// A non-null view means a pull gesture, whose header must be closed or it keeps spinning.
		if(isStartGetData){
			//当前正在上个下拉刷新任务中，直接取消就好了！
			if(view!=null){
				view.onRefreshComplete();
			}
			return;
		}
		
		if(!NetworkUtils.dataConnected(getActivity())){
			if(view==null){
				doNoNetwork();
			}else{
				view.onRefreshComplete();//非常重要！否则无法得到更新！
			}
			return;
		}
		
		// The spinner is only for loads not started by a pull; a pull already shows its own
		// header.
		if(view==null){
			//不是下拉更新
			mLoadingView.show();
		}
		long currentTimeMillis = System.currentTimeMillis();
		int typeid = 3;
		String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
		String datetime = FileUtils.getCurrentUnixtimestamp()+"";
		// Token is MD5 over (MD5 of "datetime&typeid", then "&", then a fixed key string); for
		// typeid 3 and timestamp T, the inner input is "T&3".
		String Token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime+"&"+ typeid) +"&"+ "YOUR_ARTICLE_SECRET_KEY");
		
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("typeid", typeid+"");
		requestParams.put("perpage", "20");
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("token", Token);//验证Token
		// Cursor fields go out only for a pull with all three values; a header pull passes nulls,
		// so the server gets no cursor.
		if(view!=null &&touchPosition!=null&&talent_id!=null&&uid!=null){
			//说明是上拉加载更多的情况
			requestParams.put("touch", touchPosition);
			requestParams.put("talent_id", talent_id);
			requestParams.put("uid", uid);
		}
		http.post("https://api.app.example/talent/all_show", requestParams, new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
				// A failed pull shows no panel; its header is closed in onFinish.
				if(view==null){
					doLoadfailed();
				}
			}
			
			//为了保证代码的简洁性、非重复性，finally 在onfininsh中完成
			public void onStart() {
				super.onStart();
				isStartGetData = true;
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Cleared on every finish, after success or failure, so the next request can
				// start.
				isStartGetData = false;
				if(mLoadingView != null && mLoadingView.isShowing()){
					mLoadingView.hide();
				}
				
				try {
					if(view!=null){
						view.onRefreshComplete();//手动关闭刷新头窗口!十分重要
					}
				} catch (Exception e) {
					
				}
				
			}

			public void onFailure(Throwable e) {
				super.onFailure(e);
			};
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Any other status, or a reply without "talent", leaves the list
						// unchanged.
						if(jsonObject.has("status")&&jsonObject.getString("status").equals("1")){
							//状态为1
							if(jsonObject.has("talent")){
								JSONArray talentArray = jsonObject.getJSONArray("talent");
								// An empty page means there is nothing more; the toast shows only
								// if the list already has items and the fragment is still
								// attached.
								if(talentArray.length()==0){
									//服务器没有更多的内容啦！
									if(xuanxius!=null&&xuanxius.size()!=0&&getActivity()!=null){
										Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
									}
								}else{
									// No cursor means a full refresh: for example, a header pull
									// returning 20 items clears the list and then adds those 20,
									// while a footer pull with a cursor appends them, so a 20-item
									// list grows to 40.
									if (talent_id==null || touchPosition==null || uid==null) {
										//说明不是因为 拉加载出来的新数据！
										try {
											xuanxius.clear();
											mXuanxiuAdapter.notifyDataSetChanged();
										} catch (Exception e) {
											
										}
									}
									//下拉加载成功
									for (int i = 0; i < talentArray.length(); i++) {
										XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(talentArray.getJSONObject(i));
										// Entries that decodeXuanxiuModel returns as null are
										// skipped, so the list can grow by fewer items than the
										// page has.
										if(xuanxiucontent!=null){
											xuanxius.add(xuanxiucontent);
										}
									}
									
									//所有listview保持一致性
									mXuanxiuAdapter.notifyDataSetChanged();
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
				//为了保证代码的简洁性、非重复性，finally 在onfininsh中完成
			}});
		
	}

	@Override
	public void onPageScrollOver() {
		// A null list goes to the else branch, and the catch there absorbs the failure.
		if(xuanxius!=null &&xuanxius.size()==0){
			//数据为0，直接加载
			getAndSetXialanxuanxiu(null,null,null,null);
		}else{
			//已经加载完毕了！
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				
			}
		}
		
	}

	@Override
	public void initData() {
		// Called before onActivityCreated has built the adapter, so the load is left to
		// onActivityCreated through waittoload.
		if(xuanxius==null || mXuanxiuAdapter==null){
			waittoload = true;
		}else{
			if(xuanxius.size()==0){
				getAndSetXialanxuanxiu(null,null,null,null);
			}else{
				//已经加载完毕了！
				try {
					mXuanxiuAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					
				}
			}
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"beidianji");
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// itemPosition is used directly as an index into the shared list and must be in range.
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		mCurdetailxuanxiu = xuanxius.get(itemPosition);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
                getActivity());
	}

	@Override
	public void onRefresh() {
		// A footer pull sends the last item's id and uid as the cursor, or none when the list is
		// empty. A header pull sends no cursor, so the list is replaced.
		if (list4xialanxuanxiu.isFooterShown()) {
			//上拉更多
			try {
				if (xuanxius != null && xuanxius.size()!=0) {
					String talent_id = xuanxius.get(xuanxius.size()-1).getID();
					String uid = xuanxius.get(xuanxius.size()-1).getUid();
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",talent_id,uid);
				}else{
					// With an empty list no cursor is sent, so the reply is handled as a full
					// refresh.
					getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",null,null);
				}
			} catch (Exception e) {
				// Any failure while reading the last item still closes the footer so it does not
				// stay spinning.
				if(list4xialanxuanxiu!=null){
					list4xialanxuanxiu.onRefreshComplete();
				}
			}
		}else if(list4xialanxuanxiu.isHeaderShown()){
			//下拉更新
			getAndSetXialanxuanxiu(list4xialanxuanxiu,"down",null,null);
		}

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// A retry from the error panel is a full-screen load with no cursor.
			getAndSetXialanxuanxiu(null,null,null,null);
			break;

		default:
			break;
		}
	}


}
