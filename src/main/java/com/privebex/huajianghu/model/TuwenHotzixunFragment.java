/*
 * Shows a pull-to-refresh list of articles for one fixed category fetched from a web API.
 * onActivityCreated builds the list and adapter; the first load runs either there, when onShow
 * came earlier and set waittoload, or in onShow when the list is still empty. getAndSetHotzixun
 * posts the request: with no list view passed it is an initial load that shows a progress bar, a
 * footer pull passes the last article's ID so the reply is appended, and a header pull replaces
 * the list. Tapping an item opens a picture-and-text or a video detail screen chosen by the item's
 * class ID.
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
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.privebex.huajianghu.custominterface.ZixunSubNavFragmentOnShowListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ZixunHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuwenHotzixunFragment extends Fragment implements
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener,ZixunSubNavFragmentOnShowListener{

	private PullToRefreshListView mPtrlv;
	private ArrayList<Zixun> zixuns;
	private ZixunAdapter mZixunAdapter;
	private ListView mZixunList;
	private ProgressBar progressBar;
	private static final String category_id = "17";
	/**
	 * Set by onShow when it runs before the list exists, so onActivityCreated starts the first
	 * load.
	 */
	private boolean waittoload;
	/**
	 * Becomes true once a reply with an article list has been parsed; until then the list stays
	 * hidden after an initial load finishes.
	 */
	private boolean shouldShowRefreshView ;
	
	public TuwenHotzixunFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment, container, false);
		mPtrlv = (PullToRefreshListView) view.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		progressBar = (ProgressBar) view.findViewById(R.id.load_progressbar);
		return view ;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
		// Kept hidden behind the progress bar until a successful initial load reveals it in
		// onFinish.
		mPtrlv.setVisibility(View.GONE);
		mPtrlv.setOnRefreshListener(this);
		zixuns = new ArrayList<Zixun>();
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns, R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);
		if (waittoload) {
			getAndSetHotzixun(null,null,null);
		}
	}

	public static Fragment newInstance() {
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new TuwenHotzixunFragment();
	}

	/**
	 * view is null for an initial load; touch and article_id are sent only when all three
	 * arguments are non-null, so a footer pull on an empty list sends neither, just like a header
	 * pull. The request asks for 12 items and gives up after 3000 ms.
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,final String touchPosition,final String article_id){
		
		// Used in onFinish to keep the progress bar up at least 600 ms: a reply after 250 ms hides
		// it after the remaining 350 ms.
		final long starttime = System.currentTimeMillis();
		String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", category_id);
		requestParams.put("perpage", "12");
		requestParams.put("ver", ver);
		if (view != null && touchPosition!=null && article_id!=null) {
			requestParams.put("touch", touchPosition);
			requestParams.put("article_id", article_id);
		}
		http.post("http://api.example/article/get_article", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable throwable, String content) {
						super.onFailure(throwable, content);
						throwable.printStackTrace();
						LogHelper.trace(content);

					}
				
					@Override
					public void onStart() {
						super.onStart();
						// Only initial loads use the progress bar; pulls show the list's own
						// indicator, which is stopped with onRefreshComplete in onFinish.
						if (view == null) {
							progressBar.setVisibility(View.VISIBLE);
						}
					};
				
					@Override
					public void onFinish() {
						super.onFinish();
						if (view == null) {
							long endtime = System.currentTimeMillis();
							long spacetime = endtime - starttime;
							if (spacetime < 600) {
								progressBar.postDelayed(new Runnable() {
									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										if (shouldShowRefreshView) {
											mPtrlv.setVisibility(View.VISIBLE);
										}
									}
								}, 600-spacetime);
							}else {
								progressBar.setVisibility(View.GONE);
								if (shouldShowRefreshView) {
									mPtrlv.setVisibility(View.VISIBLE);
								}
							}
						}
						if (view != null) {
							view.onRefreshComplete();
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
								JSONObject response = new JSONObject(content);
								if (response.has("status")) {
									response.getString("status");
									if (response.has("article")) {
										JSONObject article = response.getJSONObject("article");
										JSONArray articleList = article.getJSONArray("list");
										// An empty page returns before anything is cleared, so the
										// current items stay and shouldShowRefreshView is not set;
										// the toast is shown only for pulls.
										if (articleList.length()==0){
											if (view!=null && getActivity() != null) {
												Toast.makeText(getActivity(), "已经加载完全部内容",Toast.LENGTH_SHORT).show();
											}
											return;
										}
										// A missing article ID or touch marks a replace (initial
										// load or header pull), so the old items are dropped
										// before the new page is added.
										if (article_id == null||touchPosition==null) {
											// 执行刷新操作，刷新数据源内容
											try {
												zixuns.clear();
												mZixunAdapter.notifyDataSetChanged();
											} catch (Exception e) {
											}
										}
										// 后面是接着加入数据到原数据源——zixuns里面去
										for (int i = 0; i < articleList.length(); i++) {
											JSONObject zixun = articleList.getJSONObject(i);
											String classid = zixun.getString("classid");
											// Items whose class ID ZixunHelper does not recognise
											// are skipped, so a page can add fewer than 12 items.
											if (classid == null || !ZixunHelper.isZixun(classid)){
												continue;
											}
											Zixun ziXun = null;
											// Video items carry file, length and type fields, with
											// width and height only when present; all others are
											// built as picture-and-text items with a content URL.
											if (ZixunHelper.isVedioZixun(classid)) {
												ziXun = new VideoZixun();
												((VideoZixun)ziXun).setvFileid(zixun.getString("fileid"));
												((VideoZixun)ziXun).setvDuration(zixun.getString("videolength"));
												((VideoZixun)ziXun).setvVedioType(zixun.getString("videotype"));
												if (zixun.has("anime_width")) {
													((VideoZixun)ziXun).setvWidth(zixun.getDouble("anime_width"));
												}
												if (zixun.has("anime_height")) {
													((VideoZixun)ziXun).setvHeight(zixun.getDouble("anime_height"));
												}
											}else {
												ziXun = new TuWenZixun();
												((TuWenZixun)ziXun).setContentUrl(zixun.getString("fileurl"));
											}
											// A missing key makes getString throw, which ends the
											// loop; items added before it stay, and the catch
											// block refreshes the adapter.
											ziXun.setID(zixun.getString("aricleid"));
											ziXun.setThumUrl(zixun.getString("thumburl"));
											ziXun.setTitle(zixun.getString("title"));
											ziXun.setSubTitle(zixun.getString("summary"));
											ziXun.setPublishtime(zixun.getString("updatetime"));
											ziXun.setZanNum(zixun.getString("top"));
											ziXun.setClassname(zixun.getString("classname"));
											ziXun.setAuthor(zixun.getString("author"));
											ziXun.setClassid(classid);
											ziXun.setComment_category_id(zixun.getString("comment_category_id"));
											if (ziXun != null) {
												zixuns.add(ziXun);
											}
										}
										shouldShowRefreshView = true;
										mZixunAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								mZixunAdapter.notifyDataSetChanged();
							}
						}
					}

				});
	}

	@Override
	public void onRefresh() {

		// A footer pull pages on from the last item's ID; if building the request throws, the
		// indicator is stopped here so the list doesn't stay stuck refreshing.
		if (mPtrlv.isFooterShown()) {
			try {
				if (zixuns==null||zixuns.size() == 0) {
					getAndSetHotzixun(mPtrlv, "down",null);
				}else {
					String article_id = zixuns.get(zixuns.size()-1).getID();
					getAndSetHotzixun(mPtrlv, "down",article_id);
				}
				
			} catch (Exception e) {
				mPtrlv.onRefreshComplete();
			}

		} else if (mPtrlv.isHeaderShown()) {
			try {
				// A header pull sends no article_id, so the reply replaces the list rather than
				// extending it.
				getAndSetHotzixun(mPtrlv, "down", null);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 找出点击的具体item的位置
		int realposition = (Integer) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent();
		// Picture-and-text items are passed to their detail screen as an intent extra, which then
		// plays a slide-in transition; other items go to the video screen through
		// TempObjectHelper.
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,getActivity());
		}else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}

	}

	@Override
	public void onShow() {
		// A null list means onActivityCreated has not run yet, so the load is deferred; a
		// non-empty list is kept as it is, so switching back to this tab does not reload it.
		if (zixuns==null) {
			waittoload = true;
		}
		else if (zixuns.size() == 0) {
			getAndSetHotzixun(null,null,null);
		}
		
	}

}
