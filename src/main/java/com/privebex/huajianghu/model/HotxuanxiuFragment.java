/*
 * Shows a pull-to-refresh list of hot entries that it fetches from a remote endpoint, and lets the
 * user open each entry in a detail screen. Every fetch goes through getAndSetHotxuanxiu. A null
 * list argument means a full load, which uses the loading view and the error panel. A non-null
 * argument means a pull gesture, which only ends the refresh animation. The isStartGetData flag
 * stops overlapping requests. The list is created in onActivityCreated, so a load asked for
 * earlier through initData is deferred with waittoload.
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
import com.privebex.huajianghu.adapter.XuanxiuAdapter;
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

public class HotxuanxiuFragment extends Fragment implements IViewPagerItemListener, MListviewOnItemClickListener,
		PullToRefreshBase.OnRefreshListener,View.OnClickListener {
	/**
	 * The adapter holds the same list object as xuanxius, so adding to or clearing that list and
	 * then calling notifyDataSetChanged is how rows change.
	 */
	private XuanxiuAdapter mXuanxiuAdapter;
	private ArrayList<XuanxiuModel> xuanxius;
	/**
	 * Set when initData runs before onActivityCreated has built the list; onActivityCreated then
	 * starts the load.
	 */
	private boolean waittoload;

	private CustomLoadingView mLoadingView;
	/**
	 * Set true in the request's onStart and false in onFinish; while it is true, new calls to
	 * getAndSetHotxuanxiu return at once.
	 */
	private boolean isStartGetData;

	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	private PullToRefreshListView list4hotxuanxiu;
	private ListView listview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_hotxuanxiu, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess= view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4hotxuanxiu = (PullToRefreshListView) view.findViewById(R.id.list_xuanxiu);
		 listview=list4hotxuanxiu.getRefreshableView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xuanxius = new ArrayList<XuanxiuModel>();
		mXuanxiuAdapter = new XuanxiuAdapter(getActivity(), this, this.xuanxius);
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		// The header is added before setAdapter, the order ListView requires on older platform
		// releases.
		listview.addHeaderView(v);
		listview.setAdapter(mXuanxiuAdapter);
		list4hotxuanxiu.setOnRefreshListener(this);
		// getArguments must not be null here; the fragment has to be created with a bundle.
		boolean isshowinDetailActivity = this.getArguments().getBoolean("isChannelDetailActivity");
	
		if (isshowinDetailActivity||waittoload) {
			getAndSetHotxuanxiu(null,null,null,null);
		}

	}

	/**
	 * Hides any spinner and turns the error panel into a no-network prompt; tapping the panel
	 * retries through onClick.
	 */
	private void doNoNetwork(){
		if (mLoadingView != null) {
			if (mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	private void doLoadfailed(){
		if (mLoadingView != null) {
			if (mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	/**
	 * lv is null for a full load and is the pull-to-refresh view for a gesture; the three paging
	 * values are sent only when lv is non-null and all three are non-null.
	 */
	private void getAndSetHotxuanxiu(final PullToRefreshListView lv, final String touchPosition, final String talent_id, final String uid) {
		// Hides any earlier error panel so that a retry starts from a clean screen.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			if(lv!=null){
				lv.onRefreshComplete();
			}
			return;
		}
		if (!NetworkUtils.dataConnected(getActivity())) {
		// A pull gesture without network only ends its animation; only a full load shows the error
		// panel.
		if(lv==null){
			doNoNetwork();
		}else{
			lv.onRefreshComplete();
		}
			
			return;
		}
		if(lv==null){
			mLoadingView.show();
		}

		System.currentTimeMillis();
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// The token is the MD5 of the MD5 of the timestamp joined with "&" and a fixed string, so
		// each request carries a token tied to its own datetime value.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime) + "&"
				+ "YOUR_API_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10 * 1000);
		RequestParams requestParams = new RequestParams();
	
		// Thirty-three items per page; onRefresh stops paging once the list holds 99 items, which
		// is three full pages.
		requestParams.put("perpage", "33");
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		if(lv!=null){
			if(touchPosition!=null&&talent_id!=null&&uid!=null){
				requestParams.put("touch",touchPosition);
				requestParams.put("talent_id", talent_id);
				requestParams.put("uid", uid);
					}
		}
		http.post("https://api.app.example/talent/hot", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable e, String strMsg) {
				super.onFailure(e, strMsg);
				e.printStackTrace();
				LogHelper.trace(strMsg);
				// Failures during a pull gesture show no panel; onFinish still ends the animation.
				if(lv==null){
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
				// Clearing the flag here, and not in the success or failure callbacks, frees the
				// guard whichever way the request ends.
				isStartGetData = false;
				if (mLoadingView != null) {
					if (mLoadingView.isShowing()) {
						mLoadingView.hide();
					}
				}
				try{
				if(lv!=null){
				lv.onRefreshComplete();
				}
				}catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObject;
				if (!TextUtils.isEmpty(content)) {
					try {
						jsonObject = new JSONObject(content);
							// Any reply without status "1" or without a talent array leaves the
							// list as it is.
							if (jsonObject.has("status")
								&& jsonObject.getString("status").equals("1")) {
							if (jsonObject.has("talent")) {
								JSONArray talentArray = jsonObject.getJSONArray("talent");
								// An empty page changes nothing; the toast appears only when items
								// are already shown, so an empty first load stays silent.
								if(talentArray.length()==0){
									if(xuanxius!=null&&xuanxius.size()!=0&&getActivity()!=null){
										Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
								}
									return;
								}
								// If any paging value is null, the result replaces the list;
								// otherwise it is appended. The header pull passes null ids, so it
								// also replaces the list.
								if(talent_id==null||touchPosition==null||uid==null){
									try {
										xuanxius.clear();
										mXuanxiuAdapter.notifyDataSetChanged();
									} catch (Exception e) {
									}
								}
								for (int i = 0; i < talentArray.length(); i++) {
									XuanxiuModel xuanxiucontent = XuanxiuHelper
											.decodeXuanxiuModel(talentArray.getJSONObject(i));
									// Entries the helper cannot decode come back as null and are
									// skipped rather than failing the page.
									if (xuanxiucontent != null) {
										xuanxius.add(xuanxiucontent);
									}
								}
								mXuanxiuAdapter.notifyDataSetChanged();
								return;
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogHelper.trace(content+"内容错误!!!!!!!");
					}
				} else {
					LogHelper.trace("内容为空！！！");
				}
			}

		});
	}

	@Override
	public void onPageScrollOver() {
		// Loads only when nothing has been fetched yet, so coming back to this page does not
		// refetch.
		if (xuanxius != null && xuanxius.size() == 0) {
			getAndSetHotxuanxiu(null,null,null,null);
		}
	}

	@Override
	public void initData() {
		if (xuanxius == null) {
			waittoload = true;
		} else {
			if (xuanxius.size() == 0) {
				getAndSetHotxuanxiu(null,null,null,null);
			}
		}
	}

	private int REQUESTCODE=21843;
	private XuanxiuModel mCurdetailxuanxiu;
	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"beidianji");
		Intent intent=new Intent(getActivity(),XuanxiuDetailActivity.class);
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		// The clicked model is kept so that onActivityResult can update it in place without
		// searching the list.
		mCurdetailxuanxiu=xuanxius.get(itemPosition);
		startActivityForResult(intent, REQUESTCODE);
	    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns before the super call.
		if(resultCode ==android.app.Activity.RESULT_CANCELED){
			return;
		}
		if(requestCode==this.REQUESTCODE&&resultCode==XuanxiuDetailActivity.RESULTCODE&&data!=null){
			try {
			String xuanxiuid=data.getStringExtra("xuanxiuid");
			String top=data.getStringExtra("top");
			if(xuanxiuid==null){
				return;
			}
			// The top value is applied only if the returned id still matches the model that was
			// opened; the adapter then redraws it.
			if(mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getID().equals(xuanxiuid)&&top!=null){
					mCurdetailxuanxiu.setTop(top);
					mXuanxiuAdapter.notifyDataSetChanged();
			}
			} catch (Exception e) {
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRefresh() {
		// A footer pull loads more, using the last item's id and uid as the cursor with touch
		// "down". A header pull passes null ids, which replaces the list.
		if(list4hotxuanxiu.isFooterShown()){
				try {
					if (xuanxius != null && xuanxius.size() != 0) {
						if (xuanxius.size() >= 99) {
							Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
							list4hotxuanxiu.onRefreshComplete();
						} else {
							String talent_id = xuanxius.get(xuanxius.size() - 1).getID();
							String uid = xuanxius.get(xuanxius.size() - 1).getUid();
							getAndSetHotxuanxiu(list4hotxuanxiu, "down", talent_id, uid);
						}
					} else {
						// With an empty list there is no cursor, so the null ids make this a
						// reload that replaces the list.
						getAndSetHotxuanxiu(list4hotxuanxiu, "down", null, null);
					}
				} catch (Exception e) {
					// Any exception still ends the refresh animation so the list does not stay
					// stuck in its loading state.
					if(list4hotxuanxiu!=null){
						list4hotxuanxiu.onRefreshComplete();
					}
				}

		}else if(list4hotxuanxiu.isHeaderShown()){
			getAndSetHotxuanxiu(list4hotxuanxiu, "down", null, null);
		}
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.loadnotsuccess:
		getAndSetHotxuanxiu(null, null,null,null);
		break;
	}
	}

}
