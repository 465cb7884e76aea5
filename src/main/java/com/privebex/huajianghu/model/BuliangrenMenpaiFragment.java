/*
 * Shows a paged list of articles (category 19, 30 per page) in a ListView with a footer
 * pull-to-add view. getAndSetMenpai posts the request and appends each item of the reply's article
 * list as a Zhenying. It is called from onActivityCreated (when initData asked earlier), initData,
 * onPageScrollOver, a footer pull and a tap on the failure overlay. A busy flag, set in onStart
 * and cleared in onFinish, allows only one request at a time. Tapping an entry opens the detail
 * activity with that entry's image, title and contents URLs.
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

public class BuliangrenMenpaiFragment extends Fragment implements
		ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener,
		IViewPagerItemListener, View.OnClickListener{

	/**
	 * Footer pull container. It is passed to getAndSetMenpai as view to mark a load-more pull
	 * instead of a first load.
	 */
	private PullToAddView mPullToRefreshView1;
	private ListView list4choice;
	
	/**
	 * Created in onActivityCreated, so it is null before then, and initData uses that to defer
	 * loading. It holds only Zhenying objects, which onItemClick casts back.
	 */
	private ArrayList<ImageAndTitleBaseModel> zhenyings;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    /**
     * Set by initData when it runs before the list exists; onActivityCreated then starts the
     * deferred load.
     */
    private boolean waittoload;
    /**
     * True between the request's onStart and its onFinish. While it is set, new load calls return
     * at once.
     */
    private boolean isStartGetData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_zhenyingfragment, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1 = (PullToAddView) view.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		// A new list is made each time the activity is created, so the entries start empty and
		// onPageScrollOver or initData loads them again.
		zhenyings = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this, zhenyings, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		if(waittoload){
			getAndSetMenpai(null, null, null);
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

	@Override
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "");
		Intent intent = new Intent(getActivity(), ZhenyingDetailActivity.class);
		// The cast holds because onSuccess only ever adds Zhenying objects to the list.
		intent.putExtra("imageUrl", ((Zhenying) zhenyings.get(itemPosition)).getImageUrl());
		intent.putExtra("description", ((Zhenying) zhenyings.get(itemPosition)).getDescription());
		intent.putExtra("contentsUrl", ((Zhenying) zhenyings.get(itemPosition)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,getActivity());
	}

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			// Pages from the last entry's id. With an empty list no article_id is sent, so the
			// first page is requested. The catch ends the footer animation if building the request
			// throws.
			if (zhenyings != null && zhenyings.size() != 0) {
				String article_id = zhenyings.get(zhenyings.size() - 1).getID();
				getAndSetMenpai(view, "down", article_id);
			} else {
				getAndSetMenpai(view, "down", null);
			}
		} catch (Exception e) {
			if (view != null) {
				view.onFooterRefreshComplete();
			}
		}
	}
	/**
	 * A null view means a first load or retry, which uses the full-page loading view and the
	 * failure overlay. Otherwise it is a footer pull, and its animation must be ended on every
	 * path.
	 */
	private void getAndSetMenpai(final PullToAddView view, final String touchPosition, final String article_id) {// 取得部量人
		loadnotsuccess.setVisibility(View.GONE);
		// The running-request check comes first. Each early return for a pull calls
		// onFooterRefreshComplete so the footer does not stay in its loading state.
		if (isStartGetData) {
			if (view != null)
				view.onFooterRefreshComplete();
			return;
		} else if (!NetworkUtils.dataConnected(getActivity())) {
			if(view == null){
				doNoNetwork();
			}else{
				view.onFooterRefreshComplete();
			}
			return;
		} else {
			if (view == null) {
				mLoadingView.show();
			}
		}
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams request = new RequestParams();
		request.put("category_id", "19");
		request.put("perpage", "30");
		request.put("ver", ver);
		// touch and article_id are sent only for a pull with a known last id.
		if (view != null && touchPosition != null && article_id != null) {
			request.put("touch", touchPosition);
			request.put("article_id", article_id);
		}
		http.post("https://api.mobile.example/article/get_article", request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String result) {
						super.onFailure(throwable, result);
						throwable.printStackTrace();
						LogHelper.trace(result);
						// Only a first load shows the failure overlay; a failed pull is just
						// stopped in onFinish.
						if(view == null){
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
						// the loading view so that a later load can start.
						isStartGetData = false;
						if (mLoadingView != null && mLoadingView.isShowing())
							mLoadingView.hide();
						try {
							if (view != null) {
								view.onFooterRefreshComplete();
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
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									// The status value is read but not compared, so any reply that
									// carries article.list is used.
									String status = jsonObject.getString("status");
									if (jsonObject.has("article")) {
										JSONObject articleObject = jsonObject.getJSONObject("article");
										JSONArray articleArray = articleObject.getJSONArray("list");
										// Every non-empty reply is appended, and nothing in this
										// method clears the list.
										if (articleArray.length() != 0) {
											for (int i = 0; i < articleArray.length(); i++) {
												Zhenying menpai = new Zhenying();
												try {
													 // Reuses articleObject for the current item and
													 // accepts either "aricleid" or "id" as the key. If a
													 // field is missing, the inner catch swallows the
													 // error, and the entry is still added with only the
													 // fields read before it.
													 articleObject = articleArray.getJSONObject(i);
													if (articleObject.has("aricleid")) {
														menpai.setID(articleObject.getString("aricleid"));
													} else if (articleObject.has("id")) {
														menpai.setID(articleObject.getString("id"));
													}
													menpai.setDescription(articleObject.getString("title"));
													menpai.setThumUrl(articleObject.getString("thumburl"));
													menpai.setImageUrl(articleObject.getString("attachurl"));
													menpai.setContentsUrl(articleObject.getString("fileurl"));
												} catch (Exception e) {
												}
												zhenyings.add(menpai);
											}
											imageAndTitleAdapter.notifyDataSetChanged();
										}else{
											// An empty list in the reply means there are no
											// further pages to load.
											Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}
						} else {
							LogHelper.trace("内容为空！！！");
						}

					}
				});
	}

	@Override
	public void onPageScrollOver() {
		// Loads only when the page is shown with no entries yet; otherwise it does nothing.
		if (zhenyings != null && zhenyings.size() == 0) {
			getAndSetMenpai(null, null, null);
		}
	}

	@Override
	public void initData() {
		// A null list means onActivityCreated has not run yet, so the load is deferred through
		// waittoload.
		if(zhenyings == null){
			waittoload = true;
		}else if(zhenyings.size() == 0){
			getAndSetMenpai(null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// Retries as a first load, which hides the overlay again before the request starts.
			getAndSetMenpai(null, null, null);
			break;
		}

	}
}
