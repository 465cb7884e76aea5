/*
 * Shows the user's own xuanxiu entries, ordered by time, in a pull-to-refresh list filled by POSTs
 * to the talent/my endpoint. onActivityCreated binds the list that XuanxiuHelper returns to the
 * adapter, and starts a full load when that list is empty or holds only local entries. Every load
 * goes through getAndSetxuanxiu: a full load (null view) shows the loading view or an error panel,
 * while a pull only ends the refresh. Item taps open the detail screen for a result, and deletes
 * go through a confirm dialog before calling talent/del, which also rebuilds XuanxiuHelper's
 * cached lists.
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

public class MyXuanxiuBytimeMoreFragment extends Fragment implements MListviewOnItemClickListener,PullToRefreshBase.OnRefreshListener,MOndeleteClickListener,XuanxiuMoreItemClicklistener,View.OnClickListener{
	private PullToRefreshListView list4xuanxiubytime;
	private ListView listview;
	private View nouploadlayout;
	private Dialog dlg;
	private CustomXuanxiuMoreAdapter mXuanxiuAdapter;
	/**
	 * The item last opened in the detail screen; onActivityResult updates it only when the
	 * returned ID matches its ID.
	 */
	private XuanxiuModel mCurdetailxuanxiu;
	/**
	 * The list comes from XuanxiuHelper and is also held by the adapter, so it is changed in place
	 * (clear/add/remove) and then notifyDataSetChanged is called, never reassigned.
	 */
	private ArrayList<XuanxiuModel>xuanxius;
	/**
	 * Set in the request's onStart and cleared in onFinish; while it is true, getAndSetxuanxiu
	 * drops new loads, so pulls and retries cannot overlap a running request.
	 */
	private boolean isStartGetData;
	private ShareGroupView shareGroupView;
	private int REQUESTCODE = 13655;
	private CustomLoadingView mLoadingView;
	/**
	 * Set true when the server returns an empty page and no items are held, and reset to false
	 * once items arrive or onResume hides the no-upload layout.
	 */
	private boolean noUploadImage = false;
	private ImageView static_loading;
	private View loadnotsuccess;
	private TextView tip1,tip2;

	
	public static Fragment newInstance() {
		return new MyXuanxiuBytimeMoreFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myxuanxiubytime_more, container, false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		list4xuanxiubytime = (PullToRefreshListView) view.findViewById(R.id.list_xuanxiu);
		listview = list4xuanxiubytime.getRefreshableView();
		nouploadlayout = view.findViewById(R.id.nopiclayout);
		
		//为listview添加顶部空白
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
		// The header is added here, before onActivityCreated calls setAdapter, because older
		// ListView versions reject addHeaderView after an adapter is set.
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
		xuanxius = XuanxiuHelper.getMyXuanXiumodelsByTime();
		mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(getActivity(), xuanxius,this,this);
		listview.setAdapter(mXuanxiuAdapter);
		list4xuanxiubytime.setOnRefreshListener(this);
		// An empty list means nothing is cached yet, so a full load runs with no paging cursor.
		if (xuanxius.size()==0) {
			getAndSetxuanxiu(null, null, null);
		}else {
			// A list made only of local entries is cleared and reloaded from the server.
			// isAlllocal would return true for an empty list, but that case never reaches this
			// branch.
			if (isAlllocal()==true) {
				xuanxius.clear();
				getAndSetxuanxiu(null, null, null);
			}
		}
	}
	/**
	 * Shows the error panel with the no-network image; the panel is clickable, and onClick retries
	 * a full load.
	 */
	private void doNoNetwork(){
		if (mLoadingView!=null&&mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Same panel as doNoNetwork but with the no-content image, used when a full load fails.
	 */
	private void doLoadfailed(){
		if (mLoadingView!=null&&mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 是否都是本地选秀
	 */
	private boolean isAlllocal() {
		// Starts at true and stops at the first entry that is not local, so an empty list counts
		// as all local.
		boolean result = true;
		for (int i = 0; i < xuanxius.size(); i++) {
			if (xuanxius.get(i).isLocal()!=true) {
				result = false;
				break;
			}
		}
		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Hides the no-upload layout once items exist. Any exception here is swallowed so
			// resuming cannot crash.
			if (xuanxius.size()!=0&&nouploadlayout.getVisibility()!=View.GONE) {
				noUploadImage = false;
				nouploadlayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
		// Redraws rows so changes made to the shared list while this fragment was hidden show up.
		mXuanxiuAdapter.notifyDataSetChanged();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns early, so super is not called for it.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		// Only a result from the detail screen carrying its RESULTCODE and an intent is handled;
		// top and commentcount arrive as strings.
		if (requestCode == REQUESTCODE&&resultCode == XuanxiuDetailActivity.RESULTCODE&&data!=null) {
			try {
				String xuanxiuid = data.getStringExtra("xuanxiuid");
				String top = data.getStringExtra("top");
				String commentcount = data.getStringExtra("commentcount");
				if (xuanxiuid == null) {
					return;
				}
				// A result whose ID differs from the remembered item is ignored, so a stale result
				// cannot overwrite another row's counts.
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads my xuanxiu list sorted by time; view is null for a full load,
	 * otherwise the pulled list whose refresh is completed afterwards.
	 */
	private void getAndSetxuanxiu(final PullToRefreshListView view,final String touchPosition,final String talent_id) {
		// The error panel is hidden first, so a retry from the panel removes it even when the
		// request is then skipped.
		loadnotsuccess.setVisibility(View.GONE);
		// A request is already running; a pull still has to be completed, or its spinner would
		// keep spinning.
		if (isStartGetData) {
			if(view!=null)view.onRefreshComplete();
			return;
		}
		// With no connection, a full load shows the no-network panel, while a pull just stops
		// refreshing.
		if (!NetworkUtils.dataConnected(getActivity())) {
			if(view==null){
				doNoNetwork();
			}else{
				view.onRefreshComplete();
			}
			return;
		}
		if(view==null)mLoadingView.show();
		XLUser user = UserHelper.readUserInfo(getActivity());
		String guID = user.getGuID();
		String security = user.getSecurity();
		String serial_number = FileUtils.getDeviceID(getActivity());
		String order = "datetime";
		String ver  = FileUtils.getCurrentVersionCode(getActivity())+"";
		String datetimestamp = FileUtils.getCurrentUnixtimestamp()+"";
		// The token is MD5 of "guid&serial&security&timestamp", then MD5 again of that hash joined
		// by "&" to the app key. Example: guid g1, serial s1, security k and timestamp 1700000000
		// hash "g1&s1&k&1700000000" first.
		String token = guID+"&"+ serial_number+"&"+security+"&"+ datetimestamp;
		String token1 = FileUtils.getMD5Str(token);
		String token2 = token1+"&"+"YOUR_APP_SECRET";
		String token3 = FileUtils.getMD5Str(token2);
		String url = "https://api.mobile.example/talent/my";
		AsyncHttp mAsyncHttp = new AsyncHttp();
		mAsyncHttp.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("order", order);
		// Page size sent to the server; each successful page adds up to this many entries.
		params.put("perpage", "20");
		params.put("ver", ver);
		params.put("datetime", datetimestamp);
		params.put("guid", guID);
		params.put("serial_number", serial_number);
		params.put("security", security);
		params.put("token", token3);
		// Paging fields are sent only on a pull that has both a cursor ID and a touch direction;
		// otherwise the request asks for the first page.
		if (view!=null&&touchPosition!=null&&talent_id!=null) {
			params.put("touch", touchPosition);
			params.put("talent_id", talent_id);
		}
		mAsyncHttp.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable t, String strMsg){
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
				// A failed pull shows no panel; onFinish only completes its refresh.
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
				// Runs after success or failure, so the in-flight flag, loading view and pull
				// spinner are always reset here.
				isStartGetData = false;
				if (mLoadingView!=null&&mLoadingView.isShowing()) {
					mLoadingView.hide();
				}
				try {
					if (view!=null)view.onRefreshComplete();
				} catch (Exception e) {}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {  
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							if (status.equals("1")) {
								if (jsonObject.has("talent")) {
									JSONObject jsonObject2 = jsonObject.getJSONObject("talent");
									if (jsonObject2.has("list")) {
										JSONArray listarray = jsonObject2.getJSONArray("list");
										// An empty page with items already shown means the end was
										// reached, so a toast appears; with no items at all, only
										// noUploadImage is set.
										if (listarray.length()==0){
											if(xuanxius!=null&&xuanxius.size()!=0){
												if(getActivity()!=null)Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
											}else{
												if(xuanxius!=null)noUploadImage = true;
											}
										}else {
											// Without a cursor the response replaces the list;
											// with one it is appended. Example: 20 items shown, a
											// footer pull sends the 20th ID, and 20 more arrive to
											// make 40.
											if (talent_id == null||touchPosition ==null) {
												try {
													xuanxius.clear();
													mXuanxiuAdapter.notifyDataSetChanged();
												} catch (Exception e) {
												}
											}
											for(int i = 0;i<listarray.length();i++){
												XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
												// Entries that decodeXuanxiuModel returns as null
												// are skipped, so one bad entry does not stop the
												// page.
												if (xuanxiucontent!=null) {
													xuanxius.add(xuanxiucontent);
												}
											}
											mXuanxiuAdapter.notifyDataSetChanged();
											noUploadImage = false;
										}
									}
								}
							}else if("-8".equals(status)){
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								startActivity(intent);
								FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
								UserHelper.clear(getActivity());
								getActivity().finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogHelper.trace(content+"内容错误!!!!!!!");
					}
				}else{
				  LogHelper.trace("内容为空！！！");
				}
			}
		});
	}
	@Override
	public void onMListviewItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"beidianji");
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// The model is passed in the intent and also kept in mCurdetailxuanxiu so the result can
		// be matched by ID.
		intent.putExtra("xuanxiumodel", xuanxius.get(itemPosition));
		mCurdetailxuanxiu = xuanxius.get(itemPosition);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}

	@Override
	public void onRefresh() {
		// The footer pull loads the next page after the last item; the header pull reloads from
		// the start.
		if (list4xuanxiubytime.isFooterShown()) {
			try {
				if(xuanxius != null&&xuanxius.size()!=0){
					// A footer pull sends the last item's ID with touch "down", so the server
					// returns the next page after it and the results are appended.
					String talent_id = xuanxius.get(xuanxius.size()-1).getID();
					getAndSetxuanxiu(list4xuanxiubytime,"down",talent_id);
				}else{
					// With no items there is no cursor, so getAndSetxuanxiu sends neither touch
					// nor talent_id and replaces the list.
					getAndSetxuanxiu(list4xuanxiubytime,"down",null);
				}
			} catch (Exception e) {
				// Any failure while building the request still completes the pull so its spinner
				// stops.
				if (list4xuanxiubytime!=null) {
					list4xuanxiubytime.onRefreshComplete();
				}
			}
		} else if (list4xuanxiubytime.isHeaderShown()) {
			// A header pull sends no talent_id, so the response replaces the whole list rather
			// than appending.
			getAndSetxuanxiu(list4xuanxiubytime,"down",null);
		}
		
	}
	
	/**
	 * Public hook that redraws the list and starts a full load when no items are held; exceptions
	 * are swallowed.
	 */
	public void doonshow(){
		try {
			mXuanxiuAdapter.notifyDataSetChanged();
			if (xuanxius.size()==0) {
				getAndSetxuanxiu(null, null, null);
			}
		} catch (Exception e) {}
	}

	@Override
	public void onMdeleteClick(int itemPosition) {
		try {
			// An index outside the list throws here and is swallowed, so no dialog opens.
			showTipDeleteDialog(xuanxius.get(itemPosition));
		} catch (Exception e) {
		}
	}
	private void showTipDeleteDialog(final XuanxiuModel model){
		// Each call makes a new dialog and keeps it in dlg; the OK button dismisses it before the
		// delete request starts.
		dlg = new Dialog(getActivity(),R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window Window1 = dlg.getWindow();
		// A ColorDrawable with color 0 is fully transparent, so only the layout's own background
		// shows.
		Window1.setBackgroundDrawable(new ColorDrawable(0));
		Window1.setContentView(R.layout.show_tip_delete_dialog_cache);

		Button ok = (Button) Window1.findViewById(R.id.btn_ok);
		TextView tips = (TextView) Window1.findViewById(R.id.tv_tips);
		tips.setText("确认要删除选中的照片吗？");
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

		Button btn_cancel = (Button) Window1.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	private void deletexuanxiu(final XuanxiuModel model) {
		XLUser user = UserHelper.readUserInfo(getActivity());
		// The host activity must be a XuanxiuActionMoreActivity, or this cast throws; its comorder
		// decides which of XuanxiuHelper's cached lists the response rebuilds.
		final String order = ((XuanxiuActionMoreActivity)getActivity()).comorder;
		String talent_id = model.getID();
		String guID = user.getGuID();
		String serial_number = FileUtils.getDeviceID(getActivity());
		String security = user.getSecurity();
		
		
		String datetimestamp = FileUtils.getCurrentUnixtimestamp()+"";
		String ver = FileUtils.getCurrentVersionCode(getActivity())+"";
		// Same double MD5 as the list request, but talent_id is appended to the first string,
		// which ties the token to the item being deleted.
		String token = guID+"&"+ serial_number+"&"+security+"&"+ datetimestamp+"&"+talent_id;
		String token1 = FileUtils.getMD5Str(token);
		String token2 = token1+"&"+"YOUR_APP_SECRET";
		String token3 = FileUtils.getMD5Str(token2);
		String url = "https://api.mobile.example/talent/del";
		AsyncHttp mAsyncHttp = new AsyncHttp();
		mAsyncHttp.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("talent_id", talent_id);
		params.put("ver", ver);
		params.put("datetime", datetimestamp);
		params.put("guid", guID);
		params.put("serial_number", serial_number);
		params.put("security", security);
		params.put("token", token3);
		params.put("order", order);
	
		mAsyncHttp.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable t, String strMsg){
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
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {  
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							String message = jsonObject.optString("message");
							if (status.equals("1")) {
								// On status "1" the model is removed from the shown list first,
								// whatever the response's list holds.
								xuanxius.remove(model);
								// The response's "list" object rebuilds the cached list matching
								// the order: "top" fills the ByZan model and "datetime" fills the
								// ByTime model. An empty or missing array just clears that cache.
								if (jsonObject.has("list")) {
									JSONObject jsonObject2 = jsonObject.getJSONObject("list");
									if (jsonObject2.has("list")) {
										JSONArray listarray = jsonObject2.getJSONArray("list");
										if (listarray.length()==0){
											if ("top".equals(order)) {
												XuanxiuHelper.getmMyXuanxiu3modelByZan().getmXuanxius().clear();
												XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
											}else if ("datetime".equals(order)) {
												XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().clear();
												XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
											}
										}else {
											if ("top".equals(order)) {
												XuanxiuHelper.getmMyXuanxiu3modelByZan().getmXuanxius().clear();
												for (int i = 0; i < listarray.length(); i++) {
													XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
													if (xuanxiucontent!=null) {
														XuanxiuHelper.getmMyXuanxiu3modelByZan().getmXuanxius().add(xuanxiucontent);
													}
												}
												XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
											}else if ("datetime".equals(order)) {
												XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().clear();
												for (int i = 0; i < listarray.length(); i++) {
													XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
													if (xuanxiucontent!=null) {
														XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().add(xuanxiucontent);
													}
												}
												XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
											}
										}
									}else{
										if ("top".equals(order)) {
											XuanxiuHelper.getmMyXuanxiu3modelByZan().getmXuanxius().clear();
											XuanxiuHelper.getmMyXuanxiu3modelByZan().refreshAdapterModels(false);
										}else if ("datetime".equals(order)) {
											XuanxiuHelper.getmMyXuanxiu3modelByTime().getmXuanxius().clear();
											XuanxiuHelper.getmMyXuanxiu3modelByTime().refreshAdapterModels(false);
										}
									}
								}
								// The cache for the other order is cleared, not rebuilt.
								if ("top".equals(order)) {
									XuanxiuHelper.getmMyXuanxiu3modelByTime().clear();
								}else if ("datetime".equals(order)) {
									XuanxiuHelper.getmMyXuanxiu3modelByZan().clear();
								}
								XuanxiuHelper.removeXuanxiu(1, model);
							}else{
								// On failure the server's message is shown, or a default text when
								// the message is empty.
								if (TextUtils.isEmpty(message)) {
									Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
								}
							}
							// Called for both success and failure so the list reflects any
							// removal.
							mXuanxiuAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {}
				}
			}
		});
	}

	@Override
	public void onXuanxiuClick(int position) {
		Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
		// Same as onMListviewItemClick: the chosen model is passed to the detail screen and
		// remembered for the result.
		intent.putExtra("xuanxiumodel", xuanxius.get(position));
		mCurdetailxuanxiu = xuanxius.get(position);
		startActivityForResult(intent, REQUESTCODE);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		
	}

	@Override
	public void onXuanxiuShareClick(int position) {
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setTitle("江湖选秀");
		shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞哟！");
		// The image URL is Const.IMAGE_BASIC_HOST joined to the item's thumbnail path; the
		// redirect is the item's own share URL.
		shareEntity.setImg_url(Const.IMAGE_BASIC_HOST+xuanxius.get(position).getThumUrl());
		shareEntity.setRedirect_url(xuanxius.get(position).getShareurl());
		shareGroupView = new ShareGroupView(getActivity(), shareEntity, null);
		shareGroupView.show(getView());
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// A tap on the error panel retries a full load, which hides the panel again at the
			// start of getAndSetxuanxiu.
			getAndSetxuanxiu(null, null, null);
			break;
		default:
			break;
		}
	}
	
}
