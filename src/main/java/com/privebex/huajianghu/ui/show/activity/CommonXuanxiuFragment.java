/*
 * Fragment showing one paged list of items for a type and tab ID passed as arguments.
 * Pull-to-refresh reloads the first page and replaces the list. Load-more requests the page after
 * the last loaded item and appends it. Both paths run through initData, which checks the network,
 * calls ShowBusiness and updates the shared datas list behind the adapter. Tapping an item opens
 * its detail page for a result, and a returned "top" value is written back into the tapped item.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.show.adapter.XuanxiuAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class CommonXuanxiuFragment extends Fragment implements XuanxiuAdapter.XuanxiuItemClickListener,
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	private RefreshLayout refreshLayout;
	private ListView listview;
	private ImageView static_loading;
	private TextView tip1, tip2;
	private View loadnotsuccess;
	private ArrayList<XuanxiuModel> datas;
	private XuanxiuAdapter mXuanxiuAdapter;
	private ShowBusiness business;
	private String mTabID;
	private String mTypeID;
	/**
	 * Item most recently opened in the detail page. onActivityResult changes it only if its ID
	 * matches the returned xuanxiuid.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private CustomLoadingView mLoadingView;
	/**
	 * Ties the result in onActivityResult to the detail launch in onMListviewItemClick.
	 */
	private int REQUESTCODE=21856;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		business=new ShowBusiness();
		View v=inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);
		refreshLayout=(RefreshLayout) v.findViewById(R.id.swipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);
		mLoadingView=(CustomLoadingView) v.findViewById(R.id.loadingview);
		loadnotsuccess = v.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) v.findViewById(R.id.tips_1);
		tip2 = (TextView) v.findViewById(R.id.tips_2);
		static_loading = (ImageView)v.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		listview=(ListView) v.findViewById(R.id.list_xuanxiu);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// datas is the list the adapter shows, and the response callbacks change it in place. It
		// must exist before initData runs.
		datas=new ArrayList<XuanxiuModel>();
		mXuanxiuAdapter=new XuanxiuAdapter(getActivity(), this, datas);
		listview.setAdapter(mXuanxiuAdapter);
		// Arguments are expected to come from newInstance under these same keys.
		mTypeID=getArguments().getString("XuanXiuTypeID");
		mTabID=getArguments().getString("XuanXiuTabID");
		initData(true,false);
	}

	private void doNoNetwork(){
		if(mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);;
	}
	
	private void doLoadfailed(){
		if(mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);;
	}

	@Override
	public void onResume() {
		super.onResume();
		/*返回时更新当前的状态*/
		try{
			// Redraws rows when returning to this screen, so item changes made elsewhere show up.
			mXuanxiuAdapter.notifyDataSetChanged();
		}catch (Exception e){
			
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips both the item update and the super call.
		if (resultCode != Activity.RESULT_CANCELED) {
			try {
				/* 从详情页返回时更新当前条目的data */
				if (requestCode == REQUESTCODE
						&& resultCode == XuanxiuDetailActivity.RESULTCODE && data != null) {
					String xuanxiuid=data.getStringExtra("xuanxiuid");
					String top=data.getStringExtra("top");
					if(xuanxiuid==null)return;
					if(mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getId().equals(xuanxiuid)){
						// Only a non-null top value from the detail page is applied to the
						// matching item.
						if(top!=null){
							mCurdetailxuanxiu.setTop(top);
							mXuanxiuAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void initData(final boolean isFirst, final boolean isLoadMore) {
		if(getActivity()==null)return;
		// Hides the error panel before every attempt, so it reappears only if this attempt fails.
		loadnotsuccess.setVisibility(View.GONE);
		if(!NetUtils.isConnected(getActivity())){
			// Offline, both indicators are stopped so a pending pull or load gesture ends.
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
			doNoNetwork();
		}else{
			// The full-page loading view is used only for the first load and retries from the
			// error panel. Refresh and load-more rely on the RefreshLayout indicators.
			if(isFirst){
				mLoadingView.show();
			}
			String  talent_id = null;
			String  uid = null;
			// The last item acts as the page cursor. With 20 items loaded, load-more sends the ID
			// and uid of index 19, while a first load or refresh sends null for both.
			if(isLoadMore && datas.size()>0){
				talent_id = datas.get(datas.size()-1).getId();
				uid = datas.get(datas.size()-1).getUid();
			}
			business.getXuanxiulist(mTabID, mTypeID, talent_id, uid,new ResponseHandler() {
				
				@Override
				public void onSuccess(Object response) {
					hideLoadingview();
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoading(false);
					ArrayList<XuanxiuModel> xuanxius=(ArrayList<XuanxiuModel>) response;
					// Refresh or first load replaces the list, and load-more appends to it.
					if(!isLoadMore){
						if(datas.size()!=0){
							datas.clear();
						}
						datas.addAll(xuanxius);
						mXuanxiuAdapter.notifyDataSetChanged();
					}else{
						datas.addAll(xuanxius);
						mXuanxiuAdapter.notifyDataSetChanged();
					}
				}
				
				@Override
				public void onFailure(Throwable error, String message,
						long code) {
					hideLoadingview();
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoading(false);
					// This code marks that no pages remain, so loading is switched off until
					// onRefresh turns it back on.
					if (code == ErrorCode.LOAD_COMMPLETE) {
						refreshLayout.setLoadEnable(false);
					}
					Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
					// After a failed refresh or load-more the list already shown stays and only
					// the toast appears. The error panel is shown only when a first load fails.
					if(isFirst){
						doLoadfailed();
					}
				}
			});
		}
	}
	
	private void hideLoadingview(){
		try {
			// 关闭loading动画.
			if (mLoadingView != null && mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		// Remembers the tapped item so the detail result can be matched to it by ID.
		mCurdetailxuanxiu=datas.get(itemPosition);
		XuanxiuDetailActivity.startInstance(getActivity(), this, mCurdetailxuanxiu.getId(), mCurdetailxuanxiu.getUid(),REQUESTCODE);
	}

	@Override
	public void onRefresh() {
		// Re-enables load-more, which a LOAD_COMMPLETE failure may have switched off.
		refreshLayout.setLoadEnable(true);
		initData(false,false);
	}

	@Override
	public void onLoad() {
		initData(false, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 加载失败重新加载
		case R.id.loadnotsuccess:{
			// A retry counts as a first load, so the full-page loading view shows again.
			initData(true,false);
			break;
		}
	}
	
	}
	
	/**
	 * Stores both IDs under the keys that onActivityCreated reads.
	 */
	public static Fragment newInstance(String mTypeID,String mTabID) {
		CommonXuanxiuFragment frangment = new CommonXuanxiuFragment();
		Bundle bundle = new Bundle();
		bundle.putString("XuanXiuTypeID", mTypeID);
		bundle.putString("XuanXiuTabID", mTabID);
		frangment.setArguments(bundle);
		return frangment;
	}
}
