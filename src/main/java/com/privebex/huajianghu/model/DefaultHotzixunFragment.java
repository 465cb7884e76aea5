/*
 * Fetches one page of articles for a fixed category from a remote endpoint, parses the JSON reply
 * into video or picture-text items, and shows them in a pull-to-refresh list. onShow and
 * onActivityCreated coordinate through the waittoload flag and whether zixuns is still null, so
 * the first load runs only once the list and adapter exist. The first load and every pull both go
 * through getAndSetHotzixun: a null view argument marks the first load, which shows a spinner and
 * reveals the list afterwards, and a non-null view marks a pull. Clicking an item opens a detail
 * screen chosen by its classid.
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

/**
 * 资讯界面里的子界面之一：默认的最热资讯界面
 * 
 */
public class DefaultHotzixunFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, ZixunSubNavFragmentOnShowListener
{
	/**
	 * 监听资讯子导航条是否显示了该Fragment，如果显示了该Fragment，请查询到数据，并显示出来
	 */
	@Override
	public void onShow() {
		// Once zixuns holds items, a later onShow does nothing, so switching back to this tab does
		// not reload the list.
		if (zixuns == null)
		{
			//走到这里说明DefaultHotzixunFragment的onActivityCreated还没执行，所以标志位
			waittoload = true;
		}
		else if(zixuns.size()==0)
		{
			//走到这里DefaultHotzixunFragment的onActivityCreated已经执行
			getAndSetHotzixun(null,null,null);
		}
	}

	/**
	 * 默认的最热资讯的栏目id是10
	 */
	private static final String category_id = "10";

	private PullToRefreshListView mPtrlv;
	private ListView mZixunList;
	private ProgressBar progressBar;// 加载数据时显示的圆圈
	/**
	 * Set only in onSuccess after a non-empty article list, or in the JSON error path when zixuns
	 * already has items; until then the first load leaves mPtrlv hidden.
	 */
	private boolean shouldShowRefreshView;// 当数据加载完成后，是否让mPtrlv显示
	
	/**
	 * 用于标志：如果在执行onShow方法时，发现zixuns为空，就先不查询和设置内容，而将标志位置为true<br>
	 * 则我在onActivityCreated方法里看到waittoload为true时，立即查询和设置内容
	 */
	private boolean waittoload = false;

	/**
	 * Shared with mZixunAdapter, so clearing or adding items followed by notifyDataSetChanged
	 * updates the screen; it stays null until onActivityCreated, which onShow relies on.
	 */
	private ArrayList<Zixun> zixuns;
	private ZixunAdapter mZixunAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Only finds the views here; listeners and the adapter are attached in onActivityCreated,
		// after which getAndSetHotzixun can run.
		View view = inflater.inflate(R.layout.layout_default_hotzixunfragment, container, false);
		mPtrlv = (PullToRefreshListView) view.findViewById(R.id.list_default_hotzixun);
		mZixunList = mPtrlv.getRefreshableView();
		progressBar = (ProgressBar) view.findViewById(R.id.load_progressbar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
		
		// Hidden until the first load finishes with data, while progressBar is shown instead.
		mPtrlv.setVisibility(View.GONE);

		mPtrlv.setOnRefreshListener(this);

		zixuns = new ArrayList<Zixun>();
		mZixunAdapter = new ZixunAdapter(getActivity(), zixuns, R.layout.item_zixun_list);
		mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);

		mZixunList.setOnItemClickListener(this);
		mZixunList.setAdapter(mZixunAdapter);

