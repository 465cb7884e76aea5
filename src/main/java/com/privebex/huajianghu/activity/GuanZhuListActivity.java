/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh list. Pages are fetched by a
 * signed POST and kept in mGuanZhuPeoples, which the adapter displays directly. onCreate checks
 * the stored user, wires the views and triggers the first fetch. A header pull reloads the list,
 * and a footer pull appends entries after the last row not changed locally. The isStartGetData
 * flag keeps fetches from overlapping. A row tap opens the user's own page or the other user's
 * page, and the adapter's right-click callback posts a follow toggle whose reply updates that row.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.privebex.huajianghu.ui.my.adapter.GuanZhuOrFengsiAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.OnGuanZhuOrFansRightClickListener;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * 关注列表
 * 
 *
 */
public class GuanZhuListActivity extends FlingActivity implements View.OnClickListener
		, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,
		OnGuanZhuOrFansRightClickListener
{
	//接口签名用的密钥
	private static final String JHQ_API_KEY = "YOUR_JHQ_API_KEY";

	private PullToRefreshListView pullToRefreshListView;
	private ListView mListview;
	/**
	 * Shared backing list: the adapter reads it, fetch replies clear or extend it, and
	 * follow-toggle replies edit entries in place, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<JianghuquanUser> mGuanZhuPeoples;//关注的人
	private GuanZhuOrFengsiAdapter mAdapter;
	private TextView btn_back;
	private TextView tv_tittle;
	private CustomLoadingView mLoadingView;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private View loadnotsuccess;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		XLUser user = UserHelper.readUserInfo(this);
		// Without a guid or icon URL the activity shows a toast and closes before any layout is
		// set, so none of the view fields are assigned in that case.
		if(TextUtils.isEmpty(user.getGuID())||TextUtils.isEmpty(user.getIconUrl()))
		{
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			finish();
		}else
		{
			setContentView(R.layout.activity_guanzhuorfengsi);
			super.setTopStatus();
			super.initFlingView(null, DIRECTION_LEFT);
			initviews();
			initData();
			View view = new View(this);
			// A 5dp empty header gives top spacing. It is added before setAdapter, and it occupies
			// list position 0, so row positions passed to click listeners include it.
			view.setLayoutParams(new AbsListView.LayoutParams(0, ScreenHelper.dip2px(5, this)));
			mListview.addHeaderView(view);
			mAdapter = new GuanZhuOrFengsiAdapter(this,mGuanZhuPeoples);
			mListview.setAdapter(mAdapter);
			mListview.setOnItemClickListener(this);
			pullToRefreshListView.setOnRefreshListener(this);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	private void initviews()
	{
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tv_tittle.setText("关注");
		btn_back.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_guanzhuorfengsi);
		pullToRefreshListView.setOnRefreshListener(this);
		mListview = pullToRefreshListView.getRefreshableView();
	}
	
	private void initData()
	{
		mGuanZhuPeoples = new ArrayList<JianghuquanUser>();
		// The list was just created, so this branch always runs: the first page is requested with
		// no refresh view, which shows the full-screen loading view.
		if(mGuanZhuPeoples.size()==0)
		{
			getAndSetJHQ(null);
		}else
		{
			setadapter();
		}
	}
	
	/**
	 * Set in onStart and cleared in onFinish of the fetch handler, so it is true exactly while a
	 * list request is in flight.
	 */
	private boolean isStartGetData;

	private void getAndSetJHQ(final PullToRefreshListView refreshview)
	{
		getAndSetJHQ(refreshview, null, null,false);
	}
	/**
	 * 获取并且设置江湖圈列表数据
	 * @param refreshview 需要刷新的视图
	 * @param touchPosition 上拉/下拉标记
	 * @param follow_uid 列表中最后一个数据的uid
	 * @param removeStatus2 是否移除掉状态不为2的数据
	 */
	private void getAndSetJHQ(final PullToRefreshListView refreshview, final String touchPosition, final String follow_uid, final boolean removeStatus2)
	{
		// While a fetch is in flight nothing is sent; a pull-to-refresh is simply closed so its
		// spinner does not stay open.
		if(!isStartGetData)
		{
			//网络不可用判断
			if(!NetworkUtils.dataConnected(GuanZhuListActivity.this))
			{
				// Offline on the first load shows the no-network hint, while offline during a pull
				// just ends the refresh and leaves the current rows.
				if(refreshview==null)//不是刷新
				{
					doNoNetwork();
				}else
				{
					refreshview.onRefreshComplete();
				}
				return;
			}
			if(refreshview==null)
			{
				mLoadingView.show();
			}
			AsyncHttp mAsyncHttp = new AsyncHttp();
			mAsyncHttp.setTimeout(3000);
			RequestParams mRequestParams = new RequestParams();
			XLUser mXLUser = null;
			String nowTime = FileUtils.getCurrentUnixtimestamp() + "";
			mXLUser = UserHelper.readUserInfo(this);
			String pkgVersion = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())
					+ "";
			String guid = mXLUser.getGuID();
			String deviceID = FileUtils.getDeviceID(this);
			String deviceToken = mXLUser.getSecurity();
			// The token is hashed twice: first md5 of "guid&serial&security&time", then md5 of
			// that digest joined with "&" and the API key. The same time goes out as datetime, so
			// the server can rebuild the token.
			String md5 = FileUtils.getMD5Str(guid + "&" + deviceID + "&" + deviceToken
					+ "&" + nowTime);
			
			String tokenStr = md5
					+ "&"
					+ JHQ_API_KEY;
			String token = FileUtils.getMD5Str(tokenStr);
			
			mRequestParams.put("perpage", "20");
			mRequestParams.put("guid", guid);
			mRequestParams.put("serial_number", deviceID);
			mRequestParams.put("security", deviceToken);
			mRequestParams.put("ver", pkgVersion);
			mRequestParams.put("datetime", nowTime);
			mRequestParams.put("token", token);
			// Paging parameters are sent only for a pull that has both a direction and a cursor;
			// otherwise the server is asked for the first 20 entries.
			if(refreshview!=null&&touchPosition!=null&&follow_uid!=null)
			{
				mRequestParams.put("touch", touchPosition);
				mRequestParams.put("follow_uid", follow_uid);
			}
			mAsyncHttp.post("https://community.example/social/get_follow", mRequestParams, new AsyncHttpResponseHandler()
			{
				private ArrayList<JianghuquanUser> tempjhq;

				@Override
				public void onFailure(Throwable error, String content)
				{
					super.onFailure(error, content);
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
					// Hiding the loading view and ending the pull happen here, so they run whether
					// the request succeeded or failed.
					if(mLoadingView!=null)
					{
						if(mLoadingView.isShowing())
						{
							mLoadingView.hide();
						}
					}
					try
					{
						if(refreshview!=null)
							refreshview.onRefreshComplete();
					} catch (Exception e)
					{
					}
				}
				
				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					String status;
					if(!TextUtils.isEmpty(content))
					{
						try
						{
							JSONObject result = new JSONObject(content);
							
							if(result.has("status"))
							{
								status = result.getString("status");
								
								// Only a reply with status "1" touches the list; any other status,
								// or a reply without a status field, leaves the rows as they were.
								if("1".equals(status))
								{
									//开始设置列表数据
									
									if(removeStatus2)
									{
										// The index is stepped back after each removal so the
										// element that slid into slot i is checked too. For
										// statuses [2,1,2], i=0 keeps, i=1 removes and returns to
										// 0, then i=1 checks the last element.
										for(int i=0;i<mGuanZhuPeoples.size();i++)
										{
											if(mGuanZhuPeoples.get(i).getStatus()!=2)
											{
												mGuanZhuPeoples.remove(i);
												i--;
											}
										}
									}
									
									JSONArray result_array = result.optJSONArray("list");
									tempjhq = new ArrayList<JianghuquanUser>();
									if(result_array!=null)
									{
										// An empty page only matters for pulls: a reload clears
										// the list, and a footer pull just reports that everything
										// is loaded.
										if(result_array.length()==0)//需要刷新，但是没有获取到数据
										{
											if(refreshview!=null)
											{
												//第一次刷新，没有数据，但是，需要把前端的数据显示为空
												//不是第一次刷新，没有数据，只是提示，已经加载完全部内容
												if(touchPosition==null)
												{
													mGuanZhuPeoples.clear();
												}else
												{
													Toast.makeText(GuanZhuListActivity.this, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
												}
												if(mAdapter!=null)
													mAdapter.notifyDataSetChanged();
											}
										}
										//获取所有江湖圈数据
										for(int i=0;i<result_array.length();i++)
										{
											JSONObject jo = result_array.getJSONObject(i);
											JianghuquanUser jhqu = new JianghuquanUser();
											//是否是第三方登陆 
											String third_avatar = jo.optString("third_avatar");
											// A non-empty third_avatar is used as a complete URL;
											// otherwise avatar is treated as a path under the
											// image host.
											if(!TextUtils.isEmpty(third_avatar))
											{
												//是第三方登陆 ，使用默认地址
												jhqu.setIconUrl(third_avatar);
											}else
											{
												//不是第三方登陆 ，使用基地址+相对路径
												jhqu.setIconUrl(Const.IMAGE_BASIC_HOST + jo.optString("avatar"));
											}
											jhqu.setNickName(jo.optString("username"));
											jhqu.setStatus(jo.optInt("is_follow"));
											// The status from the server is copied as origstatus
											// so a later follow toggle can restore it.
											jhqu.setOrigstatus(jhqu.getStatus());
											jhqu.setUid(jo.optString("follow_uid"));
											tempjhq.add(jhqu);
										}
									}
									// New rows replace the list on a reload (no touchPosition) and
									// are appended on a footer pull.
									if(tempjhq!=null&&tempjhq.size()!=0)
									{
										//不是加载更多时，先清空之前的数据
										if(touchPosition==null)
										{
											mGuanZhuPeoples.clear();
										}
										mGuanZhuPeoples.addAll(tempjhq);
										if(mAdapter!=null)
											mAdapter.notifyDataSetChanged();
									}
								}
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
							LogHelper.trace(content + "内容错误!!!!!!!");
						}
					}else
					{
						LogHelper.trace("内容为空！！！");
					}
				}
				
			});
		
		}else
		{
			if(refreshview!=null)
			{
				refreshview.onRefreshComplete();
			}
		}
	
	}
	/**
	 * 无网络时，提示无网络，并且点击刷新的事件
	 */
	private void doNoNetwork() {
		if(mLoadingView!=null)
		{
			if(mLoadingView.isShowing())
			{
				mLoadingView.hide();
			}
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
	}

	private void setadapter()
	{
		
		mAdapter = new GuanZhuOrFengsiAdapter(this, mGuanZhuPeoples);
		mListview.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				onBackPressed();
				break;
				
	
			default:
				break;
		}
	}
	
	@Override
	public void onRefresh()
	{
		if(pullToRefreshListView.isFooterShown())
		{
			if(mGuanZhuPeoples.size()==0)
			{
				getAndSetJHQ(pullToRefreshListView);
			}else
			{
				// The list is walked from the end to find the newest row the server returned
				// unchanged; rows toggled locally are skipped as paging cursors.
				String target_communityIdorGuanzhufansuid = null;
				//获取列表中最后一个的ID
				for(int i=mGuanZhuPeoples.size()-1;i>=0;i--)
				{
					JianghuquanUser checkIsLlocal = mGuanZhuPeoples.get(i);
					if(!checkIsLlocal.isLocalChanged())
					{
						target_communityIdorGuanzhufansuid = mGuanZhuPeoples.get(i).getUid();
						break;
					}
				}
				
				// Pulling the footer with data asks for entries after the last row not changed
				// locally. If every row was changed locally, the cursor is null. Then touch and
				// follow_uid are not sent, and rows whose status is not 2 are dropped first. New
				// results are still appended because touchPosition is "down".
				getAndSetJHQ(pullToRefreshListView, "down",target_communityIdorGuanzhufansuid, target_communityIdorGuanzhufansuid==null);
			}
		}else if(pullToRefreshListView.isHeaderShown())
		{
			// The header pull reloads from scratch with no direction or cursor, so a non-empty
			// reply replaces the list.
			getAndSetJHQ(pullToRefreshListView);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positionFromOne,
			long id) {
		int position;
		try
		{
			// The adapter's item at the clicked position is used as the index into
			// mGuanZhuPeoples; a negative value or any failed lookup or cast ends the click with
			// no action.
			position = (Integer) parent.getAdapter().getItem(positionFromOne);
			if(position<0)
			{
				return;
			}
		} catch (Exception e)
		{
			return;
		}
		//获取uid
		String uid = mGuanZhuPeoples.get(position).getUid();
		
		XLUser user = UserHelper.readUserInfo(GuanZhuListActivity.this);
		
		// Tapping one's own entry opens the own-profile screen; any other entry opens the other
		// user's page, with uid and nickname passed as extras.
		if(user!=null&&uid.equals(user.getUid()))
		{
			Intent toMyBbs = new Intent(GuanZhuListActivity.this, MyJianghuQunActivity.class);
			startActivity(toMyBbs);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
		}else
		{
			Intent toHisBbs = new Intent(GuanZhuListActivity.this, HisJianghuQunActivity.class);
			//获取nickname
			String nickname = mGuanZhuPeoples.get(position).getNickName();
			Log.d("--------------", uid + nickname);
			toHisBbs.putExtra("jhq_user_uid_key",uid);
			toHisBbs.putExtra("jhq_user_nickname_key",nickname);
			startActivity(toHisBbs);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
		}
		
	}
	
	@Override
	public void onRightclicked(final int position) {
		XLUser mXLUser = UserHelper.readUserInfo(this);
		AsyncHttp asyncHttp = new AsyncHttp();
		asyncHttp.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		String nowTime = FileUtils.getCurrentUnixtimestamp() + "";
		String pkgVersion = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
		String guid = mXLUser.getGuID();
		String deviceToken = mXLUser.getSecurity();
		String deviceID = FileUtils.getDeviceID(this);

		String target_uid = mGuanZhuPeoples.get(position).getUid();

		// Same two-step md5 as the list request, but the first string also ends with "&" and the
		// target uid, which ties the token to this follow change.
		String md5Str1 = FileUtils.getMD5Str(guid + "&" + deviceID + "&"
				+ deviceToken + "&" + nowTime + "&" + target_uid);
		String token = md5Str1
				+ "&"
				+ JHQ_API_KEY;
		token = FileUtils.getMD5Str(token);


		requestParams.put("follow_uid", target_uid);
		requestParams.put("ver", pkgVersion);
		requestParams.put("datetime", nowTime);
		requestParams.put("guid", guid);
		requestParams.put("security", deviceToken);
		requestParams.put("serial_number", deviceID);
		requestParams.put("token", token);

		asyncHttp.post("https://community.example/social/set_follow", requestParams, new AsyncHttpResponseHandler()
		{
			
			@Override
			public void onStart()
			{
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The adapter is refreshed on completion whether or not the request succeeded, so
				// a row whose status did not change is just redrawn.
				mAdapter.notifyDataSetChanged();
				
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				super.onSuccess(statusCode, headers, content);
				if (!TextUtils.isEmpty(content))
				{
					try
					{
						JSONObject jsonObject = new JSONObject(content);
						if(jsonObject.has("status")){
							String status = jsonObject.getString("status");
							String message = jsonObject.getString("message");
							// Status "1" restores the row to its status from the server, and "2"
							// sets it to 2. Any reply with a status field marks the row as locally
							// changed, so footer paging no longer uses it as the cursor.
							if("1".equals(status)){
								mGuanZhuPeoples.get(position).setStatus(
										mGuanZhuPeoples.get(position).getOrigstatus());
								Toast.makeText(GuanZhuListActivity.this, message, Toast.LENGTH_SHORT).show();

							}else if("2".equals(status)){
								mGuanZhuPeoples.get(position).setStatus(2);
								Toast.makeText(GuanZhuListActivity.this, message, Toast.LENGTH_SHORT).show();
							}
							mGuanZhuPeoples.get(position).setLocalChanged(true);
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}
}
