/*
 * Shows a pull-to-refresh list of articles from one fixed category, fetched twelve at a time by an
 * HTTP POST and parsed into video or picture-and-text items. getAndSetHotzixun is the only loader.
 * The first load passes a null view, shows the progress bar and replaces the list. Pull gestures
 * pass the list view and "down", plus the last article ID on a footer pull, so that page is
 * appended. The zixuns list is shared by the adapter, the loader and click handling, and it must
 * exist before any load. For that reason onShow defers loading through waittoload until
 * onActivityCreated has built it.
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

public class VedioHotzixunFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
		ZixunSubNavFragmentOnShowListener {
	/**
	 * Sent as the category_id parameter on every request.
	 */
	private static final String category_id = "16";

	private ZixunAdapter mZixunAdapter;
	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;
	private ProgressBar progressBar;
	
	/**
	 * Backs the adapter directly: every load changes it and then calls notifyDataSetChanged. It
	 * stays null until onActivityCreated runs, which lets onShow tell whether the views are ready.
	 */
	private ArrayList<Zixun> zixuns;
	
	/**
	 * Set once a page with at least one entry is parsed, or once a parse fails with items already
	 * collected. Only after that is the list shown when the first spinner goes away.
	 */
	private boolean shouldShowRefreshView;
	/**
	 * Set by onShow when it arrives before onActivityCreated, so the first load runs as soon as
	 * the adapter exists.
	 */
	private boolean waittoload;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_default_hotzixunfragment, container,
				false);
		mPtrlv = (PullToRefreshListView) view
				.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		progressBar = (ProgressBar) view
				.findViewById(R.id.load_progressbar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");

		// Kept hidden until the first load finishes with data, so only the progress bar shows
		// while that load runs.
		mPtrlv.setVisibility(View.GONE);
		mPtrlv.setOnRefreshListener(this);

		zixuns = new ArrayList<Zixun>();
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns,
				R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);
		if(waittoload){
			getAndSetHotzixun(null, null, null);
		}
	}

	public static Fragment newInstance() {
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new VedioHotzixunFragment();
	}

	/**
	 * view is null for the first load and is the pulled list otherwise. touch and article_id are
	 * sent only when all three arguments are non-null, so a header pull, or a footer pull on an
	 * empty list, asks for the first page just like the first load.
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view,
			final String touchPosition, final String article_id) {

		// Used in onFinish to keep the progress bar up for at least 600 ms.
		final long starttime = System.currentTimeMillis();

		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";

		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", category_id);
		// Pages are requested twelve items at a time.
		requestParams.put("perpage", "12");
		requestParams.put("ver", ver);

		if (view != null && touchPosition != null && article_id != null) {

			requestParams.put("touch", touchPosition);
			requestParams.put("article_id", article_id);
		}

		http.post("http://news-api.example/article/get_article", requestParams,
				new AsyncHttpResponseHandler() {

					public void onFailure(Throwable error, String message) {
						super.onFailure(error, message);
						error.printStackTrace();
						LogHelper.trace(message);
					}

					@Override
					public void onStart() {
						super.onStart();

						// Only the first load uses the progress bar; pulls rely on the refresh
						// header or footer instead.
						if (view == null) {
							progressBar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (view == null) {

							long endtime = System.currentTimeMillis();
							long spacetime = endtime - starttime;

							// Keeps the spinner visible for at least 600 ms. A request that ends
							// after 200 ms hides it 400 ms later, while one that takes 900 ms
							// hides it at once.
							if (spacetime < 600) {
								progressBar.postDelayed(new Runnable() {

									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										if(shouldShowRefreshView){
											mPtrlv.setVisibility(View.VISIBLE);
										}
									}
								}, 600 - spacetime);
							} else {
								progressBar.setVisibility(View.GONE);
								if(shouldShowRefreshView){
									mPtrlv.setVisibility(View.VISIBLE);
								}
							}

						}
						// Releases the pull header or footer whether the request succeeded or
						// failed.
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

								JSONObject jsonObject = new JSONObject(content);

								if (jsonObject.has("status")) {
									jsonObject.getString("status");

									if (jsonObject.has("article")) {
										JSONArray jsonArray = jsonObject
												.getJSONObject("article")
												.getJSONArray("list");

										if (jsonArray.length() != 0) {

											// Without both paging values the new page replaces the
											// list. With both, as on a footer pull after the last
											// shown ID, it is appended below the existing items.
											if (article_id == null
													|| touchPosition == null) {// article_id或touchPosition未赋值时，重新加载整个列表
												try {
													zixuns.clear();
													mZixunAdapter
															.notifyDataSetChanged();
												} catch (Exception e) {

												}
											}
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject jsonItem = (JSONObject) jsonArray
														.getJSONObject(i);

												String classid = jsonItem
														.getString("classid");

												// Entries whose class ID ZixunHelper rejects are
												// skipped. Accepted entries become a VideoZixun or a
												// TuWenZixun depending on isVedioZixun.
												if (classid != null
														&& ZixunHelper
																.isZixun(classid)) {

													Zixun ziXun = null;
													if (ZixunHelper
															.isVedioZixun(classid)) {
														ziXun = new VideoZixun();
														((VideoZixun) ziXun)
																.setvFileid(jsonItem
																		.getString("fileid"));
														((VideoZixun) ziXun)
																.setvDuration(jsonItem
																		.getString("videolength"));
														((VideoZixun) ziXun)
																.setvVedioType(jsonItem
																		.getString("videotype"));

														// The two dimensions are optional, unlike the other
														// keys, whose absence throws JSONException.
														if (jsonItem
																.has("anime_width")) {
															((VideoZixun) ziXun)
																	.setvWidth(jsonItem
																			.getDouble("anime_width"));
														}

														if (jsonItem
																.has("anime_height")) {
															((VideoZixun) ziXun)
																	.setvHeight(jsonItem
																			.getDouble("anime_height"));
														}

													} else {

														ziXun = new TuWenZixun();
														((TuWenZixun) ziXun)
																.setContentUrl(jsonItem
																		.getString("fileurl"));
													}
													// The ID read here is what a later footer pull sends
													// as article_id.
													ziXun.setID(jsonItem
															.getString("aricleid"));
													ziXun.setThumUrl(jsonItem
															.getString("thumburl"));
													ziXun.setTitle(jsonItem
															.getString("title"));
													ziXun.setSubTitle(jsonItem
															.getString("summary"));
													ziXun.setPublishtime(jsonItem
															.getString("updatetime"));
													ziXun.setZanNum(jsonItem
															.getString("top"));
													ziXun.setClassname(jsonItem
															.getString("classname"));
													ziXun.setAuthor(jsonItem
															.getString("author"));
													ziXun.setClassid(classid);
													ziXun.setComment_category_id(jsonItem
															.getString("comment_category_id"));
													
													if (ziXun != null) {
														zixuns.add(ziXun);

													}

												}

											}

											// A non-empty page marks the list as showable even if
											// every entry in it was skipped.
											shouldShowRefreshView = true;
											mZixunAdapter
													.notifyDataSetChanged();

										} else {
											// On a pull, an empty page means the end of the
											// content, and the toast says everything has been
											// loaded. It is skipped when the fragment is detached,
											// since getActivity() then returns null.
											if (view != null && getActivity() != null) {
												Toast.makeText(getActivity(),
														"已经加载完全部内容",
														Toast.LENGTH_SHORT).show();
											}
										}

									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// Items parsed before the bad entry stay in the list, so the list
								// is still shown if anything was collected.
								if (!zixuns.isEmpty()) {
									shouldShowRefreshView = true;
								}
								mZixunAdapter.notifyDataSetChanged();
							}
						}

					}

				});
	}

	@Override
	public void onRefresh() {

		// A footer pull loads the next page; a header pull reloads from the start.
		if (mPtrlv.isFooterShown()) {

			try {
				if (zixuns != null && zixuns.size() != 0) {

					// A footer pull sends the ID of the last item shown, together with "down".
					String article_id = zixuns.get(zixuns.size() - 1).getID();

					getAndSetHotzixun(mPtrlv, "down", article_id);
				} else {
					getAndSetHotzixun(mPtrlv, "down", null);

				}
			} catch (Exception e) {

				// If building the request throws, the footer must still be released or it keeps
				// spinning.
				mPtrlv.onRefreshComplete();
			}

		} else if (mPtrlv.isHeaderShown()) {
			try {

				// A null article_id leaves out the touch parameters, so the response replaces the
				// whole list.
				getAndSetHotzixun(mPtrlv, "down", null);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item for the clicked row is read as an index into zixuns, not the raw row
		// position.
		int realposition = (int) ((Adapter) parent.getAdapter())
				.getItem(position);

		Intent intent = new Intent();
		// Picture-and-text items travel in the Intent extra "zixun"; video items are handed over
		// through TempObjectHelper instead.
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity
			.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		} else {
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}
	
	}

	@Override
	public void onShow() {
		// If the views and list are not built yet, the load is deferred to onActivityCreated. A
		// list that is already filled is left alone, so showing this fragment again does not fetch
		// it again.
		if(zixuns == null){
			waittoload = true;
		}else{
			if(zixuns.size() == 0){
				getAndSetHotzixun(null, null, null);
				
			}
		}
	}
}