		// onShow时如果发现zixuns为空，就先不查询和设置内容，而将标志位置为true
		if (waittoload)
		{
			// Runs the load that onShow deferred because zixuns did not yet exist.
			getAndSetHotzixun(null, null, null);
		}
	}

	public static Fragment newInstance()
	{
		LogHelper.trace("DefaultHotzixunFragment newInstance");
		return new DefaultHotzixunFragment();
	}

	/**
	 * 查询最热资讯并设置到列表；view为空时是首次加载，否则是刷新事件
	 */
	private void getAndSetHotzixun(final PullToRefreshListView view, final String touchPosition, final String article_id)
	{
		// Start time used in onFinish to keep the spinner visible for at least 600 ms.
		final long starttime = System.currentTimeMillis();

		String ver = String.valueOf(FileUtils.getCurrentVersionCode(getActivity()));

		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("category_id", category_id);
		// Page size: each request asks for 12 articles.
		requestParams.put("perpage", "12");
		requestParams.put("ver", ver);

		// 当参数article_id和touchPosition全不为空时，我们就保存上述两个参数并附加到发出的http请求
		if (view != null && touchPosition != null && article_id != null)
		{
			// Only a footer pull on a non-empty list supplies all three arguments, so only that
			// request carries touch and article_id and continues after the last item; header pulls
			// send neither.
			requestParams.put("touch", touchPosition);
			requestParams.put("article_id", article_id);
		}

		http.post("http://api.mobile.example/article/get_article", requestParams, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable t, String strMsg)
			{
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
			}

			@Override
			public void onStart()
			{
				super.onStart();

				// The spinner is shown only on the first load; pulls use the list's own refresh
				// indicator.
				if (view == null)
				{
					progressBar.setVisibility(View.VISIBLE);

				}

			}

			@Override
			public void onFinish()
			{
				super.onFinish();

				if (view == null)
				{
					// 走到这里说明不是刷新事件
					long endtime = System.currentTimeMillis();
					long spacetime = endtime - starttime;
					// Example: a reply after 200 ms delays hiding by 400 ms, so the spinner stays
					// up 600 ms in total; in that case shouldShowRefreshView is read only when the
					// delayed Runnable runs.
					if (spacetime < 600)
					{
						progressBar.postDelayed(new Runnable()
						{
							public void run()
							{
								progressBar.setVisibility(View.GONE);
								if (shouldShowRefreshView == true)
								{
									mPtrlv.setVisibility(View.VISIBLE);
								}
							}
						}, 600 - spacetime);
					}
					else
					{
						progressBar.setVisibility(View.GONE);
						if (shouldShowRefreshView == true)
						{
							mPtrlv.setVisibility(View.VISIBLE);
						}
					}

				}

				// A pull always ends its refresh animation here, whether the request succeeded or
				// failed.
				if (view != null)
				{
					// 走到这里说明是刷新事件
					view.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				// An empty body leaves the list and adapter untouched.
				boolean isEmpty = TextUtils.isEmpty(content);
				try
				{
					if (!isEmpty)
					{
						JSONObject jobj = new JSONObject(content);
						// The reply is only parsed when both the status and article keys are
						// present; otherwise nothing changes.
						if (jobj.has("status"))
						{
							// 目前未见处理了status
							jobj.getString("status");
							if (jobj.has("article"))
							{
								JSONArray ja = jobj.getJSONObject("article").getJSONArray("list");
								
								//如果ja的大小为0，说明已经没有新的记录了
								//刷新时应该提示“已经加载完全部内容”
								if (ja.length() == 0)
								{
									//走到这里说明article的内容为空
									if (view!= null && getActivity() != null)
									{
										//走到这里说明是刷新事件
										Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
									}
									
								}
								else
								{
									//走到这里说明article的内容不为空
									
									if (article_id == null || touchPosition == null)
									{
										//走到这里说明是第一次初始化界面，或者是下拉刷新
										//所以应该将原有数据清空，设置新的数据
										try
										{
											// With no article_id the reply replaces the list. This
											// covers the first load, a header pull, and a footer
											// pull on an empty list. A footer pull with an
											// article_id appends to the list instead.
											zixuns.clear();
											mZixunAdapter.notifyDataSetChanged();
										}
										catch (Exception e)
										{
										}
										
									}
									
									
									// A missing required key makes getString throw JSONException,
									// which ends the loop; items already added stay in zixuns and
									// the catch below still refreshes the adapter.
									for (int i = 0; i < ja.length(); i++)
									{
										JSONObject jb = ja.getJSONObject(i);

										Zixun ziXun;
										String classid = jb.getString("classid");
										
										// Entries whose classid is not a zixun type are skipped
										// silently.
										if (classid!= null && ZixunHelper.isZixun(classid))
										{
											//走到这里说明classid存在并且为资讯类型
											if (ZixunHelper.isVedioZixun(classid))
											{
												ziXun = new VideoZixun();
												((VideoZixun) ziXun).setvFileid(jb.getString("fileid"));
												((VideoZixun) ziXun).setvDuration(jb.getString("videolength"));
												((VideoZixun) ziXun).setvVedioType(jb.getString("videotype"));
												// Width and height are optional in the reply and are
												// only set when present.
												if (jb.has("anime_width"))
												{
													((VideoZixun) ziXun).setvWidth(jb.getDouble("anime_width"));
												}
												if (jb.has("anime_height"))
												{
													((VideoZixun) ziXun).setvHeight(jb.getDouble("anime_height"));
												}

											}
											else
											{
												ziXun = new TuWenZixun();
												((TuWenZixun) ziXun).setContentUrl(jb.getString("fileurl"));
											}

											// The key is read as "aricleid"; this ID later becomes
											// article_id for footer paging.
											ziXun.setID(jb.getString("aricleid"));
											ziXun.setThumUrl(jb.getString("thumburl"));
											ziXun.setTitle(jb.getString("title"));
											ziXun.setSubTitle(jb.getString("summary"));
											ziXun.setPublishtime(jb.getString("updatetime"));
											ziXun.setZanNum(jb.getString("top"));
											ziXun.setClassname(jb.getString("classname"));
											ziXun.setAuthor(jb.getString("author"));
											ziXun.setClassid(classid);
											ziXun.setComment_category_id(jb.getString("comment_category_id"));
											if (ziXun != null)
											{
												zixuns.add(ziXun);
											}
										}

									}

									// Set even if every entry was skipped by classid, so the list
									// can be revealed while still empty.
									shouldShowRefreshView = true;
									mZixunAdapter.notifyDataSetChanged();
								}

							}
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// After a partial parse the list is shown if anything was added before the
					// error.
					if (!zixuns.isEmpty())
					{
						shouldShowRefreshView = true;
					}
					mZixunAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * pulltorefreshlistview下拉或上拉刷新时调用这个方法
	 */
	@Override
	public void onRefresh()
	{
		// Footer pulls continue after the last loaded item; header pulls reload from the start.
		if (mPtrlv.isFooterShown())
		{
			try
			{
				// With nothing loaded, a footer pull sends no article_id and so behaves like a
				// header pull, replacing the list.
				if (zixuns == null || zixuns.size() == 0)
				{
					getAndSetHotzixun(mPtrlv, "down", null);
				}
				else
				{
					// A footer pull sends the ID of the last item in zixuns as article_id.
					String article_id = zixuns.get(zixuns.size() - 1).getID();
					getAndSetHotzixun(mPtrlv, "down", article_id);
				}

			}
			catch (Exception e)
			{
				// If starting the request throws, the refresh is ended so the footer does not stay
				// open.
				mPtrlv.onRefreshComplete();
			}
		}
		else if (mPtrlv.isHeaderShown())
		{
			try
			{
				// A header pull sends no article_id, so onSuccess clears zixuns and fills it with
				// the newest page.
				getAndSetHotzixun(mPtrlv, "down", null);
			}
			catch (Exception e2)
			{

			}
		}
	}

	/**
	 * ListView的item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's getItem result is cast to Integer and used as the index into zixuns,
		// rather than using position directly.
		int realposition = (Integer) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent();
		// Picture-text items travel as an Intent extra, which requires Zixun to be Serializable or
		// Parcelable.
		if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid()))
		{
			intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
			intent.putExtra("zixun", zixuns.get(realposition));
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		}
		else
		{
			// 进入视频详情界面
			intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
			// Video items are handed over through TempObjectHelper instead of the Intent, so the
			// detail screen must read them from there.
			TempObjectHelper.setObject(zixuns.get(realposition));
			startActivity(intent);
		}
	}

}
