/*
 * Dialog listing the users who liked a JiangHuQuan item, with pull-to-refresh paging and a click
 * to open a user's page. The adapter is bound to the list object returned by
 * mJhq.getJhqMoreZanPeople(), and onSuccess clears or extends that same object before notifying.
 * zongjhquser points at it too, so the paging cursor in onRefresh reads the same data. The dialog
 * fetches on open only when that list is null or empty. The three initZanpeople overloads all end
 * in the three-argument one, which checks the stored user, the in-flight flag and the network,
 * then posts a signed request.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.MyJianghuQunActivity;
import com.privebex.huajianghu.adapter.ZanPeopleAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 显示所有点赞者的对话框
 */
public class Dialog4MoreZanPeople extends Dialog implements PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener{
	private Context mContext;
	private JiangHuQuan mJhq;
	private ListView listView;
	private ZanPeopleAdapter mAdapter;
	private PullToRefreshListView mLv4zanpeople;
	
	/**用于存储所有的点赞者*/
	private ArrayList<JianghuquanUser> zongjhquser;
	/**此标志用来标志点赞者数据是否正在获取，每次进行网络请求之前都要检查此标志，以免重复网络请求。*/
	private boolean isStartGetData;
	
	
	public Dialog4MoreZanPeople(Context context,JiangHuQuan jhq) {
		super(context,R.style.dialog_no_title);
		mContext = context;
		mJhq = jhq;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// A color of 0 makes the window background transparent, so only the layout's own
		// background shows.
		window.setBackgroundDrawable(new ColorDrawable(0)); 
		window.setContentView(R.layout.show_zanpeople_dialog);
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
		
        cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog4MoreZanPeople.this.cancel();
			}
		});
        
        mLv4zanpeople = (PullToRefreshListView) window.findViewById(R.id.lv_zanpeople);
        listView = mLv4zanpeople.getRefreshableView();
        mLv4zanpeople.setOnRefreshListener(this);
        listView.setDividerHeight(1);
        // The adapter reads the list held by mJhq, so results written into it by onSuccess appear
        // after notifyDataSetChanged without a new adapter.
        mAdapter = new ZanPeopleAdapter(mContext, mJhq.getJhqMoreZanPeople());		//JiangHuQuan 中存储了点赞者的列表
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        
        /*对话框打开时，若 mJhq 中已有点赞者列表就直接使用，否则从网络获取*/
        if(mJhq.getJhqMoreZanPeople()==null || mJhq.getJhqMoreZanPeople().size()==0) {
        	initZanpeople();
        } else {
        	zongjhquser = mJhq.getJhqMoreZanPeople();
        }
	}
	
	
	/** 	初始化点赞者  */ 
	private void initZanpeople() {
		initZanpeople(null);
	}
	
	/** 	初始化点赞者 根据refreshview 是否为null刷新  */
	private void initZanpeople(PullToRefreshListView refreshview) {
		initZanpeople(refreshview, null, null);
	}
	
	/** 	初始化点赞者  */
	private void initZanpeople(final PullToRefreshListView refreshview,final String touchPosition, String uid) {
		XLUser mUser = UserHelper.readUserInfo(mContext);
		// A request needs the stored user's GUID and icon URL; if either is empty, the user only
		// sees a toast and no request is sent.
		if(TextUtils.isEmpty(mUser.getGuID()) || TextUtils.isEmpty(mUser.getIconUrl())) {
			Toast.makeText(mContext, "获取用户信息失败！", Toast.LENGTH_SHORT).show(); 
		} else {
			// While a request is running, or with no network, a pull only closes its indicator and
			// nothing is loaded.
			if(isStartGetData) {			// 防止重复
				if(refreshview!=null)
					refreshview.onRefreshComplete();
			}else if(!NetworkUtils.dataConnected(mContext)) {
				if(refreshview!=null)
					refreshview.onRefreshComplete();
			} else {
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				String datetime = FileUtils.getCurrentUnixtimestamp()+"";
				String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext())+"";
				String guid = mUser.getGuID();
				String security = mUser.getSecurity();
				String deviceid  = FileUtils.getDeviceID(mContext);
				// The token is an MD5 of an inner MD5 and the fixed key string joined by "&". The
				// inner MD5 covers GUID, device ID, security, timestamp, community ID and item ID
				// in that order, for example "g&d&s&t&c&i". The same timestamp and device ID are
				// also sent as parameters.
				String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"&"+deviceid+"&"+security+"&"+datetime+"&"+mJhq.getCommunityId()+"&"+mJhq.getId())+"&"+"YOUR_COMMENT_APP_KEY" );
				requestParams.put("ver", ver);
				requestParams.put("community_id", mJhq.getCommunityId());
				requestParams.put("id", mJhq.getId());
				requestParams.put("datetime", datetime);
				requestParams.put("perpage", "20");
				requestParams.put("guid", guid);
				requestParams.put("security", security);
				requestParams.put("serial_number", deviceid);
				requestParams.put("token", token);
				// Only a footer pull with a known last uid sends the "touch" direction and the uid
				// as the paging cursor.
				if(refreshview!=null && touchPosition!=null && uid!=null) {
					requestParams.put("touch", touchPosition);
					requestParams.put("uid", uid);
				}
				http.post("https://community.sample-host.example/community/get_note/agree" ,requestParams  , new AsyncHttpResponseHandler() {
					// Per-request buffer, still null unless a non-empty list arrives, so the check
					// before the merge skips empty or missing lists.
					private ArrayList<JianghuquanUser> tempjhquser;		//用于存储最近的一个请求点赞者列表
					@Override
					public void onFailure(Throwable t,String strMsg) {
						super.onFailure(t, strMsg);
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
						try {
							if(refreshview!=null)
								refreshview.onRefreshComplete();
						} catch (Exception e) {}
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if(jsonObject.has("status")) {
									String status = jsonObject.getString("status");
									// Only status "1" loads data; any other status leaves the list
									// as it was.
									if("1".equals(status)) {
										//返回成功，加载数据
										JSONArray jsonList= jsonObject.optJSONArray("list");
										if(jsonList!=null) {
										if(jsonList.length()!=0) {
											
											tempjhquser = new ArrayList<JianghuquanUser>();
											for(int i=0; i<jsonList.length(); i++) {
												JSONObject json = jsonList.getJSONObject(i);
												JianghuquanUser jhquser = new JianghuquanUser();
												jhquser.setUid(json.optString("uid"));
												// A non-empty avatar that is not the text "null" is
												// a path prefixed with Const.IMAGE_BASIC_HOST;
												// otherwise third_avatar is used as given.
												if(json.has("avatar") && !TextUtils.isEmpty(json.optString("avatar")) && !json.optString("avatar").equalsIgnoreCase("null")) {
													jhquser.setIconUrl(Const.IMAGE_BASIC_HOST+json.getString("avatar"));
												} else {
													jhquser.setIconUrl(json.optString("third_avatar"));
												}
												jhquser.setNickName(json.optString("username"));
												tempjhquser.add(jhquser);
											}
										
										} else {
											if(refreshview!=null) {
												Toast.makeText(mContext, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
											}
										}
										if(tempjhquser!=null && tempjhquser.size()!=0) {
											// With no cursor (open or header pull) the list is
											// replaced; a footer pull appends, so 20 shown plus a
											// page of 20 gives 40.
											if(touchPosition==null) {
												mJhq.getJhqMoreZanPeople().clear();
											}
											mJhq.getJhqMoreZanPeople().addAll(tempjhquser);	//点赞者列表添加了进来
											zongjhquser = mJhq.getJhqMoreZanPeople();
											if(mAdapter!=null) {
												mAdapter.notifyDataSetChanged();
											}
										}
									  }
									} else if("-9".equals(status)) {
										
									}
								} 
								
							} catch (JSONException e) { 
								e.printStackTrace();
							}	
						
						}
					} 
				});	
			}
		}
	}
	
	/**
	 * refreshview 的刷新动作
	 */
	@Override
	public void onRefresh() {
		// The footer pages on from the uid of the last loaded liker, and an empty list falls back
		// to the first page. The header always reloads the first page.
		if(mLv4zanpeople.isFooterShown()) {    //上拉时刷新
			if(zongjhquser!=null && zongjhquser.size()!=0) {
				String uid = zongjhquser.get(zongjhquser.size()-1).getUid();
				initZanpeople(mLv4zanpeople,"down",uid);
			} else {
				initZanpeople(mLv4zanpeople);
			}
			
		} else if(mLv4zanpeople.isHeaderShown()) {     //下拉时刷新
			initZanpeople(mLv4zanpeople);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int realposition;
		try {
			 // getItem is expected to return an Integer index into the liker list. Any failure
			 // sets -100, and the negative check below then ignores the click.
			 realposition = (Integer) ((Adapter)(parent.getAdapter())).getItem(position);
		} catch (Exception e) {
			 realposition = -100;
		}
		if(realposition<0) {
			return;
		}
		String uid = mJhq.getJhqMoreZanPeople().get(realposition).getUid();
		XLUser user = UserHelper.readUserInfo(mContext);
		// Compares the clicked liker with the logged-in user. In both branches no page is opened
		// when the liker is the item's own author (mJhq.getUid()), and the dialog is dismissed
		// either way.
		if(user!=null && uid.equals(user.getUid())) {
			 //点击的是自己时，跳转到自己的江湖群界面
			 if(!mJhq.getUid().equals(uid)) {
			 	Intent intent = new Intent(mContext,MyJianghuQunActivity.class);
			 	mContext.startActivity(intent);
				// The cast needs the dialog's context to be an Activity.
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
			 } 
			//最后关闭自己
			 this.dismiss();
		} else {
			//点击的不是自己时，跳转到别人的江湖群界面
			 if(!mJhq.getUid().equals(uid)) {
				 Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
				 String nickname = mJhq.getJhqMoreZanPeople().get(realposition).getNickName();
				 intent.putExtra("jhq_user_uid_key", uid);
                 intent.putExtra("jhq_user_nickname_key", nickname);
                 mContext.startActivity(intent);
                 FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
			 } 
			//最后关闭自己
			 this.dismiss();
		}
	}
	
}
