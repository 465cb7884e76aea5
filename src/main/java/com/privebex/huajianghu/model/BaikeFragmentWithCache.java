/*
 * Shows a paged list of encyclopedia articles fetched by HTTP POST, and keeps the last successful
 * raw response in an ACache. If initData runs before onActivityCreated, that method loads page 1
 * at once; otherwise onPageScrollOver fills an empty list from a fresh cache entry, or else
 * fetches page 1. A footer pull fetches mCurrentPage. Each non-empty response appends its articles
 * to the baikes list backing the adapter and advances the page. A failed first load shows a retry
 * panel whose click fetches page 1 again.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.privebex.huajianghu.utils.ACache;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.PullToAddView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百科列表页
 *
 */
public class BaikeFragmentWithCache extends Fragment implements  ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener, View.OnClickListener {
	/**
	 * Disk cache holding the raw JSON of the last successful response under one fixed key. It is
	 * created in onActivityCreated, so onPageScrollOver relies on that having run.
	 */
	private ACache mCache;
	private ListView list4choice;
	/** 当页面处在百科页面，初始化界面时设置了标志true，即得到百科页面加载的权限 */
	private boolean waittoload;
	private PullToAddView mPullToRefreshView1;
	/**
	 * Next page number to request. It is set to 1 before a first load and incremented after each
	 * response that holds at least one article.
	 */
	private int mCurrentPage;
	/**
	 * Backing list shared with the adapter, to which items are only appended. It stays null until
	 * onActivityCreated, and initData uses that null as its test.
	 */
	private ArrayList<ImageAndTitleBaseModel> baikes;
	/** 百科列表adapter */
	private ImageAndTitleAdapter imageAndTitleAdapter;
	/** 当正在获取网络数据时，为true */
	private boolean isStartGetData;
	/**
	 * Retry panel shown after a failed first load; clicking it refetches page 1.
	 */
	private View loadnotsuccess;
	private CustomLoadingView mLoadingView;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_baikefragment, container, false);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess=view.findViewById(R.id.loadnotsuccess);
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
		// Prefers a folder on external storage, creating it if absent; otherwise it falls back to
		// a cache tied to the activity.
		if(ACache.isExtStorageAvailable()){
			File mCacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/aaaa");
			if(!mCacheFile.exists()){
				mCacheFile.mkdirs();
			}
			mCache = ACache.get(mCacheFile);
		}else {
			mCache = ACache.get(getActivity());
		}
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		baikes = new ArrayList<>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(),this,
				baikes, R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		// Set only when initData ran before this point; otherwise loading waits for
		// onPageScrollOver.
		if(waittoload){
			mCurrentPage = 1;
			getAndSetBaikes(mCurrentPage,null);
		}
	}
	/**
	 * The no-network and load-failed panels are shown only for loads without a footer view, that
	 * is, first loads; footer loads just end their refresh.
	 */
	private void doNoNetwork(){
        if(mLoadingView!=null&&mLoadingView.isShowing())mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doLoadfailed(){
        if(mLoadingView!=null&&mLoadingView.isShowing())mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(int itempostion) {
		LogHelper.trace(itempostion+"");
		Intent intent = new Intent(getActivity(),BaikeDetailActivity.class);
		// The loaders add only Baike instances, so these casts hold; the three extras carry what
		// the detail screen displays.
		intent.putExtra("imageUrl", ((Baike)baikes.get(itempostion)).getImageUrl());
		intent.putExtra("description", ((Baike)baikes.get(itempostion)).getDescription());
		intent.putExtra("contentsUrl", ((Baike)baikes.get(itempostion)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}


	@Override
	public void onFooterRefresh(final PullToAddView view) {
		// Requests mCurrentPage, which the last successful response has already moved to the next
		// unread page.
		getAndSetBaikes(mCurrentPage,view);
	}

	/**
	 * Loads one page. A null view marks a first load that uses the loading and error views, while
	 * a non-null footer view is only told to finish refreshing.
	 */
	private void getAndSetBaikes(int currentPage,final PullToAddView view){
		loadnotsuccess.setVisibility(View.GONE);
		// isStartGetData is set in onStart and cleared in onFinish, so a call made while a request
		// is in flight is dropped instead of appending the same page twice.
		if(isStartGetData){
			if(view!=null){view.onFooterRefreshComplete();}
			return;
		}
		// Without a data connection nothing is sent; a first load shows the no-network panel
		// instead.
		if (!NetworkUtils.dataConnected(getActivity())){
			if(view==null){
				doNoNetwork();
			}else{
				view.onFooterRefreshComplete();
			}
			return;
		}
		if(view==null){
            mLoadingView.show();
        }
		// Sends category 12, up to 150 items per page, the page number and the app version code.
		// The 10 s timeout ends slow requests through onFailure.
		String ver = 	FileUtils.getCurrentVersionCode(getActivity())+"";
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", "12");
		requestParams.put("perpage", "150");
		requestParams.put("page", currentPage+"");
		requestParams.put("ver", ver);
		http.post("https://api.mobile.example/article/get_article",requestParams,new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
                if(view==null)doLoadfailed();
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
                if(mLoadingView!=null&&mLoadingView.isShowing())mLoadingView.hide();
				// Ends the footer refresh whatever the outcome; any exception it throws is
				// ignored.
				try{if(view!=null){view.onFooterRefreshComplete();}}catch(Exception e){}
			}			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty body leaves the list unchanged and does not advance the page.
				if(TextUtils.isEmpty(content)){
					LogHelper.trace("内容为空！！！");
					return;
				}
				JSONObject jsonObject;
				JSONArray jsonObject2;
				try {
					jsonObject = new JSONObject(content);
					// The status value is read without affecting the outcome; parsing goes on
					// whenever the article array is present.
					if(jsonObject.has("status")){
						jsonObject.getString("status");
						if(jsonObject.has("article")){
							jsonObject2 = jsonObject.getJSONArray("article");
							int tempLength = jsonObject2.length();
							if(tempLength!=0){
								for(int i = 0;i < jsonObject2.length();i++ ){
									Baike tempb = new Baike();
									try {
										JSONObject jsonObject3  = jsonObject2.getJSONObject(i);
										// The id comes from aricleid when present, else from id. A
										// missing field throws inside the inner try and leaves the
										// later fields unset, but the partly filled Baike is still
										// added.
										if(jsonObject3.has("aricleid")){
											tempb.setID(jsonObject3.getString("aricleid"));
										}else if(jsonObject3.has("id")){
											tempb.setID(jsonObject3.getString("id"));
										}
										tempb.setDescription(jsonObject3.getString("title"));
										tempb.setThumUrl(jsonObject3.getString("thumburl"));
										tempb.setImageUrl(jsonObject3.getString("attachurl"));
										tempb.setContentsUrl(jsonObject3.getString("fileurl"));
									}catch(Exception e){}
									baikes.add(tempb);
								}
								// The page advances and the raw response is cached only when
								// articles arrived; for example, page 1 with 150 items moves
								// mCurrentPage to 2. An empty array shows a toast instead.
								mCurrentPage++;
								imageAndTitleAdapter.notifyDataSetChanged();
								// The key is the URL plus the category id, so each successful page
								// overwrites the previous entry.
								mCache.put("https://api.mobile.example/article/get_article12", content);
							}else{
								Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogHelper.trace(content+"内容错误!!!!!!!");
				}
			}
		});
	}

	@Override
	public void onPageScrollOver() {
		// Acts only when the list exists and is empty, so returning to a filled page does nothing.
		if(baikes==null || baikes.size() != 0)return;
		// Reads the entry together with its stored date so isDue can judge its age. A missing or
		// expired entry triggers a network fetch of page 1.
		String tempstr = mCache.getMStringWithDateInfo("https://api.mobile.example/article/get_article12");
		String content = null;
		if (tempstr == null || mCache.isDue(tempstr)){
			mCurrentPage = 1;
			getAndSetBaikes(mCurrentPage,null);
			return;
		}
		else
			content = mCache.clearDateInfo(tempstr);

		if(content ==null){
			mCurrentPage = 1;
			getAndSetBaikes(mCurrentPage,null);
		}else{
			// Cached content counts as page 1, so after parsing mCurrentPage becomes 2 and the
			// next footer pull fetches page 2.
			mCurrentPage = 1;
			if(TextUtils.isEmpty(content)){
				LogHelper.trace("内容为空！！！");
				return;
			}
			JSONObject jsonObject;
			JSONArray jsonObject2;
			try {
				jsonObject = new JSONObject(content);
				if(jsonObject.has("status")){
					jsonObject.getString("status");
					if(jsonObject.has("article")){
						jsonObject2 = jsonObject.getJSONArray("article");
						int tempLength = jsonObject2.length();
						if(tempLength!=0){
							// Same parsing as the network path, but this one also makes the pull
							// view visible and does not write the cache back.
							for(int i = 0;i < jsonObject2.length();i++ ){
								Baike tempb = new Baike();
								try {
									JSONObject jsonObject3  = jsonObject2.getJSONObject(i);
									if(jsonObject3.has("aricleid")){
										tempb.setID(jsonObject3.getString("aricleid"));
									}else if(jsonObject3.has("id")){
										tempb.setID(jsonObject3.getString("id"));
									}
									tempb.setDescription(jsonObject3.getString("title"));
									tempb.setThumUrl(jsonObject3.getString("thumburl"));
									tempb.setImageUrl(jsonObject3.getString("attachurl"));
									tempb.setContentsUrl(jsonObject3.getString("fileurl"));
								}catch(Exception e){}
								baikes.add(tempb);
							}
							mCurrentPage++;
							mPullToRefreshView1.setVisibility(View.VISIBLE);
							imageAndTitleAdapter.notifyDataSetChanged();
						}else{
							Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogHelper.trace(content+"内容错误!!!!!!!");
			}
		}
	}

	@Override
	public void initData() {
		// baikes is still null only before onActivityCreated, so this just flags a deferred load;
		// once the list exists the call has no effect.
		if(baikes==null){
			waittoload = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.loadnotsuccess:
				// Retries page 1 as a first load, which shows the loading view again.
				getAndSetBaikes(1,null);
				break;
		}
	}
}
