/*
 * Shows the signed-in user's own talent-show activity entries in a pull-to-refresh list and lets
 * the user page through them, open, share and delete them. onActivityCreated binds an adapter to a
 * list taken from XuanxiuHelper and starts a full load only when that list is empty.
 * getAndSetxuanxiuhuodong posts a signed request with order "top" and fills the list in place, and
 * pulls on the header or footer reuse it to reload or page. Item clicks open XuanxiuDetailActivity
 * for a result, and onActivityResult patches the remembered item. The flag isStartGetData stops a
 * second load while one is running. All views come from onCreateView, so it must run before any
 * load.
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
import com.privebex.huajianghu.activity.XuanxiuActionMoreActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.CustomXuanxiuMoreAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.XuanxiuMoreItemClicklistener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXuanxiuHuodongByzanMoreFragment extends Fragment implements MListviewOnItemClickListener,PullToRefreshBase.OnRefreshListener,MOndeleteClickListener,XuanxiuMoreItemClicklistener ,View.OnClickListener{
	/**
	 * Request code used both to start the detail screen and to match its result in
	 * onActivityResult.
	 */
	private int REQUESTCODE=13656;
	private CustomXuanxiuMoreAdapter mXuanxiuAdapter;//江湖选秀列表
	private PullToRefreshListView list4xuanxiubyzan;
	private ListView listview;
	private View  loadnotsuccess;
	private TextView tip1,tip2;
	private CustomLoadingView mLoadingView;//自定义加载view
	/**
	 * Taken from XuanxiuHelper in onActivityCreated and never reassigned after that; loads and
	 * deletes change it in place and then call notifyDataSetChanged on the adapter built over it.
	 */
	private ArrayList<XuanxiuModel> xuanxius;
	private Dialog  dlg;//自定义的一个dialog，用于展示提示对话框
	/**
	 * Entry last opened in the detail screen; onActivityResult writes returned values into it only
	 * when the returned id equals its id.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	
	private ShareGroupView shareGroupView;
	/**
	 * Set in the request's onStart and cleared in onFinish; while it is true,
	 * getAndSetxuanxiuhuodong returns at once and only ends the pull indicator.
	 */
	private boolean isStartGetData;//是否开始获取数据
	private View nouploadlayout;//没有发布过选秀照片时候显示的alphalayout
	/**
	 * Set to true when a load returns an empty page and the local list is also empty; set back to
	 * false when items arrive or when onResume finds items.
	 */
	private boolean noUploadImage=false;
	 private  ImageView static_loading;
		public static Fragment newInstance() {
			return new MyXuanxiuHuodongByzanMoreFragment();
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.activity_myxuanxiubyzan_more, container, false);
			 mLoadingView=(CustomLoadingView) view.findViewById(R.id.loadingview);
			 loadnotsuccess=view.findViewById(R.id.loadnotsuccess);
				 tip1=(TextView) view.findViewById(R.id.tips_1);
				 tip2=(TextView) view.findViewById(R.id.tips_2);
				 static_loading=(ImageView) view.findViewById(R.id.static_loading);
			loadnotsuccess.setOnClickListener(this);
			list4xuanxiubyzan=(PullToRefreshListView) view.findViewById(R.id.list_xuanxiu);
			listview=list4xuanxiubyzan.getRefreshableView();
			 nouploadlayout=view.findViewById(R.id.nopiclayout);//没有发布过照片时候显示
			View  v=LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
			// The header is added here, before onActivityCreated sets the adapter on the same
			// ListView.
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
			 xuanxius=XuanxiuHelper.getMyXuanXiuHuodongmodelsByZan();
			 mXuanxiuAdapter=new CustomXuanxiuMoreAdapter(getActivity(), xuanxius,this,this);
		     listview.setAdapter(mXuanxiuAdapter);
			 list4xuanxiubyzan.setOnRefreshListener(this);
			 // With cached entries the list is shown without any request; only an empty list
			 // starts a full load with the cover shown.
			 if(xuanxius.size()==0){
				 getAndSetxuanxiuhuodong(null, null, null);//如果list为0，启动刷新
			 }
		}
		
		    
			/**
			 * Called only for a full reload; a pull with no network just ends its indicator and
			 * shows no panel.
			 */
			private void doNoNetwork(){
				if(mLoadingView!=null&&mLoadingView.isShowing()){
					mLoadingView.hide();
				}
				 // Both failure helpers reuse one panel; tapping it goes through onClick into a
				 // new full reload.
				 static_loading.setBackgroundResource(R.drawable.selector_no_net);//设置动画图片
				 tip1.setText("网络未连接，请检查网络");
				 tip2.setText("点击页面刷新");
				loadnotsuccess.setVisibility(View.VISIBLE);
			}
		    private void doLoadfailed(){
		    	if(mLoadingView!=null&&mLoadingView.isShowing()){
					mLoadingView.hide();
				}
		    	 static_loading.setBackgroundResource(R.drawable.selector_no_content);//设置动画图片
				 tip1.setText("未获取到内容");
				 tip2.setText("点击页面刷新");
				loadnotsuccess.setVisibility(View.VISIBLE);
		    }
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// On a cancelled result the method returns at once and does not reach
			// the super call.
			if(resultCode==Activity.RESULT_CANCELED){
				return;
			}
			// Only a result from the detail screen with its own result code and a non-null Intent
			// is read; any exception while applying it is dropped.
			if(requestCode==REQUESTCODE&&resultCode==XuanxiuDetailActivity.RESULTCODE&&data!=null){
				try {
					String xuanxiuid=data.getStringExtra("xuanxiuid");
					String top=data.getStringExtra("top");
					String commentcount=data.getStringExtra("commentcount");
					if(xuanxiuid==null){
						return;
					}
					if(mCurdetailxuanxiu!=null&&mCurdetailxuanxiu.getID().equals(xuanxiuid)){
						if(top!=null)
							mCurdetailxuanxiu.setTop(top);
						if(commentcount!=null)
							mCurdetailxuanxiu.setCommentCount(commentcount);
						mXuanxiuAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * @param view  PullToRefreshListView  如果为空 则是重新加载
		 * @param touchPosition  如果是第一次加载界面，是null
		 * @param talent_id      如果是第一次加载界面，是null
		 */
		private void getAndSetxuanxiuhuodong(final PullToRefreshListView  view,final String touchPosition,final String talent_id){
			// The failure panel is hidden on every call, even when the call then returns early.
			loadnotsuccess.setVisibility(View.GONE);
			if (isStartGetData) {
				if(view!=null){
					view.onRefreshComplete();
				}
				return;
			}
			if (!NetworkUtils.dataConnected(getActivity())) {
				if(view==null){
				doNoNetwork();
				}else{
					view.onRefreshComplete();
				}
				return;
			}else{
				// The loading cover is only for a full reload; pulls rely on the list's own
				// indicator, which onFinish ends.
				if(view==null)
				  mLoadingView.show();//网络没问题，显示加载conver
			}
			 long	yzaRequestTime=System.currentTimeMillis();
			  // The user record supplies guid and security; the same fields and signing scheme are
			  // used again in deletexuanxiu.
			  XLUser ruosenuserinfo=UserHelper.readUserInfo(getActivity());
			  String guid=ruosenuserinfo.getGuID();
			  String security=ruosenuserinfo.getSecurity();
			  String serial_number=FileUtils.getDeviceID(getActivity());
			  String order="top";//top    datetime
			  String ver=new StringBuilder(String.valueOf(FileUtils.getCurrentVersionCode(getActivity()))).toString();
			  String datetime=new StringBuilder(String.valueOf(FileUtils.getCurrentUnixtimestamp())).toString();
			  // Token is MD5 of "guid&serial&security&datetime", then MD5 again of that digest
			  // followed by "&" and a fixed string; for guid "g", serial "s", security "k" and
			  // datetime "100" the inner text is "g&s&k&100".
			  String token=FileUtils.getMD5Str(FileUtils.getMD5Str(new StringBuilder(String.valueOf(guid)).append("&").append(serial_number).append("&")
					  .append(security).append("&").append(datetime).toString())+"&"+"TOKEN_SALT_PLACEHOLDER");
			  
			  
			  AsyncHttp http = new AsyncHttp();
			   http.setTimeout(10000); 
			   RequestParams requestParams = new RequestParams();
			   requestParams.put("order", order);
			   // Page size is fixed at 20 entries.
			   requestParams.put("perpage", "20");//每页请求的数量
			   requestParams.put("ver", ver);
			   requestParams.put("datetime", datetime);
			   requestParams.put("guid", guid);
			   requestParams.put("serial_number", serial_number);
			   requestParams.put("security", security);
			   requestParams.put("token", token);
			   // Paging parameters are sent only when all three arguments are non-null. A footer
			   // pull on an empty list, or any header pull, passes a null talent_id and so asks
			   // for the first page again.
			   if(view!=null&&touchPosition!=null&&talent_id!=null){
			   requestParams.put("touch", touchPosition);//touch是方向
			   requestParams.put("talent_id", talent_id);
			   }
			   String url ="https://api.appserver.example/activity/my"; //我发起的选秀
			   http.post(url, requestParams, new AsyncHttpResponseHandler(){
				 
				
				 @Override
				public void onFailure(Throwable throwable, String errorString) {
				 super.onFailure(throwable, errorString);
				 throwable.printStackTrace();
				 LogHelper.trace(errorString);
			      if(view==null)
					doLoadfailed();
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
				  if(mLoadingView!=null&&mLoadingView.isShowing()){
						mLoadingView.hide();
					}
				  try {
					  if(view!=null){
						  view.onRefreshComplete();
					  }
				} catch (Exception e) {
				}
				  
				 }

				 

				@Override
				 public void onFailure(Throwable e) {
				  super.onFailure(e);
				 
				 }

				 @Override
					public void onSuccess(String content) {
					super.onSuccess(content);
					if(!TextUtils.isEmpty(content)){
						try {
							 JSONObject jsonObject=new JSONObject(content);
							 if(jsonObject.has("status")){
								 String status=jsonObject.getString("status");
								 if(status.equals("1")){
									 JSONObject jsonObject2=jsonObject.getJSONObject("talent");
									 if(jsonObject2.has("list")){
										JSONArray listarray=jsonObject2.getJSONArray("list");
										if(listarray.length()!=0){
											// A full reload or a header pull (talent_id null)
											// replaces the list with the new page; a footer pull
											// with a cursor appends. For example, a footer pull
											// after the item with id "57" keeps the current items
											// and adds the next page after them.
											if(talent_id==null||touchPosition==null){
											try {
												xuanxius.clear();
												mXuanxiuAdapter.notifyDataSetChanged();
											} catch (Exception e) {
											}
											}
										 // Entries that decodeHuodongXuanxiuModel returns as null
										 // are skipped, so a page can add fewer items than the
										 // array holds.
										 for(int i=0;i<listarray.length();i++){
											 XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
										  if(xuanxiucontent!=null)
											 xuanxius.add(xuanxiucontent);
										 }
									
										 mXuanxiuAdapter.notifyDataSetChanged();
										 noUploadImage=false;
										}else{
											if(xuanxius==null||xuanxius.size()==0){
												if(xuanxius!=null){
													noUploadImage=true;
												}
											}else if(getActivity()!=null){
											 Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
											}
										}
									 }
									
								 }else if("-8".equals(status)&&getActivity()!=null){
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivity(intent);
										FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
										UserHelper.clear(getActivity());
										getActivity().finish();
									}
							 }
							}catch (JSONException e) {
							e.printStackTrace();
							LogHelper.trace(content+"内容错误!!!!!!!");
						}
					}else{
						LogHelper.trace("内容为空！！！");
					}
					
				}});
			
		}
		/**
		 * listView点击监听
		 */
		@Override
		public void onMListviewItemClick(int itemPosition){
			// itemPosition indexes xuanxius directly, and the item is saved in mCurdetailxuanxiu
			// before the launch so onActivityResult can find it.
			LogHelper.trace(itemPosition+"beidianji");
			Intent intent=new Intent(getActivity(),XuanxiuDetailActivity.class);
			intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
			mCurdetailxuanxiu=xuanxius.get(itemPosition);
			startActivityForResult(intent, REQUESTCODE);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		}

		/**
		 * 上拉刷新，下拉刷新监听
		 */
		@Override
		public void onRefresh() {
			// A footer pull passes the id of the last item with "down" to ask for the next page.
			// An empty list falls back to a full reload.
			if(list4xuanxiubyzan.isFooterShown()){
				try {
					if(xuanxius==null||xuanxius.size()==0){
						 getAndSetxuanxiuhuodong(list4xuanxiubyzan, "down", null);
						
					}else{
						// The last item's id is the paging cursor sent with "down".
						String talent_id=xuanxius.get(xuanxius.size()-1).getID();
						getAndSetxuanxiuhuodong(list4xuanxiubyzan, "down", talent_id);
					}
				} catch (Exception e) {//为空或者索引出错
					if(list4xuanxiubyzan!=null){
					list4xuanxiubyzan.onRefreshComplete();
					}
				}
			}else if(list4xuanxiubyzan.isHeaderShown()){
				// A header pull sends "down" with a null id, so no paging parameters go out and
				// onSuccess treats the reply as a full reload; the old items are cleared only if
				// the reply has entries.
				getAndSetxuanxiuhuodong(list4xuanxiubyzan, "down", null);
			}
		}
			
		/**
		 * Called from outside the fragment; before onActivityCreated the adapter is null, and the
		 * resulting NullPointerException is caught, so an early call does nothing.
		 */
		public void doonshow(){
			try {
				//从其他activity切换到本fragment的时候，本refresh
				mXuanxiuAdapter.notifyDataSetChanged();
				if(xuanxius.size()==0){
					 getAndSetxuanxiuhuodong(null, null, null);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * 删除操作的监听
		 */
		@Override
		public void onMdeleteClick(int itemPosition) {
			try {
				// An out-of-range position throws here and is dropped, so no dialog appears.
				showTipDeleteDialog(xuanxius.get(itemPosition));
			} catch (Exception e) {
			}
		}
		
		/**
		 * 
		 * @Description:(显示确认删除的对话框)
		 * @field:void
		 */
		private void showTipDeleteDialog(final XuanxiuModel model) {
			// dlg holds only the latest dialog; the button listeners refer to it, not to the
			// dialog they were built for.
			dlg = new Dialog(getActivity(), R.style.dialog_no_title);
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);// true表示点击自动消失
			dlg.show();
			Window window = dlg.getWindow();
			// A transparent background lets the dialog layout draw its own shape.
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.show_tip_delete_dialog_cache);
			Button ok = (Button) window.findViewById(R.id.btn_ok);
			TextView tips = (TextView) window.findViewById(R.id.tv_tips);
			tips.setText("确认要删除选中的照片吗？");
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog closes before the request is sent, and any exception from
					// deletexuanxiu, such as a failed cast of the host activity, is dropped.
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
		 * Needs the host to be XuanxiuActionMoreActivity, whose comorder field decides which
		 * cached list the reply refreshes.
		 */
		private void deletexuanxiu(final XuanxiuModel model){
			XLUser ruosenuserinfo=UserHelper.readUserInfo(getActivity());
			final String order=((XuanxiuActionMoreActivity)getActivity()).comorder;
			final String talent_id=model.getID();
			 String guid=ruosenuserinfo.getGuID();
			 String serial_number=FileUtils.getDeviceID(getActivity());//序列号
			 String security=ruosenuserinfo.getSecurity();
			 String datetime=new StringBuilder(String.valueOf(FileUtils.getCurrentUnixtimestamp())).toString();
			 String ver=new StringBuilder(String.valueOf(FileUtils.getCurrentVersionCode(getActivity()))).toString();
			 // Same signing as the load request, with "&" and the entry id added to the inner
			 // text, e.g. "g&s&k&100&57".
			 String token=FileUtils.getMD5Str(FileUtils.getMD5Str(new StringBuilder(String.valueOf(guid)).append("&").append(serial_number).append("&")
					 .append(security).append("&").append(datetime).append("&").append(talent_id).toString())+"&"+"TOKEN_SALT_PLACEHOLDER");
			 AsyncHttp http = new AsyncHttp();
			  http.setTimeout(10000); 
			  RequestParams requestParams = new RequestParams();
			  requestParams.put("talent_id", talent_id);
			  requestParams.put("ver", ver);
			  requestParams.put("datetime", datetime);
			  requestParams.put("guid", guid);
			  requestParams.put("serial_number", serial_number);
			  requestParams.put("security", security);
			  requestParams.put("token", token);
			  requestParams.put("order", order);
			  String posturl="https://api.appserver.example/talent/del"; 
			  // Activity entries and plain entries are deleted through different endpoints, chosen
			  // by ishuodong().
			  if(model.ishuodong()){
				posturl="https://api.appserver.example/activity/del"; 
			  }
			 
			   http.post(posturl, requestParams, new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable throwable, String errorString) {
					 super.onFailure(throwable, errorString);
					 throwable.printStackTrace();
					 LogHelper.trace(errorString);
					}
					@Override
					 public void onStart() {
					  super.onStart();
					 }

					 @Override
					 public void onFinish() {
					  super.onFinish();
					 }
					 @Override
					 public void onFailure(Throwable e) {
					  super.onFailure(e);	 
					 }
					 @Override
					 public void onSuccess(String content) {
							super.onSuccess(content);
							if(!TextUtils.isEmpty(content)){
								try {
									 JSONObject jsonObject=new JSONObject(content);
									 if(jsonObject.has("status")){
										 String status=jsonObject.getString("status");
                                         String message=jsonObject.optString("message");										 
										 // On success the entry is removed from this list, the
										 // cached list for the host's order is rebuilt from the
										 // reply or emptied, the cache for the other order is
										 // cleared, and XuanxiuHelper.removeXuanxiu is told about
										 // the removal.
										 if(status.equals("1")){
											 xuanxius.remove(model);//先删除本地的model
											 if(jsonObject.has("list")){
												 JSONObject jsonObject2=jsonObject.getJSONObject("list");
												if(jsonObject2.has("list")){
													JSONArray listarray=jsonObject2.getJSONArray("list");
													if(listarray.length()!=0){
														//具体的list还要看date还是top
														if("top".equals(order)){
															XuanxiuHelper.getmMyXuanxiu3modelByZan().getmHuodongs().clear();
														 for(int i=0;i<listarray.length();i++){
															 XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
															 if(xuanxiucontent!=null)
															 XuanxiuHelper.getmMyXuanxiu3modelByZan().getmHuodongs().add(xuanxiucontent);
														}
														XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
														}else if("datetime".equals(order)){
															XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().clear();
															for(int i=0;i<listarray.length();i++){
																 XuanxiuModel xuanxiucontent=XuanxiuHelper.decodeHuodongXuanxiuModel(listarray.getJSONObject(i));
																 if(xuanxiucontent!=null)
																 XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().add(xuanxiucontent);
															}
															XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
														}
														
													}else{
														if("top".equals(order)){
															XuanxiuHelper.getmMyXuanxiu3modelByZan().getmHuodongs().clear();
															XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
														}else if("datetime".equals(order)){
															XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().clear();
															XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
														}
										              }
												}else{
													if("top".equals(order)){
														XuanxiuHelper.getmMyXuanxiu3modelByZan().getmHuodongs().clear();
														XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
													}else if("datetime".equals(order)){
														XuanxiuHelper.getmMyXuanxiu3modelByTime().getmHuodongs().clear();
														XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
													}
												}
											 }
											 //清空另一种排序的数据
											if("top".equals(order)){
												XuanxiuHelper.getmMyXuanxiu3modelByTime().clear();
											}else if("datetime".equals(order)){
												XuanxiuHelper.getmMyXuanxiu3modelByZan().clear();
											}
										 //前台数据更新
										 XuanxiuHelper.removeXuanxiu(0, model);
										}else{
										 // On a failure status, the server's message is shown when
										 // present and a generic text otherwise.
										 if(TextUtils.isEmpty(message))
										 Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
										 else
											 Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
										 }
										 // The adapter is notified after both success and failure,
										 // so a local removal shows at once.
										 mXuanxiuAdapter.notifyDataSetChanged();
									 }
									}catch (Exception e) {
							}
								}
							}
					 });
			
		}

		@Override
		public void onXuanxiuClick(int position) {
			Intent intent=new Intent(getActivity(),XuanxiuDetailActivity.class);
			intent.putExtra("xuanxiumodel", xuanxius.get(position));
			mCurdetailxuanxiu=xuanxius.get(position);
			startActivityForResult(intent, REQUESTCODE);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		}
		@Override
		public void onResume() {
			super.onResume();
	try{
		// Once the list has items, the no-upload layout is hidden and noUploadImage is cleared.
		if(xuanxius.size()!=0){
		if(nouploadlayout.getVisibility()!=View.GONE){
			noUploadImage=false;
			nouploadlayout.setVisibility(View.GONE);
		}
		}}catch(Exception e){}
	}

		@Override
		public void onXuanxiuShareClick(int position) {
			ShareEntity shareEntity = new ShareEntity();
			shareEntity.setTitle("江湖选秀");
			shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呀！");
			// The image URL is IMAGE_BASIC_HOST with the entry's thumbnail path appended; a new
			// ShareGroupView is built on each click and shown over the fragment's root view.
			shareEntity.setImg_url(new StringBuilder(String.valueOf(Const.IMAGE_BASIC_HOST)).append(xuanxius.get(position).getThumUrl()).toString());
			shareEntity.setRedirect_url(xuanxius.get(position).getShareurl());
			shareGroupView = new ShareGroupView(getActivity(), shareEntity, null);
			shareGroupView.show(getView());	
			
		}

		@Override
		public void onClick(View v) {
		// Only the failure panel is handled; tapping it starts a full reload with the loading
		// cover.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetxuanxiuhuodong(null, null, null);
			break;

		}
		}
	}
