/*
 * Shows the signed-in user's own entries in a pull-to-refresh list ordered by likes, with talent
 * entries and activity entries kept in a Xuanxiu3Model shared through XuanxiuHelper.
 * onActivityCreated binds the adapter and calls getAndSetxuanxiu when the cached model is empty or
 * holds only local entries. That method posts a signed request, replaces both lists from the
 * reply, and rebuilds the adapter rows with refreshAdapterModels before notifying the adapter. A
 * delete tap opens a confirm dialog, and deletexuanxiu posts to one of two endpoints and then
 * patches the matching list. A row tap opens the detail screen, and onActivityResult copies the
 * returned like and comment counts into the entry that was opened.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

/**
 * @description 我的选秀列表（按赞数排序）
 * 
 */
public class MyXuanxiuByzanFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, MOndeleteClickListener, Xuanxiu3ItemClicklistener,
		View.OnClickListener {


	/**
	 * Pull-to-refresh wrapper around listview; onRefresh reads which edge was pulled from it.
	 */
	private PullToRefreshListView list4xuanxiubyzan;
	private CustomXuanxiu3Adapter mXuanxiuAdapter;
	private ListView listview;
	/**
	 * Shared model taken from XuanxiuHelper, so it outlives this fragment; both lists and the
	 * adapter rows derived from them live here.
	 */
	private Xuanxiu3Model mXuanxiu3model;
	private Dialog dlg;
	private CustomLoadingView mLoadingView;
	/**
	 * Set by the list request's onStart and cleared in its onFinish; getAndSetxuanxiu returns
	 * early while it is true, so only one list load runs at a time.
	 */
	private boolean isStartGetData;
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	/**
	 * Request code for the detail screen; onActivityResult handles only results carrying this
	 * code.
	 */
	private int REQUESTCODE=21848;
	private ShareGroupView shareGroupView;
	/**
	 * Entry last opened in the detail screen; onActivityResult edits it in place, so its row
	 * updates without a reload.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	private View nouploadlayout;
	/**
	 * Tracks whether the empty-state layout is meant to be shown, meaning both lists were empty
	 * when last checked.
	 */
	private boolean noUploadImage=false;


	/**
	 * Takes no arguments; all list state comes from XuanxiuHelper.
	 */
	public static Fragment newInstance() {
		MyXuanxiuByzanFragment fragment =new MyXuanxiuByzanFragment();
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The header view is added here, before onActivityCreated sets the adapter; older ListView
		// versions reject addHeaderView once an adapter is set.
		View view =inflater.inflate(R.layout.activity_myxuanxiubyzan, container, false);
		mLoadingView=(CustomLoadingView)view.findViewById(R.id.loadingview);
		loadnotsuccess=view.findViewById(R.id.loadnotsuccess);
		tip1=(TextView) view.findViewById(R.id.tips_1);
		tip2=(TextView) view.findViewById(R.id.tips_2);
		static_loading=(ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xuanxiubyzan=(PullToRefreshListView)view.findViewById(R.id.list_xuanxiu);
		listview=list4xuanxiubyzan.getRefreshableView();
		nouploadlayout=view.findViewById(R.id.nopiclayout);
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		listview.addHeaderView(v);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The model is fetched here rather than in onCreateView; the adapter gets this fragment
		// twice as its listeners, once for each listener parameter.
		mXuanxiu3model = XuanxiuHelper.getmMyXuanxiu3modelByZan();
		mXuanxiuAdapter = new CustomXuanxiu3Adapter(
				getActivity(),mXuanxiu3model, this,this);
		listview.setAdapter(mXuanxiuAdapter);
		list4xuanxiubyzan.setOnRefreshListener(this);

		
		// Loads when both lists are empty. If every cached entry is local, the cache is cleared
		// and reloaded from the server. Otherwise the cached entries are shown with no request.
		if(mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0){
			getAndSetxuanxiu(null);

		}else if(isAlllocal()){
			mXuanxiu3model.clear();
			getAndSetxuanxiu(null);
		}
	
		
	}
	/**
	 * Hides the spinner and shows the tappable error panel with the no-network icon and text; a
	 * tap goes through onClick to a fresh full load.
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
	 * Same panel as doNoNetwork, with the empty-content icon and text; used when the list request
	 * fails on a non-pull load.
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
	 * Returns false at the first entry in either list that is not local. Two empty lists give
	 * true, for example. One local talent plus one remote activity gives false.
	 */
	private boolean isAlllocal() {
		for (int i = 0; i < mXuanxiu3model.getmXuanxius().size(); i++) {
			if(!mXuanxiu3model.getmXuanxius().get(i).isLocal()){
				return false;
			}
		}
		
		for (int i = 0; i < mXuanxiu3model.getmHuodongs().size(); i++) {
			if(!mXuanxiu3model.getmHuodongs().get(i).isLocal()){
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips everything, including the super call.
		if (resultCode!=Activity.RESULT_CANCELED) {
			if (requestCode==REQUESTCODE&&resultCode==XuanxiuDetailActivity.RESULTCODE) {
				if (data!=null) {
					try {
						String xuanxiuid = data.getStringExtra("xuanxiuid");
						String top=data.getStringExtra("top");
						String commentcount=data.getStringExtra("commentcount");
						
						// Nothing is changed unless an id came back and it matches the tracked
						// entry; top and commentcount are each applied only when present.
						if (xuanxiuid==null) {
							return;
						}

						if (mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getID().equals(xuanxiuid)) {
							if (top!=null) {
								mCurdetailxuanxiu.setTop(top);
							}
							
							if (commentcount!=null) {
								mCurdetailxuanxiu.setCommentCount(commentcount);
							}
							
							mXuanxiuAdapter.notifyDataSetChanged();
						}
						
						
					} catch (Exception e) {
					}
				}
			
			}		
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * A null view means a full load with a spinner and error panels. A non-null view means a pull
	 * refresh, where problems only end the refresh animation.
	 */
	private  void getAndSetxuanxiu(final PullToRefreshListView view) {
		// The error panel is hidden before the busy check, so a retry tap clears it even while a
		// request is still running.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			if (view!=null) {
				view.onRefreshComplete();
			}
			return;
		}
		
		boolean isNetWorkReady = NetworkUtils.dataConnected(getActivity());
		if (!isNetWorkReady) {
			if (view==null) {
				
				doNoNetwork();
			}else{
				view.onRefreshComplete();
			}	
			
			return;
		}

		
		if (view==null) {
			mLoadingView.show();
		}
		

		// Credentials from the stored user, plus device id, app version code and the current Unix
		// timestamp, make up every request field.
		XLUser user = UserHelper.readUserInfo(getActivity());
		
		String guid=user.getGuID();
		String security=user.getSecurity();
		String serial_number=FileUtils.getDeviceID(getActivity());
		String order="top";
		String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
		String datetime = FileUtils.getCurrentUnixtimestamp()+"";

		// The token is the MD5 of "guid&serial&security&datetime", joined by "&" to a fixed salt
		// and hashed again; the timestamp makes it differ on each call.
		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"&"+serial_number+"&"+security+"&"+datetime)+"&"+"TOKEN_SALT_PLACEHOLDER");
		
		AsyncHttp http = new AsyncHttp();
		// Ten-second request timeout.
		http.setTimeout(10*1000);
		RequestParams requestParams =new RequestParams();
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		requestParams.put("order", order);

		http.post("https://api.mobile.app.example/activity/myindex", requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable throwable, String responseString) {
				super.onFailure(throwable, responseString);
				throwable.printStackTrace();
				LogHelper.trace(responseString);
				// Only a full load shows the failure panel; for a pull refresh, onFinish ends the
				// animation.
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
				// Clears the busy flag and hides the spinner. It then shows or hides the empty
				// layout according to the model as it stands at this point, and ends any pull
				// refresh.
				isStartGetData=false;
				if (mLoadingView!=null&&mLoadingView.isShowing()) {
					mLoadingView.hide();
				}	
				try {
					if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
						noUploadImage=true;
						nouploadlayout.setVisibility(View.VISIBLE);
					}else{
						noUploadImage=false;
						nouploadlayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {

				}
				
				try {
					if (view!=null) {
						view.onRefreshComplete();
					}
				} catch (Exception e) {
				}
			
			}
			// Single-argument overload with no @Override; it only delegates to the base handler.
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}
			
			
			// Only status "1" changes data and "-8" ends the session; any other status, an empty
			// body, or JSON that fails to parse leaves the lists as they were.
			public void onSuccess(String content) {
				super.onSuccess(content);
		
				if(TextUtils.isEmpty(content)){
					LogHelper.trace("内容为空！！！");
				}else{				
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status=jsonObject.getString("status");
							if(status.equals("1")){
								
								if (jsonObject.has("talent")) {
									JSONObject jsonObject2=jsonObject.getJSONObject("talent");	
									if (jsonObject2.has("list")) {
										JSONArray listarray=jsonObject2.getJSONArray("list");
										
										try {
											// The talent list is cleared as soon as "talent.list"
											// exists. An empty array therefore empties the list,
											// while a missing "talent" key keeps the old talents.
											mXuanxiu3model.getmXuanxius().clear();
											mXuanxiu3model.refreshAdapterModels(false);
											mXuanxiuAdapter.notifyDataSetChanged();
										} catch (Exception e) {

										}
										
										if (listarray.length()!=0) {
											for (int i = 0; i < listarray.length(); i++) {
												// Entries that decode to null are skipped, so the
												// list can be shorter than the array.
												XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
												if(xuanxiucontent!=null){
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
											// Same clear-then-fill rule for activities; talents
											// were already handled above, so the early return
											// below cannot undo them.
											mXuanxiu3model.getmHuodongs().clear();
											mXuanxiu3model.refreshAdapterModels(false);
											mXuanxiuAdapter.notifyDataSetChanged();
										} catch (Exception e) {

										}
										// An empty array leaves the activity list cleared and
										// skips the second refresh.
										if (listarray.length()==0) {											
											return;
										}
										

										for (int i = 0; i < listarray.length(); i++) {
											XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
											if(xuanxiucontent!=null){
												mXuanxiu3model.getmHuodongs().add(xuanxiucontent);
									
											}
										
										}
										
										mXuanxiu3model.refreshAdapterModels(false);
										mXuanxiuAdapter.notifyDataSetChanged();
									
										
									}

								
								} 
							
							}else if("-8".equals(status)){
								// Session rejected. It opens login, sets the slide direction,
								// wipes the stored user, then finishes the host activity.
								Intent intent =new Intent(getActivity(),LoginActivity.class);
								startActivity(intent);
								FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,getActivity());
								UserHelper.clear(getActivity());
								getActivity().finish();
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						LogHelper.trace(content+"内容错误!!!!!!!");
					}
					
					
				}
				
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The shared model may have been filled elsewhere while this screen was away, so the empty
		// layout is hidden when either list has items. The adapter is notified on every resume.
		try {
			if (mXuanxiu3model.getmXuanxius().size()!=0||mXuanxiu3model.getmHuodongs().size()!=0) {
				if (nouploadlayout.getVisibility()!=View.GONE) {
					noUploadImage=false;
					nouploadlayout.setVisibility(View.GONE);
				}
			
			}
		} catch (Exception e) {

		}
		mXuanxiuAdapter.notifyDataSetChanged();
	}
	@Override
	public void onRefresh() {
		// A pull-down on the header only ends the animation. A pull-up on the footer reloads both
		// lists through getAndSetxuanxiu with the view.
		if (list4xuanxiubyzan.isHeaderShown()) {
			if (list4xuanxiubyzan!=null) {
				list4xuanxiubyzan.onRefreshComplete();
			}
			
		}else if(list4xuanxiubyzan.isFooterShown()){
			getAndSetxuanxiu(list4xuanxiubyzan);	
		}	
	}
	
	/**
	 * Compares this model with the by-time model from XuanxiuHelper. For example, if that one has
	 * 5 talents and this one has 4, this one is cleared, both lists are then empty, and a full
	 * load starts. The activity counts are compared only when the talent counts do not trigger a
	 * clear.
	 */
	public void doonshow() {
		try {
			if (mXuanxiu3model.getmXuanxius().size()<XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().size()) {
				mXuanxiu3model.clear();
			}else if(mXuanxiu3model.getmHuodongs().size()<XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().size()){
				mXuanxiu3model.clear();
			}
			mXuanxiuAdapter.notifyDataSetChanged();
			if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
				getAndSetxuanxiu(null);
			}else{
				noUploadImage=false;
				nouploadlayout.setVisibility(View.GONE);
			}
		
		} catch (Exception e) {

		}
	}

	@Override
	public void onMdeleteClick(int itemPosition) {
		try {
			showTipDeleteDialog(((Xuanxiu3AdapterModel)mXuanxiu3model.getmAdapterModels().get(itemPosition)).getmXuanxiuModel());
		} catch (Exception e) {
			
		}
	
	}
	/**
	 * Each call builds a new dialog and overwrites dlg. OK dismisses it and deletes the entry;
	 * Cancel, the back key or a touch outside cancels it.
	 */
	private void showTipDeleteDialog(final XuanxiuModel model) {
		dlg = new Dialog(getActivity(), R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		TextView textView=(TextView) window.findViewById(R.id.tv_tips);
		textView.setText("确认要删除选中的照片吗？");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				
				try {
					deletexuanxiu(model);
				} catch (Exception e) {

				}
				
				
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}
	
	/**
	 * The token also ends with talent_id inside the inner hash. Activity entries go to the
	 * activity delete endpoint and others to the talent endpoint.
	 */
	private void deletexuanxiu(final XuanxiuModel model) {
		XLUser user = UserHelper.readUserInfo(getActivity());
		
		String talent_id=model.getID();
		String guid=user.getGuID();
		String serial_number=FileUtils.getDeviceID(getActivity());
		String security=user.getSecurity();
		String datetime = FileUtils.getCurrentUnixtimestamp()+"";
		String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
		// Same two-step MD5 as the list request, with "&talent_id" appended to the inner string.
		String token=FileUtils.getMD5Str(FileUtils.getMD5Str(guid+"&"+serial_number+"&"+security+"&"+datetime+"&"+talent_id)+"&"+"TOKEN_SALT_PLACEHOLDER");
		
		
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10*1000);
		RequestParams requestParams =new  RequestParams();
		
		requestParams.put("talent_id", talent_id);
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("order", "top");
		requestParams.put("serial_number",serial_number);
		requestParams.put("security", security);
		requestParams.put("token", token);
		
		String posturl;
		if (model.ishuodong()) {
			 posturl="https://api.mobile.app.example/activity/del";
		}else{
			 posturl="https://api.mobile.app.example/talent/del";
		}
	
		http.post(posturl,requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable throwable, String responseString) {
				super.onFailure(throwable, responseString);
				throwable.printStackTrace();
				LogHelper.trace(responseString);
			}
			
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				
				try {
					// Only ever shows the empty layout when both lists are empty; it never hides
					// it.
					if (mXuanxiu3model.getmXuanxius().size()==0&&mXuanxiu3model.getmHuodongs().size()==0) {
						noUploadImage=true;
					}else{
						noUploadImage=false;
					}
					if (noUploadImage) {
						nouploadlayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {

				}
				
			}
			// Single-argument overload with no @Override; it only delegates.
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}
			
			public void onSuccess(String content) {
				super.onSuccess(content);
		
				if(!TextUtils.isEmpty(content)){
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status=jsonObject.getString("status");
							String message=jsonObject.optString("message");
							if(status.equals("1")){
								// On status "1", an empty "list.list" array or a "list" object
								// without an inner array removes just this entry. A non-empty
								// array replaces the whole list of the entry's kind. A reply with
								// no "list" key changes neither list locally.
								if (jsonObject.has("list")) {
									JSONObject jsonObject2=jsonObject.getJSONObject("list");	
									if (jsonObject2.has("list")) {
										JSONArray listarray=jsonObject2.getJSONArray("list");
										if (listarray.length()==0) {
											if (model.ishuodong()) {
												mXuanxiu3model.getmHuodongs().remove(model);
											}else{
												mXuanxiu3model.getmXuanxius().remove(model);
											}
											mXuanxiu3model.refreshAdapterModels(false);
											
											
										}else{
											// The kind is read once and decides which list is
											// replaced; the other kind's list is untouched.
											boolean ishuodong = model.ishuodong();
											
											if (ishuodong) {
												mXuanxiu3model.getmHuodongs().clear();
											}else{
												mXuanxiu3model.getmXuanxius().clear();
											}
										
											for (int i = 0; i < listarray.length(); i++) {
												if (ishuodong) {
													XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
													if(xuanxiucontent!=null){
														mXuanxiu3model.getmHuodongs().add(xuanxiucontent);
											
													}
												}else{
													XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
													if(xuanxiucontent!=null){
														mXuanxiu3model.getmXuanxius().add(xuanxiucontent);
											
													}
												}
											
											
											
											}
											mXuanxiu3model.refreshAdapterModels(false);
											noUploadImage=false;
										}
										
										
									}else{
										if (model.ishuodong()) {
											mXuanxiu3model.getmHuodongs().remove(model);
										}else{
											mXuanxiu3model.getmXuanxius().remove(model);
										}
										mXuanxiu3model.refreshAdapterModels(false);
										
										
									}
								
									
								}
								
								// Runs for every status "1" reply, whatever its list contents.
								XuanxiuHelper.removeMy3Xuanxiu(0,model);
							
							
							}else{
								// optString gives an empty string when "message" is missing, which
								// selects the default failure toast.
								if (TextUtils.isEmpty(message)) {
									Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
									
								}else{
									Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
								}
							}
							
							// Runs for any reply that has a status, success or not.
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
		// Forwarded only when the host activity implements the listener; otherwise the tap is
		// ignored.
		if (getActivity() instanceof MyXuanxiuByTimeorZan3MoreClickListener) {
			((MyXuanxiuByTimeorZan3MoreClickListener)getActivity()).onMyXuanxiuByTimeorZan3MoreOnclick(moretype);
		}
		
	}
	@Override
	public void onXuanxiuClick(int position) {
		// The same adapter row is read twice: once for the extra and once to remember it for
		// onActivityResult. The slide direction is set after the launch.
		Intent intent=new Intent(getActivity(),XuanxiuDetailActivity.class);
		intent.putExtra("xuanxiumodel", mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel());
		mCurdetailxuanxiu=mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel();
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,getActivity());
	}
	@Override
	public void onXuanxiuShareClick(int position) {
		// The image URL is Const.IMAGE_BASIC_HOST followed by the entry's thumbnail path. A new
		// ShareGroupView is built on each tap and shown over this fragment's root view.
		ShareEntity shareEntity=new ShareEntity();
		shareEntity.setTitle("江湖选秀");
		shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呦！");
		shareEntity.setImg_url(Const.IMAGE_BASIC_HOST+mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel().getThumUrl());
		shareEntity.setRedirect_url(mXuanxiu3model.getmAdapterModels().get(position).getmXuanxiuModel().getShareurl());
		
		shareGroupView=new ShareGroupView(getActivity(), shareEntity, null);
	
		
		shareGroupView.show(getView());
		
	}
		@Override
	public void onClick(View v) {
		// Only the error panel is registered with this listener, so a tap on it starts a full load
		// with the spinner.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetxuanxiu(null);
			break;

		default:
			break;
		}
	}
}
