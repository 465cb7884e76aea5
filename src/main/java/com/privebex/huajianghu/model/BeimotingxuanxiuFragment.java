/*
 * Shows a paged list of XuanxiuModel entries in a pull-to-refresh list. The entries come from
 * signed POST requests, and the reply's JSON "talent" array is decoded through XuanxiuHelper. A
 * load can start from onActivityCreated, initData, onPageScrollOver, a tap on the failure overlay
 * or a pull, and each of these goes through getAndSetXialanxuanxiu, where a busy flag allows only
 * one request at a time. A first load (null view) drives the full-page loading view and the
 * failure overlay, while a pull only ends its own refresh animation. Tapping an entry opens the
 * detail screen for a result, and the returned top value is written back into that entry.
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

public class BeimotingxuanxiuFragment extends Fragment implements
		IViewPagerItemListener, MListviewOnItemClickListener,
		PullToRefreshBase.OnRefreshListener, View.OnClickListener {
	/**
	 * Static, so one list is shared by all instances and by getXuanxius callers. onActivityCreated
	 * reuses the existing list, so earlier references stay valid.
	 */
	private static ArrayList<XuanxiuModel> xuanxius;

	/**
	 * Pull-to-refresh wrapper whose inner ListView is the listview field. It is also passed as the
	 * view argument of getAndSetXialanxuanxiu to mark a pull rather than a first load.
	 */
	private PullToRefreshListView list4xialanxuanxiu;

	private ListView listview;
	private XuanxiuAdapter2 mXuanxiuAdapter;
	/**
	 * Set when initData runs before the list or adapter exists, so onActivityCreated starts the
	 * deferred load.
	 */
	private boolean waittoload;
	/**
	 * True from the request's onStart until its onFinish. While it is set, any further load call
	 * returns at once and ends the pull animation if there is one.
	 */
	private boolean isStartGetData;
	/**
	 * Request code used to open the detail screen; onActivityResult acts only when a result comes
	 * back with this code.
	 */
	private int REQUESTCODE = 21856;

	/**
	 * Entry last opened by onMListviewItemClick, kept so that the detail screen's result can
	 * update it in place.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	
	private CustomLoadingView mLoadingView;
	/**
	 * Failure overlay: doNoNetwork and doLoadfailed set its icon and two tip lines, and a tap on
	 * it retries the first load through onClick.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_xialanxuanxiu, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xialanxuanxiu = (PullToRefreshListView) view
				.findViewById(R.id.list_xuanxiu);
		listview = list4xialanxuanxiu.getRefreshableView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		xuanxius = getXuanxius();
		mXuanxiuAdapter = new XuanxiuAdapter2(getActivity(), this, xuanxius);
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.xuanxiualphatopview, null);

		// The top view is added as a header before setAdapter, because older platform versions
		// require header views to be added before an adapter is set.
		listview.addHeaderView(v);
		listview.setAdapter(mXuanxiuAdapter);

		list4xialanxuanxiu.setOnRefreshListener(this);

		// Arguments must have been set, since a fragment created without them throws here. The
		// load runs now if the fragment is shown inside the channel detail activity, or if
		// initData asked for it earlier.
		Bundle bundle = getArguments();
		boolean isshowinDetailActivity = bundle
				.getBoolean("isChannelDetailActivity");
		if (isshowinDetailActivity || waittoload) {
			getAndSetXialanxuanxiu(null, null, null, null);
		}
	}
	
    /**
     * 无网络
     */
    private void doNoNetwork(){
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    
    /**
     * 什么都没获取到
     */
    private void doLoadfailed(){
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

	public static ArrayList<XuanxiuModel> getXuanxius() {
		if (xuanxius == null) {
			xuanxius = new ArrayList<XuanxiuModel>();
		}
		return xuanxius;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Redraws the rows when the fragment comes back, so changes made to the shared list
			// while it was hidden are shown.
			mXuanxiuAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
	}

	// 从选秀详情页返回后，更新当前条目的top值
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity.RESULT_CANCELED is 0, so a cancelled detail screen changes nothing here and
		// also skips the super call.
		if (resultCode != 0) {
			if (requestCode == REQUESTCODE
					&& resultCode == XuanxiuDetailActivity.RESULTCODE) {
				if(data != null){
					try {
						String xuanxiuid = data.getStringExtra("xuanxiuid");
						String top = data.getStringExtra("top");
						if (xuanxiuid == null) {
							return;
						}
						// Matches by id against the remembered entry instead of searching the
						// list, so only the entry opened last is updated. If the top extra is
						// missing, the entry stays as it was.
						if (mCurdetailxuanxiu != null
								&& mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
							if (top != null) {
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

	/**
	 * Posts one page request (typeid 4, 20 per page) and merges the reply into the shared list. A
	 * null view means a first load or a retry. A non-null view with all three paging values asks
	 * for the entries that follow talent_id.
	 */
	private void getAndSetXialanxuanxiu(
			final PullToRefreshListView view,	//判断是第一次进入(null)还是上拉加载更多
			final String touchPosition, final String talent_id, final String uid) {			 // touch=down
		//先隐藏上次的加载失败遮罩
		loadnotsuccess.setVisibility(View.GONE);
		// The running-request check comes before the network check. Every early return for a pull
		// must call onRefreshComplete, or the pull animation keeps spinning.
		if (isStartGetData) {
			if (view != null)
				view.onRefreshComplete();
			return;
		} else if (!NetworkUtils.dataConnected(getActivity())) {
			if (view == null){
				doNoNetwork();
			}else{
				view.onRefreshComplete();
			}
			return;
		} else {
			if(view == null){
				mLoadingView.show();
			}
		}
		long datetime_ll = System.currentTimeMillis();
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";

		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String teytype = "4";
		// The token is the MD5 of the MD5 of datetime + "&4", joined by "&" to a fixed key. For
		// datetime D, the inner value is md5("D&4") and the token is md5(inner + "&" + key).
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&"
				+ 4)
				+ "&" + "YOUR_API_SECRET");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams request = new RequestParams();
		request.put("typeid", teytype);
		request.put("perpage", "20");
		request.put("ver", ver);
		request.put("datetime", datetime);
		request.put("token", token);

		// Paging parameters go out only when all four values are present; otherwise the request is
		// for a first page.
		if (view != null && touchPosition != null && talent_id != null
				&& uid != null) {
			request.put("touch", touchPosition);
			request.put("talent_id", talent_id);
			request.put("uid", uid);
		}

		http.post("https://api.mobile.example/talent/all_show", request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String result) {
						super.onFailure(throwable, result);
						throwable.printStackTrace();
						LogHelper.trace(result);
						// Only a first load shows the failure overlay. A failed pull is just
						// stopped by onFinish.
						if (view == null){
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
						// Runs after both success and failure. It clears the busy flag and hides
						// the loading view so that the next load can start.
						isStartGetData = false;
						if (mLoadingView != null && mLoadingView.isShowing())
							mLoadingView.hide();

						try {
							if (view != null) {
								view.onRefreshComplete();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(!TextUtils.isEmpty(content)){
							try {
								JSONObject jsonObject = new JSONObject(content);
								// If status is not "1" or the talent array is missing, the list is
								// left unchanged.
								if(jsonObject.has("status")){
									if(jsonObject.getString("status").equals("1")){
										if(jsonObject.has("talent")){
											JSONArray talentArray = jsonObject.getJSONArray("talent");
											if(talentArray.length() != 0){
												// Without full paging values the reply counts as a
												// first page, so the list is cleared before adding.
												// With them the new entries are appended. For
												// example, a footer pull after 20 entries sends the
												// 20th entry's id and uid, and the next page is
												// added after it.
												if (!(talent_id != null
														&& touchPosition != null && uid != null)) {
													try {
														xuanxius.clear();
														mXuanxiuAdapter.notifyDataSetChanged();
													} catch (Exception e) {
													}
												}
												for (int i = 0; i < talentArray.length(); i++) {
													XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(talentArray.getJSONObject(i));
													// An entry that decodes to null is skipped, and the
													// rest of the page is still added.
													if(xuanxiucontent != null){
														xuanxius.add(xuanxiucontent);
													}
												}
												mXuanxiuAdapter.notifyDataSetChanged();
											}else{
												// An empty array on a non-empty list means there are
												// no more pages. The toast needs a live activity.
												if(xuanxius != null && xuanxius.size() != 0 && getActivity() != null){
													Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
												}
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}
						}else{
							LogHelper.trace("内容为空！！！");
						}
					}
				});

	}


	@Override
	public void onPageScrollOver() {
		// Loads on the first display of the page; otherwise it only redraws the rows from the
		// shared list.
		if (xuanxius != null && xuanxius.size() == 0) {
			getAndSetXialanxuanxiu(null, null, null, null);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void initData() {
		// A null list or adapter means the fragment's activity setup has not run, so the load is
		// deferred via waittoload.
		if (xuanxius == null || mXuanxiuAdapter == null) {
			waittoload = true;
		} else if (xuanxius.size() == 0) {
			getAndSetXialanxuanxiu(null, null, null, null);
		} else {
			try {
				mXuanxiuAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "beidianji");
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// The model is passed as an intent extra, so XuanxiuModel must be Serializable or
		// Parcelable. itemPosition indexes the shared list directly.
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		mCurdetailxuanxiu = xuanxius.get(itemPosition);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());
	}

	// ------------------上拉或下拉刷新后执行------------------------------------------------
	@Override
	public void onRefresh() {
		// Footer pull sends the last entry's id and uid with touch=down. With an empty list, no
		// paging params go out and the reply replaces the list.
		if (list4xialanxuanxiu.isFooterShown()) {// 上拉加载:
			try{
				if (xuanxius != null && xuanxius.size() != 0) {
					String talent_id = xuanxius.get(xuanxius.size() - 1)
							.getID();
					String uid = xuanxius.get(xuanxius.size() - 1).getUid();
					getAndSetXialanxuanxiu(list4xialanxuanxiu, "down", talent_id,
							uid);
				} else {
					getAndSetXialanxuanxiu(list4xialanxuanxiu, "down", null, null);
				}
			} catch (Exception e) {
				// Ends the animation if building the request threw, so the footer does not stay
				// stuck.
				if (list4xialanxuanxiu != null) {
					list4xialanxuanxiu.onRefreshComplete();
				}
			}

		} else if (list4xialanxuanxiu.isHeaderShown()) {// 下拉刷新
			// A header pull sends touch=down but no id, so its reply is treated as a first page
			// and replaces the list.
			getAndSetXialanxuanxiu(list4xialanxuanxiu, "down", null, null);
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.loadnotsuccess:
			getAndSetXialanxuanxiu(null, null, null, null);
			break;
		}
		
	}
}
