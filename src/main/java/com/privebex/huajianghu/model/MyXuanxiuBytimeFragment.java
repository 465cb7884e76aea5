/*
 * Shows the signed-in user's own talent-show entries and activity entries, ordered by time, in a
 * pull-to-refresh list backed by a shared Xuanxiu3Model from XuanxiuHelper. getAndSetxuanxiu posts
 * a signed request, replaces the model's two lists from the JSON reply, and rebuilds the adapter
 * rows with refreshAdapterModels before notifying the adapter. The isStartGetData flag lets only
 * one load run at a time. Adapter callbacks open an entry's detail screen, share it, or confirm
 * and post its deletion. The result of the detail screen is patched back into the remembered entry
 * in mCurdetailxuanxiu.
 */
package com.privebex.huajianghu.model;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.CustomXuanxiu3Adapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.MyXuanxiuByTimeorZan3MoreClickListener;
import com.privebex.huajianghu.custominterface.Xuanxiu3ItemClicklistener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXuanxiuBytimeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, MOndeleteClickListener, Xuanxiu3ItemClicklistener,View.OnClickListener{
	
	/**选秀列表*/
	private PullToRefreshListView list4xuanxiubytime;
	/**选秀适配器模型*/
	private Xuanxiu3Model mXuanxiu3model;
	/**
	 * Built in onActivityCreated, so the listview and mXuanxiu3model must already exist; every
	 * adapter position refers to mXuanxiu3model.getmAdapterModels().
	 */
	private CustomXuanxiu3Adapter mXuanxiuAdapter;
	private ListView listview;
	private CustomLoadingView mLoadingView;
	/**
	 * Set true in the request's onStart and back to false in onFinish; while true, further
	 * getAndSetxuanxiu calls return at once.
	 */
	private boolean isStartGetData;
	/**
	 * Error overlay shared by doNoNetwork and doLoadfailed; tapping it runs a full reload through
	 * onClick.
	 */
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	/**
	 * Request code for the detail screen; onActivityResult only acts when it comes back with
	 * XuanxiuDetailActivity.RESULTCODE.
	 */
	private int REQUESTCODE=0x5557;
	/**
	 * Entry last opened in the detail screen, kept so a returned top or comment count can be
	 * written into the same object the list shows.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	/**
	 * Empty-state layout shown when both the entry list and the activity list are empty after a
	 * load or delete.
	 */
	private View nouploadlayout;
	private Dialog dlg;
	private ShareGroupView shareGroupView;
	/**
	 * Mirrors whether nouploadlayout is meant to be visible; it is written in several places but
	 * only steers the view in the delete handler's onFinish.
	 */
	private boolean noUploadImage=false;
	public static Fragment newInstance(){
		return new MyXuanxiuBytimeFragment();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_myxuanxiubytime, container,false);
		mLoadingView=(CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess=view.findViewById(R.id.loadnotsuccess);
		tip1=(TextView) view.findViewById(R.id.tips_1);
		tip2=(TextView) view.findViewById(R.id.tips_2);
		static_loading=(ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xuanxiubytime=(PullToRefreshListView) view.findViewById(R.id.list_xuanxiu);
		listview=list4xuanxiubytime.getRefreshableView();
		nouploadlayout=view.findViewById(R.id.nopiclayout);
		// The extra header is added before setAdapter in onActivityCreated, so ListView positions
		// are offset by one row from adapter positions.
		View v2=LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		listview.addHeaderView(v2);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("XuanxiuFragment", "onActivityCreated");
		// The model comes from XuanxiuHelper rather than from this fragment, so its contents can
		// outlive the view and be already filled on creation.
		mXuanxiu3model=XuanxiuHelper.getmMyXuanxiu3modelByTime();
		mXuanxiuAdapter=new CustomXuanxiu3Adapter(getActivity(), mXuanxiu3model, this, this);
		listview.setAdapter(mXuanxiuAdapter);
		list4xuanxiubytime.setOnRefreshListener(this);
		// Load when there is nothing to show, or when every cached entry is marked local, so the
		// list is replaced by server data; a mix of local and server entries is kept without a
		// request.
		if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
			getAndSetxuanxiu(null);
		}else if (isAlllocal()) {
			getAndSetxuanxiu(null);
		}
	}
	
	/**
	 * Used only for a full-screen load (no pull view); hides the spinner and turns the overlay
	 * into a no-network message.
	 */
	private void doNoNetwork(){
		if (mLoadingView!=null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same overlay as doNoNetwork but with the no-content image and text, shown when a full-screen
	 * request fails.
	 */
	private void doLoadfailed(){
		if (mLoadingView!=null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns true when both lists are empty, since neither loop finds a non-local entry;
	 * onActivityCreated checks emptiness first anyway.
	 */
	private boolean isAlllocal(){
		for (int i = 0; i < mXuanxiu3model.getmXuanxius().size(); i++) {
			if (!mXuanxiu3model.getmXuanxius().get(i).isLocal()) {
				return false;
			}
		}
		for (int i = 0; i < mXuanxiu3model.getmHuodongs().size(); i++) {
			if (!mXuanxiu3model.getmHuodongs().get(i).isLocal()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
		// Data may have been filled by another screen while this one was paused, so the
		// empty-state layout is hidden when either list has entries; any view error is swallowed.
		if (mXuanxiu3model.getmXuanxius().size()!=0||mXuanxiu3model.getmHuodongs().size()!=0) {
			if (nouploadlayout.getVisibility()!=View.GONE) {
				noUploadImage=false;
			nouploadlayout.setVisibility(View.GONE);
		}
		}
		}catch (Exception e) {
		}
		mXuanxiuAdapter.notifyDataSetChanged();
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 (Activity.RESULT_CANCELED) is ignored entirely, including the super
		// call.
		if (resultCode!=0) {
			if (requestCode==REQUESTCODE&&resultCode==XuanxiuDetailActivity.RESULTCODE) {
				if (data!=null) {
					try {
					String xuanxiuid=data.getStringExtra("xuanxiuid");
					String top=data.getStringExtra("top");
					String commentcount=data.getStringExtra("commentcount");
					if (xuanxiuid==null) {
						return;
					}
					// Only the remembered entry is patched, and only when the returned id matches
					// it; null extras leave the old top or comment count in place.
					if (mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
						if (top!=null) {
							mCurdetailxuanxiu.setTop(top);
						}
						if (commentcount!=null) {
							mCurdetailxuanxiu.setCommentCount(commentcount);
						}
							mXuanxiuAdapter.notifyDataSetChanged();
					}
					}catch (Exception e) {
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * A null view means a full-screen load that uses the loading spinner and error overlay; a
	 * non-null view means a pull-to-refresh, which is only told to stop when it is skipped or
	 * done.
	 */
	private void getAndSetxuanxiu(final PullToRefreshListView view){
		loadnotsuccess.setVisibility(View.GONE);
		// While a request is running, a second call does not queue; a pull gesture is simply ended
		// so its indicator stops spinning.
		if (isStartGetData) {
			if (view!=null) {
				view.onRefreshComplete();
			}
			return;
		}else if (!NetworkUtils.dataConnected(getActivity())) {
			if (view==null) {
				doNoNetwork();
			}else {
			view.onRefreshComplete();
			}
			return;
		}else {
			if (view==null) {
				mLoadingView.show();
			}
		}
		     // The request carries the user's guid, security value, device id, app version code, a
		     // timestamp and a token hashed from these, plus order=datetime.
		     XLUser user=UserHelper.readUserInfo(getActivity());
			 String guid=user.getGuID();
			 String security=user.getSecurity();
			 String serial_number=FileUtils.getDeviceID(getActivity());
			 String order="datetime";
			 String ver=FileUtils.getCurrentVersionCode(getActivity())+"";
			 String datetime=FileUtils.getCurrentUnixtimestamp()+"";
			 // token = md5(md5(guid&serial_number&security&datetime)&salt)
			 String token=FileUtils.getMD5Str(new StringBuilder(String.valueOf(FileUtils.getMD5Str(new StringBuilder(String.valueOf(guid)).append("&").append(serial_number)
					 .append("&").append(security).append("&").append(datetime).toString())))
					 .append("&").append("TOKEN_SALT_PLACEHOLDER").toString());
			    AsyncHttp http=new AsyncHttp();
			    http.setTimeout(10000);
				RequestParams requestParams=new RequestParams();
				requestParams.put("guid", guid);
				requestParams.put("serial_number", serial_number);
				requestParams.put("security", security);
				requestParams.put("datetime", datetime);
				requestParams.put("ver", ver);
				requestParams.put("token", token);
				requestParams.put("order", order);
				http.post("https://api.mobile.example/activity/myindex", requestParams, new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(Throwable t,
							String strMsg) {
						super.onFailure(t, strMsg);
						t.printStackTrace();
						LogHelper.trace(strMsg);
						// Failure shows the overlay only for a full-screen load; a failed pull
						// leaves the current list as it was.
						if (view==null) {
							doLoadfailed();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetData=true;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						isStartGetData=false;
						// onFinish runs after success and failure alike, so the spinner, the
						// empty-state layout and the pull indicator are all settled here.
						if (mLoadingView!=null&&mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						try {
							// For example, a reply whose talent and activity lists are both empty
							// leaves both model lists cleared, so the empty-state layout is shown.
							if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
								noUploadImage=true;
								nouploadlayout.setVisibility(View.VISIBLE);
							}else {
								noUploadImage=false;
								nouploadlayout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						try {
							if (view!=null) {
								view.onRefreshComplete();
							}
						}catch (Exception e) {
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
								JSONObject jsonObject=new JSONObject(content);
							if (jsonObject.has("status")) {
								String status=jsonObject.getString("status");
								// Status "1" is success; the "talent" section fills getmXuanxius
								// and the "activity" section fills getmHuodongs, each handled only
								// if its key and inner "list" are present.
								if (status.equals("1")) {
									if (jsonObject.has("talent")) {
										JSONObject jsonObject2=jsonObject.getJSONObject("talent");
										if (jsonObject2.has("list")) {
											JSONArray listarray=jsonObject2.getJSONArray("list");
												try {
													// The section is cleared and the rows rebuilt before
													// decoding, so an empty array empties it and a
													// decode failure part-way leaves only the entries
													// read so far.
													mXuanxiu3model.getmXuanxius().clear();
												mXuanxiu3model.refreshAdapterModels(false);
												mXuanxiuAdapter.notifyDataSetChanged();
												} catch (Exception e) {
												}
												if (listarray.length()!=0) {
													for (int i = 0; i < listarray.length(); i++) {
														// Entries the decoder returns as null are skipped,
														// so the list can be shorter than the JSON array.
														XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
														if (xuanxiucontent!=null) {
															mXuanxiu3model.getmXuanxius().add(xuanxiucontent);
														}
													}
													mXuanxiu3model.refreshAdapterModels(false);
													mXuanxiuAdapter.notifyDataSetChanged();
												}
										}
									}
									if (jsonObject.has("activity")) {
										JSONObject jsonObject2=jsonObject.getJSONObject("activity");
										if (jsonObject2.has("list")) {
											JSONArray listarray=jsonObject2.getJSONArray("list");
												try {
													mXuanxiu3model.getmHuodongs().clear();
												mXuanxiu3model.refreshAdapterModels(false);
												mXuanxiuAdapter.notifyDataSetChanged();
												} catch (Exception e) {
												}
												if (listarray.length()!=0) {
													for (int i = 0; i < listarray.length(); i++) {
														XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
														if (xuanxiucontent!=null) {
															mXuanxiu3model.getmHuodongs().add(xuanxiucontent);
														}
													}
													mXuanxiu3model.refreshAdapterModels(false);
													mXuanxiuAdapter.notifyDataSetChanged();
												}
										}
									}
								}else if("-8".equals(status)){
									Intent intent=new Intent(getActivity(), LoginActivity.class);
									startActivity(intent);
									FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
									UserHelper.clear(getActivity());
									getActivity().finish();
								}
							}
							} catch (JSONException e) {
								e.printStackTrace();
								// A parse error is only logged; the list keeps whatever was
								// cleared or added before the failing key.
								LogHelper.trace(content+"内容错误!!!!!!!");
							}
						}else {
							LogHelper.trace("内容为空！！！");
						}
					}
					
				});
	}
	@Override
	public void onRefresh() {
		// Pulling the header only closes the refresh indicator; only a footer pull reloads the
		// list.
		if (list4xuanxiubytime.isHeaderShown()) {
			if (list4xuanxiubytime!=null) {
				list4xuanxiubytime.onRefreshComplete();
			}
		}else if (list4xuanxiubytime.isFooterShown()) {
			getAndSetxuanxiu(list4xuanxiubytime);
		}
	}
	
	/**
	 * Called from outside this class; compares this fragment's model with the one XuanxiuHelper
	 * returns now, and clears it if that one holds more entries in either list.
	 */
	public void doonshow(){
		try {
		if (mXuanxiu3model.getmXuanxius().size()<XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().size()) {
			mXuanxiu3model.clear();
		}else if (mXuanxiu3model.getmHuodongs().size()<XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().size()){
			mXuanxiu3model.clear();
		}
		mXuanxiuAdapter.notifyDataSetChanged();
		// After a clear, both lists are empty, so a full-screen load follows; otherwise the
		// empty-state layout is hidden.
		if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
			getAndSetxuanxiu(null);
		}else {
			noUploadImage=false;
		nouploadlayout.setVisibility(View.GONE);
		}
		} catch (Exception e) {
		}
	}


	@Override
	public void onMdeleteClick(int itemPosition) {
		try {
		// itemPosition indexes getmAdapterModels, the rebuilt row list, not either raw list; a bad
		// index is swallowed and no dialog appears.
		showTipDeleteDialog(mXuanxiu3model.getmAdapterModels().get(itemPosition).getmXuanxiuModel());
		}catch (Exception e) {
		}
	}
	
	/**
	 * 删除对话框
	 */
	private void showTipDeleteDialog(final XuanxiuModel model){
		// The dialog is kept in the dlg field so the button listeners can dismiss it; the content
		// view is set after show so it is set on the window once the dialog is created.
		dlg = new Dialog(getActivity(),
				R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		
		// A ColorDrawable of 0 is fully transparent, so only the custom layout's own background is
		// drawn.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		Button ok=(Button) window.findViewById(R.id.btn_ok);
		TextView tv=(TextView) window.findViewById(R.id.tv_tips);
		tv.setText("确认要删除选中的照片吗？");
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes before the request is posted, and errors while building the
				// request are swallowed.
				dlg.dismiss();
				try {
				deletexuanxiu(model);
				}catch (Exception e) {
				}
			}
		});
		Button cancel=(Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	private void deletexuanxiu(final XuanxiuModel model){
		XLUser user=UserHelper.readUserInfo(getActivity());
		 String talent_id=model.getID();
		 String guid=user.getGuID();
		 String serial_number=FileUtils.getDeviceID(getActivity());
		 String security=user.getSecurity();
		 String datetime=FileUtils.getCurrentUnixtimestamp()+"";
		 String ver=FileUtils.getCurrentVersionCode(getActivity())+"";
		 // Unlike the list request, the token hash also covers talent_id, so it is bound to the
		 // entry being deleted.
		 String token=FileUtils.getMD5Str(new StringBuilder(String.valueOf(FileUtils.getMD5Str(new StringBuilder(String.valueOf(guid)).append("&").append(serial_number)
				 .append("&").append(security).append("&").append(datetime).append("&").append(talent_id).toString())))
				 .append("&").append("TOKEN_SALT_PLACEHOLDER").toString());
		 
		 AsyncHttp http=new AsyncHttp();
		    http.setTimeout(10000);
			RequestParams requestParams=new RequestParams();
			requestParams.put("talent_id", talent_id);
			requestParams.put("ver", ver);
			requestParams.put("datetime", datetime);
			requestParams.put("guid", guid);
			requestParams.put("order", "datetime");
			requestParams.put("serial_number", serial_number);
			requestParams.put("security", security);
			requestParams.put("token", token);
			String posturl="https://api.mobile.example/talent/del";
			// Activity entries are deleted through a different endpoint from talent entries; the
			// other parameters are the same.
			if (model.ishuodong()) {
				posturl="https://api.mobile.example/activity/del";
			}
			http.post(posturl, requestParams, new AsyncHttpResponseHandler(){

				@Override
				public void onFailure(Throwable t,
						String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					try {
						// Only ever shows the empty-state layout; it does not hide it when entries
						// remain.
						if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
							noUploadImage=true;
						}else {
							noUploadImage=false;
						}
					if (noUploadImage) {
						nouploadlayout.setVisibility(View.VISIBLE);
					}
					}catch (Exception e) {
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
							JSONObject jsonObject=new JSONObject(content);
						if (jsonObject.has("status")) {
							String status=jsonObject.getString("status");
							String message=jsonObject.optString("message");
							if (status.equals("1")) {
								// When the reply carries a non-empty list.list, the affected
								// section is replaced wholesale from it; otherwise the deleted
								// model is removed locally by equality and the rows are rebuilt.
								if (jsonObject.has("list")) {
									JSONObject jsonObject2=jsonObject.getJSONObject("list");
									if (jsonObject2.has("list")) {
										JSONArray listarray=jsonObject2.getJSONArray("list");
										if (listarray.length()!=0) {
											// The model's own type decides which section is
											// replaced and which decoder reads the returned
											// entries.
											boolean ishuodong=model.ishuodong();
											if (ishuodong) {
												mXuanxiu3model.getmHuodongs().clear();
											}else {
												mXuanxiu3model.getmXuanxius().clear();
											}
											for (int i = 0; i < listarray.length(); i++) {
												if (ishuodong) {
													XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
													if (xuanxiucontent!=null) {
														mXuanxiu3model.getmHuodongs().add(xuanxiucontent);
													}
												}else {
													XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
													if (xuanxiucontent!=null) {
														mXuanxiu3model.getmXuanxius().add(xuanxiucontent);
													}
												}
											}
											mXuanxiu3model.refreshAdapterModels(false);
											noUploadImage=false;
										}else {
											if (model.ishuodong()) {
												mXuanxiu3model.getmHuodongs().remove(model);
											}else {
												mXuanxiu3model.getmXuanxius().remove(model);
											}
											mXuanxiu3model.refreshAdapterModels(false);
										}
									}else {
										if (model.ishuodong()) {
											mXuanxiu3model.getmHuodongs().remove(model);
										}else {
											mXuanxiu3model.getmXuanxius().remove(model);
										}
										mXuanxiu3model.refreshAdapterModels(false);
									}
								}
								// Also removed from XuanxiuHelper's stored collection, on every
								// status "1" reply, even when the reply has no "list" key.
								XuanxiuHelper.removeMy3Xuanxiu(1, model);
							}else {
								// On a non-success status the server's message is shown, or a
								// generic failure toast when it is empty.
								if (TextUtils.isEmpty(message)) {
									Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
								}
							}
							mXuanxiuAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					}
				}
				
			});
	}


	@Override
	public void onMoreClick(int moretype) {
		// The more click is passed on only when the host activity implements the listener;
		// otherwise it is ignored.
		if (getActivity() instanceof MyXuanxiuByTimeorZan3MoreClickListener) {
			((MyXuanxiuByTimeorZan3MoreClickListener)getActivity()).onMyXuanxiuByTimeorZan3MoreOnclick(moretype);
		}
	}


	@Override
	public void onXuanxiuClick(int position) {
		Intent intent=new Intent(getActivity(), XuanxiuDetailActivity.class);
		// The same adapter-row model is both sent to the detail screen and remembered, so
		// onActivityResult can match it by id.
		intent.putExtra("xuanxiumodel", mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel());
		mCurdetailxuanxiu=mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel();
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}


	@Override
	public void onXuanxiuShareClick(int position) {
		ShareEntity shareEntity=new ShareEntity();
		shareEntity.setTitle("江湖选秀");
		shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呗！");
		// The image URL is the entry's thumbnail path joined to Const.IMAGE_BASIC_HOST; the
		// redirect URL is taken from the entry as it is.
		shareEntity.setImg_url(Const.IMAGE_BASIC_HOST+mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel().getThumUrl());
		shareEntity.setRedirect_url(mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel().getShareurl());
		shareGroupView=new ShareGroupView(getActivity(), shareEntity, null);
		shareGroupView.show(getView());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the error overlay retries a full-screen load, which first hides the overlay.
		case R.id.loadnotsuccess:getAndSetxuanxiu(null);
			break;
		}
	}

}
