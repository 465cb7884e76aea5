/*
 * Shows a pull-to-refresh list of category "5" articles, fetched by POST through AsyncHttp and
 * held in the zixuns list that the ZixunAdapter reads. onActivityCreated starts the first load,
 * and onRefresh and the error page's click also call getAndSetHotzixun. A null view argument marks
 * a first load, which uses the loading view and the error pages. A non-null view marks a pull
 * refresh, which only closes its indicator or shows a toast. isStartGetData is set in onStart and
 * cleared in onFinish, so a call made while a request is running is dropped. Clicking an item
 * opens a detail activity chosen by the item's classid.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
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
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.adapter.ZixunAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同人咨讯。
 */
public class DefaultTongrenzixunFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,  AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Wrapper view that owns the header and footer pull gestures; mZixunList is the ListView
	 * inside it.
	 */
	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;
	/**
	 * Backing list shared with mZixunAdapter; onSuccess clears it or appends to it, and
	 * onItemClick indexes into it.
	 */
	private ArrayList<Zixun> zixuns;
	private ZixunAdapter mZixunAdapter;
	
	/**
	 * Error page, hidden at the start of each request and shown by doNoNetwork or doLoadfailed;
	 * clicking it retries a first load.
	 */
	private View loadnotsuccess;
	private CustomLoadingView mLoadingView;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private static final String category_id = "5";
	/**
	 * 此标志用来标志咨讯数据是否正在获取，每次进行网络请求之前都要检查此标志，以免重复网络请求。
	 */
	private boolean isStartGetData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment, container,false);
		
		mPtrlv = (PullToRefreshListView) view.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		
		mLoadingView = (CustomLoadingView)view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
		
		mPtrlv.setOnRefreshListener(this);
		
		// zixuns is a field, so if the view is rebuilt while the list still holds items, it is
		// reused and no new request is made. It is created before the call because onSuccess adds
		// to this same list.
		if(zixuns==null || zixuns.size()==0) {
			zixuns = new ArrayList<>();
			getAndSetHotzixun(null, null, null);
		}
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns, R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		mZixunList.setOnItemClickListener(this);
	    mZixunList.setAdapter(mZixunAdapter);
	}
	
	
	/**
	 * 外界调用，用来获取新的同人咨讯实例。
	 * @return 新的同人咨讯实例
	 */
	public static Fragment newInstance() { 
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new DefaultTongrenzixunFragment();
    }
	
	
	/**
	 * 网络请求同人咨讯的资料并显示。view 为 null 时表示首次加载，否则为刷新。
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,final String touchPosition, final String article_id ) {
		
		// The error page is hidden even when the request is then skipped, so a stale error does
		// not stay over a list being refreshed.
		loadnotsuccess.setVisibility(View.GONE);	//隐藏加载错误点击重新刷新错误页面
		
		// A call made while another request is running does nothing for a first load; for a pull
		// it only closes the indicator.
		if(isStartGetData) {
			if(view!=null)
				view.onRefreshComplete();
		} else {
			// Without a connection, a first load shows the no-network page, while a pull just
			// closes its indicator with no message.
			if(! NetworkUtils.dataConnected(getActivity())) {
				if(view==null)
					doNoNetwork();
				else
					view.onRefreshComplete();
			} else {
				if(view==null)
					mLoadingView.show();
				// Start time for the minimum display time of the loading view checked in onFinish.
				final long starttime = System.currentTimeMillis();
				String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				requestParams.put("category_id", category_id);
				requestParams.put("perpage", "12");
				requestParams.put("ver", ver);
				//如果article_id 和touchPosition都不为空，那么就加上这两个参数
				if(view!=null && touchPosition!=null && article_id!=null) {
					requestParams.put("touch", touchPosition);
					requestParams.put("article_id", article_id);
				}
				http.post("https://api.mobile.sample-host.example/article/get_article" ,requestParams  , new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String content) {
						super.onFailure(throwable, content);
						throwable.printStackTrace();
						LogHelper.trace(content);
						if(view==null)
							doLoadfailed();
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
						if(view==null) {
							long endtime = System.currentTimeMillis();
							long spacetime = endtime-starttime;
							// 加载动画至少显示600毫秒
							if(spacetime < 600) {
								mLoadingView.postDelayed(new Runnable() {
									@Override
									public void run() {
										// The isShowing check skips the hide if doLoadfailed or
										// doNoNetwork has already hidden the view.
										if (mLoadingView!=null && mLoadingView.isShowing()) {
											mLoadingView.hide();
										}
									}
								}, 600-spacetime);
							} else {
								if (mLoadingView!=null && mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
							}
						}
						if(view!=null)
							view.onRefreshComplete();
					}
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if(jsonObject.has("status")) {
									String status = jsonObject.getString("status");
									if(jsonObject.has("article")) {
										JSONArray jsonList = jsonObject.getJSONObject("article").getJSONArray("list");
										// An empty page on a pull shows the "all content loaded"
										// toast. On a first load it changes nothing, and the
										// loading view is still hidden in onFinish.
										if(jsonList!=null && jsonList.length()!=0) {
											// Only requests without a cursor (first load or header
											// pull) replace the list. A footer pull appends, so 12
											// items plus a page of 12 gives 24.
											if(article_id==null || touchPosition==null) {
												try {
													zixuns.clear();
													mZixunAdapter.notifyDataSetChanged();
												} catch (Exception e) {}
											}
											for(int i=0; i<jsonList.length(); i++) { 
												JSONObject json = jsonList.getJSONObject(i);
												String classid = json.getString("classid");
												// Entries whose classid ZixunHelper does not accept
												// are skipped. A missing required key throws
												// JSONException and ends the loop; the catch
												// below notifies the adapter.
												if(classid!=null && ZixunHelper.isZixun(classid)) {
													Zixun ziXun=null;
													// Video items carry file, length, type and optional
													// size fields; all other accepted classids become
													// TuWenZixun with a content URL.
													if(ZixunHelper.isVedioZixun(classid)) {
														ziXun = new VideoZixun();
														((VideoZixun)ziXun).setvFileid(json.getString("fileid"));
														((VideoZixun)ziXun).setvDuration(json.getString("videolength"));
														((VideoZixun)ziXun).setvVedioType(json.getString("videotype"));
														if(json.has("anime_width"))
															((VideoZixun)ziXun).setvWidth(json.getDouble("anime_width"));
														if(json.has("anime_height"))
															((VideoZixun)ziXun).setvHeight(json.getDouble("anime_height"));
													} else {
														ziXun = new TuWenZixun();
														((TuWenZixun)ziXun).setContentUrl(json.getString("fileurl"));
													}
													ziXun.setID(json.getString("aricleid"));
													ziXun.setThumUrl(json.getString("thumburl"));
													ziXun.setTitle(json.getString("title"));
													ziXun.setSubTitle(json.getString("summary"));
													ziXun.setPublishtime(json.getString("updatetime"));
													ziXun.setZanNum(json.getString("top"));
													ziXun.setClassname(json.getString("classname"));
													ziXun.setAuthor(json.getString("author"));
													ziXun.setClassid(classid);
													ziXun.setComment_category_id(json.getString("comment_category_id"));
													
													if(ziXun!=null) {
														zixuns.add(ziXun);
													}
												}
											}
											// A single notify after the loop, so the list redraws
											// once per page, not once per item.
											mZixunAdapter.notifyDataSetChanged();
										} else {
											if(view!=null && getActivity()!=null) 
												Toast.makeText(getActivity(), "已经加载完全部内容" , Toast.LENGTH_SHORT).show();
										}
									}
								} 
								
							} catch (JSONException e) { 
								// Items parsed before the entry that threw stay in the list, and
								// this notify shows them.
								e.printStackTrace();
								mZixunAdapter.notifyDataSetChanged();
							}	
						}
					} 
					
				});	
			}
		}
	}
	
	/**
	 * 无网络
	 */
	private void doNoNetwork() {
		// Swaps the error page's image and texts to the no-network version, then shows it over the
		// list.
		if (mLoadingView!=null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	/**
	 * 载入无内容
	 */
	private void doLoadfailed() {
		if (mLoadingView!=null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	


	/**
	 * 同人咨讯列表的onRefresh事件 
	 */
	@Override
	public void onRefresh() {
		// A footer pull pages forward from the last item's ID; a header pull reloads the first
		// page.
		if(mPtrlv.isFooterShown()) {    //上拉时刷新
			try {
				if(zixuns!=null && zixuns.size()!=0) {
					// The footer pull sends the ID of the last item as the cursor with "down". An
					// empty list falls back to a first-page request.
					String article_id  = zixuns.get(zixuns.size()-1).getID();
					getAndSetHotzixun(mPtrlv, "down",article_id);
				} else {
					getAndSetHotzixun(mPtrlv, "down",null);
				}
			} catch (Exception e) {
				// Any exception still closes the footer, so the spinner does not stay up.
				mPtrlv.onRefreshComplete();
			}
		} else if(mPtrlv.isHeaderShown()) {     //下拉时刷新
			try {
				// The header pull sends no article id, so its result replaces the list.
				getAndSetHotzixun(mPtrlv,"down",null);
			} catch (Exception e) {}
		}
	}

	

	/**
	 * 同人咨讯列表中单个item的点击事件 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		int realposition = (Integer) ((Adapter)(parent.getAdapter())).getItem(position);
		Intent intent = new Intent();
		// Image-text items go to their activity as an intent extra, with a right-side transition.
		// Video items are handed over through TempObjectHelper before the video activity starts.
		if(ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		} else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loadnotsuccess:		//点击重新加载
				try {
					// A retry from the error page takes the first-load path, so it shows the
					// loading view and can show an error page again.
					getAndSetHotzixun(null, null, null);
				} catch (Exception e) {}
				break;
		}
	}
	
}
