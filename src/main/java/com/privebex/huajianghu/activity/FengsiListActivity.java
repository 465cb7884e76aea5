/*
 * Shows the current user's fans in a pull-to-refresh list, and lets the user open a fan's page or
 * change whether they follow that fan. onCreate checks the stored user, builds the views, then
 * initData starts the first signed POST through getAndSetJHQ. The response handler parses the fans
 * into mFengsiPeoples, which the adapter draws. A header pull reloads and replaces the list, while
 * a footer pull asks for the page after the last fan's uid and appends it. The isStartGetData flag
 * makes a second fetch return at once while one is running, and results from the opened profile
 * screen or the follow toggle edit the list in place.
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

public class FengsiListActivity extends FlingActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, OnGuanZhuOrFansRightClickListener 
{
	private TextView btn_back;
	private TextView tv_tittle;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * The adapter is given this same list instance, so it is changed in place with clear, addAll
	 * and remove rather than reassigned; a new list object would no longer be what the adapter
	 * draws.
	 */
	private ArrayList<JianghuquanUser> mFengsiPeoples;
	private ListView mListview;
	private GuanZhuOrFengsiAdapter mAdapter;
	private CustomLoadingView mLoadingView;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Set in the handler's onStart and cleared in its onFinish, so it is true only while a fan
	 * request is running.
	 */
	private boolean isStartGetData;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		XLUser user = UserHelper.readUserInfo(this);
		// Leaves before setContentView when the stored user has no guid or icon URL, because every
		// request here signs with the guid.
		if(TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getIconUrl()))
		{
			Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();;
			finish();
			return ;
		}
		setContentView(R.layout.activity_guanzhuorfengsi);
		//透明状态栏  
		super.setTopStatus();
		//手势
		initFlingView(null, DIRECTION_LEFT);
		// initviews must run before initData, because the first request uses mLoadingView and,
		// when offline, the tip views.
		initviews();
		initData();
		//为了给listview增加一个头布局
		View view = new View(this);
		// A zero-width spacer 5dp tall; it shifts list positions by one, which is why onItemClick
		// asks the adapter for the item instead of using the position directly.
		view.setLayoutParams(new AbsListView.LayoutParams(0, ScreenHelper.dip2px(5, this)));
		mListview.addHeaderView(view);
		//通过适配器更新数据
		mAdapter = new GuanZhuOrFengsiAdapter(this, mFengsiPeoples);
		mListview.setAdapter(mAdapter);
		//listview的点击监听
		mListview.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	private void initviews() 
	{
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		tv_tittle.setText("粉丝");
		btn_back.setOnClickListener(this);
		//listview
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_guanzhuorfengsi);
		pullToRefreshListView.setOnRefreshListener(this);
		// The inner ListView managed by the pull-to-refresh wrapper; headers, the adapter and the
		// item listener go on it.
		mListview = pullToRefreshListView.getRefreshableView();
		
	}

	
	private void initData() 
	{
		mFengsiPeoples = new ArrayList<JianghuquanUser>();
		if(mFengsiPeoples.size() == 0)
		{
			// A null refresh view marks the first load: it shows the full-screen loading view, and
			// when offline it shows the offline tips instead of just ending a pull.
			getAndSetJHQ(null);
		}else
		{
			setadapter();
		}
	}

	private void setadapter() 
	{
		mAdapter = new GuanZhuOrFengsiAdapter(this, mFengsiPeoples);
		//给listview设置适配器
		mListview.setAdapter(mAdapter);
	}

	
	/**
	 * 请求网络数据
	 */
	private void getAndSetJHQ(final PullToRefreshListView refreshView)
	{
		// With no touch value or uid, the request starts from the first page, and a non-empty
		// reply replaces the list.
		getAndSetJHQ(refreshView, null, null);
	}
	
	
	/**
	 * 请求网络数据
	 */
	private void getAndSetJHQ(final PullToRefreshListView refreshview, final String touchPosition, String follow_uid) 
	{
		// While a request is running, a new call only ends the pull gesture, so its spinner does
		// not stay on screen.
		if (isStartGetData) 
		{
			if(refreshview != null)
			{
				refreshview.onRefreshComplete();
			}
			return;
		}
		// 网络请求
		if (!NetworkUtils.dataConnected(this)) 
		{
			if(refreshview == null)
			{
				doNoNetwork();// 没有网络
			}else
			{
				refreshview.onRefreshComplete();
			}
			return;
		}
		if(refreshview == null)
		{
			mLoadingView.show();
		}
		AsyncHttp http = new AsyncHttp(); // http请求类
		// Timeout is in milliseconds, so 3 seconds.
		http.setTimeout(3000); // 设置超时时间

		// 设置请求参数（基本参数）
		RequestParams requestParams = new RequestParams();
		final XLUser user = UserHelper.readUserInfo(this);
		String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
		// 获取当前时间（unix时间戳）
		String datetime = FileUtils.getCurrentUnixtimestamp() + ""; 
		String guid = user.getGuID();
		String serial_number = FileUtils.getDeviceID(this);
		String security = user.getSecurity();
		// The token is an MD5 of the inner MD5 of "guid&serial&security&datetime" joined with a
		// fixed salt, so it is bound to the exact timestamp sent in "datetime".
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"&"+serial_number+"&"+security+"&"+datetime)+"&"+"COMMUNITY_TOKEN_SALT_PLACEHOLDER");
		
		// Page size: each request asks for at most 20 fans.
		requestParams.put("perpage", "20");//这个参数是每次请求的个数
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		// Paging fields are sent only for a footer pull that has a last uid: "touch" is "down" and
		// "fans_uid" names the last shown fan, so the server returns the fans after that one.
		if(refreshview != null && touchPosition != null && follow_uid != null)
		{	
			requestParams.put("touch", touchPosition);
			requestParams.put("fans_uid", follow_uid);
		}
		http.post("https://community.example/social/get_fans", requestParams, new AsyncHttpResponseHandler() 
		{
			// Scratch list for one response; it is merged into mFengsiPeoples only if it is
			// non-empty.
			private ArrayList<JianghuquanUser> tempjhq;

			@Override
			public void onFailure(Throwable error, String content) 
			{
				super.onFailure(error, content);
			}

			@Override
			public void onStart() 
			{
				super.onStart();
				isStartGetData = true;
			}

			@Override
			public void onFinish() 
			{
				super.onFinish();
				// Clearing the flag and hiding the loaders in onFinish resets them after success
				// and failure alike.
				isStartGetData = false;
				// 取消进度条的显示
				if (mLoadingView != null && mLoadingView.isShowing()) 
				{
					mLoadingView.hide();
				}
				try 
				{
					if(refreshview != null)
					{
						refreshview.onRefreshComplete();
					}
				} catch (Exception e) 
				{
				}
			}

			@Override
			public void onFailure(Throwable e) 
			{
				super.onFailure(e);
			}

			@Override
			public void onSuccess(String content) 
			{
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) 
						{
							//status为1表示请求数据成功，可以解析
							String str = jsonObject.getString("status");
							// Only status "1" is parsed; any other status leaves the list as it
							// was.
							if (str.equals("1")) 
							{
								// 说明请求数据没有问题
								JSONArray jsonArray = jsonObject.optJSONArray("list");
								tempjhq = new ArrayList<JianghuquanUser>();
								if(jsonArray != null)
								{
									//加载数据完成
									if(jsonArray.length() == 0)
									{
										// An empty page shows the "all loaded" toast only for a
										// pull, never on the first load.
										if(refreshview != null)
										{
											Toast.makeText(FengsiListActivity.this, "已经加载完全部内容", Toast.LENGTH_SHORT).show();;
										}
									}
									for (int i = 0; i < jsonArray.length(); i++) 
									{
										JSONObject json = jsonArray.getJSONObject(i);
										JianghuquanUser user = new JianghuquanUser();
										
										String third_avatar = json.optString("third_avatar");
										// A third-party avatar URL is used as given; otherwise the
										// relative avatar path is prefixed with
										// Const.IMAGE_BASIC_HOST.
										if(!TextUtils.isEmpty(third_avatar))
										{
											user.setIconUrl(third_avatar);	
										}else
										{
											user.setIconUrl(Const.IMAGE_BASIC_HOST+json.optString("avatar"));
										}
										user.setNickName(json.optString("username"));
										//is_follow为0时按2处理
										int netstatus = json.optInt("is_follow");
										// optInt returns 0 when "is_follow" is missing, so both
										// missing and 0 become 2 (shown as "follow"); for example,
										// 1 stays 1 and 0 becomes 2.
										if(netstatus == 0)
										{
											netstatus = 2;
										}
										//1代表已经关注, 2代表加关注
										user.setStatus(netstatus);
										// This uid is later the paging cursor in onRefresh and the
										// target in onRightclicked.
										user.setUid(json.optString("fans_uid"));
										tempjhq.add(user);
									}
									if(tempjhq != null && tempjhq.size() != 0)
									{
										// A null touchPosition means the first load or a header
										// pull, so the list is cleared and replaced. For example,
										// 40 shown plus a header pull returning 20 gives 20, while
										// a footer pull returning 20 gives 60.
										if(touchPosition == null)
										{
											mFengsiPeoples.clear();
										}
										mFengsiPeoples.addAll(tempjhq);
										// The first request can answer before onCreate assigns
										// mAdapter, so the null check skips the refresh in that
										// case; the list itself is still filled.
										if (mAdapter != null)
										{
											mAdapter.notifyDataSetChanged();
										}
									}
								}
							} 
						}
					} catch (JSONException e) 
					{
						// Malformed JSON is only logged, and the list stays unchanged.
						e.printStackTrace();
						LogHelper.trace(content + "内容错误!!!!!!!");
					}
				} else 
				{
					// 返回内容为空
					LogHelper.trace("内容为空！！！");
				}
			}
		});
	}

	
	/**
	 * 没有网络
	 */
	private void doNoNetwork() 
	{
		if (mLoadingView != null && mLoadingView.isShowing()) 
		{
			mLoadingView.hide();
		}
		// Offline state: the static image and both tip lines switch to the no-network message.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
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
		// Pulling the footer pages on from the last loaded uid (or loads fresh when empty);
		// pulling the header reloads from the start and replaces the list.
		if(pullToRefreshListView.isFooterShown())
		{
			if(mFengsiPeoples.size() == 0)
			{
				getAndSetJHQ(pullToRefreshListView);
			}else
			{
				//以最后一条的uid为起点继续请求
				String communityId = mFengsiPeoples.get(mFengsiPeoples.size() - 1).getUid();
				getAndSetJHQ(pullToRefreshListView, "down", communityId);
			}
		}else if(pullToRefreshListView.isHeaderShown()) 
		{
			getAndSetJHQ(pullToRefreshListView);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		//item的条目点击监听
		int realposition ;
		try {
			// The code expects the adapter to return an Integer index into mFengsiPeoples. A
			// header row gives null or another type, so the cast or unboxing throws and the click
			// is ignored.
			realposition = (Integer) parent.getAdapter().getItem(position);
			if(realposition < 0)
			{
				return ;
			}
		} catch (Exception e) 
		{
			return ;
		}
		//拿到当前条目的uid
		final String uid = mFengsiPeoples.get(realposition).getUid();
		Intent intent = new Intent(this, HisJianghuQunActivity.class);
		String nickname = mFengsiPeoples.get(realposition).getNickName();
		Log.d("--------------", uid+nickname);
		//把点击的条目的uid和nickname传到江湖圈主界面上
		intent.putExtra("jhq_user_uid_key", uid);
		intent.putExtra("jhq_user_nickname_key", nickname);
		// Request code 1 matches the case in onActivityResult, and the right-direction transition
		// slides the new screen in.
		startActivityForResult(intent, 1);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) 
			{
			// Result code 1158 carries a "mUid" extra. Only the first fan with that uid is
			// removed, and the adapter is refreshed at once.
			case 1158:
				if(data != null)
				{
					//删除一条数据,解析另一个界面传过来的数据
					String mUid = data.getExtras().getString("mUid");
					for (int i = 0; i < mFengsiPeoples.size(); i++)
					{
						if(mFengsiPeoples.get(i).getUid().equals(mUid))
						{
							mFengsiPeoples.remove(i);
							//刷新数据
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		
	}


	/**
	 * Called with the row index of a fan's right-side button. It posts a follow toggle for that
	 * fan and updates only that fan's status from the reply.
	 */
	@Override
	public void onRightclicked(final int position) 
	{
		//取消关注或者添加关注
		final XLUser mXLUser = UserHelper.readUserInfo(this);
		AsyncHttp http = new AsyncHttp(); // http请求类
		http.setTimeout(3000); // 设置超时时间

		// 设置请求参数（基本参数）
		RequestParams requestParams = new RequestParams();
		String datetime = FileUtils.getCurrentUnixtimestamp() + ""; 
		String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
		String guid = mXLUser.getGuID();
		String security = mXLUser.getSecurity();
		String deviceid = FileUtils.getDeviceID(this);
		String follow_uid = mFengsiPeoples.get(position).getUid();
		// Unlike the fan-list token, the inner hash here also includes follow_uid, so the
		// signature covers the target fan.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + deviceid + "&" + security + "&" + datetime + "&" + follow_uid)+"&" + "COMMUNITY_TOKEN_SALT_PLACEHOLDER");
		requestParams.put("follow_uid", follow_uid);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", deviceid);
		requestParams.put("token", token);
		http.post("https://community.example/social/set_follow", requestParams, new AsyncHttpResponseHandler() 
		{
			@Override
			public void onStart() 
			{
				super.onStart();
			}

			@Override
			public void onFinish() 
			{
				super.onFinish();
				// Refreshing in onFinish redraws the row after success or failure, so the button
				// reflects whatever status the item now holds.
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable e) 
			{
				super.onFailure(e);
			}

			@Override
			public void onSuccess(int status, Header[] headers, String content) 
			{
				super.onSuccess(status, headers, content);
				if (!TextUtils.isEmpty(content)) 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) 
						{
							//状态码，1 已关注 ，2 未关注
							String status1 = jsonObject.getString("status");
							// "message" is read before the status check, so a reply without it
							// throws JSONException and the item's status is not changed.
							String message = jsonObject.getString("message");
							// "1" means now followed and "2" not followed. Any other status leaves
							// the item alone and shows no toast.
							if ("1".equals(status1)) 
							{
								mFengsiPeoples.get(position).setStatus(1);
								Toast.makeText(FengsiListActivity.this, message, Toast.LENGTH_SHORT).show();
							}else if("2".equals(status1))
							{
								mFengsiPeoples.get(position).setStatus(2);
								Toast.makeText(FengsiListActivity.this, message, Toast.LENGTH_SHORT).show();
							}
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
