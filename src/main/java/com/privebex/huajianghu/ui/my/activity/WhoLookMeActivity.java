/*
 * Shows a paged list of the people who viewed the current user, with an action to clear all of
 * them. onCreate binds the views, sets the adapter over the lookmepeoples list and asks getData
 * for page 1. Pull-to-refresh resets the page to 1 and reloads. Load-more raises the page and
 * appends the rows. The callbacks in getData map the server's error codes to visible states by
 * toggling panels: no-permission, empty, load-failed or logout. A full reload replaces the list
 * object, so it is always passed again to adapter.setData. Clearing goes through a confirm dialog
 * and a separate delete request.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.LookMePeople;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.WhoLookMeAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class WhoLookMeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener,View.OnClickListener{

	public static void startInstance(Context context) {
		Intent intent = new Intent(context, WhoLookMeActivity.class);
		context.startActivity(intent);
	}
	
	@Bind(R.id.textViewTitle)
	TextView textView;
	@Bind(R.id.imageButtonOption)
	ImageButton imageButtonOption;

	@Bind(R.id.lv_lookme)
	ListView listView;
	private WhoLookMeAdapter adapter;
	@Bind(R.id.loadnotsuccess)
	View loadnotsuccess;
	@Bind(R.id.static_loading)
	ImageView static_loading;
	@Bind(R.id.swipeRefresh)
	RefreshLayout refreshLayout;
	@Bind(R.id.loadingView)
	CustomLoadingView loadingView;
	
	@Bind(R.id.rv_no_power)
	RelativeLayout rv_no_power;
	private View headerView;
	@Bind(R.id.rv_no_look)
	RelativeLayout rv_no_look;
	@Bind(R.id.ib_goto_renwu)
	ImageView ib_goto_renwu;
	private MyBusiness business;
	private ArrayList<LookMePeople> lookmepeoples;
	private TextView tip1;
	private TextView tip2;
    /**
     * 1-based page number of the last page received; after a refresh and two load-mores it is 3.
     */
    private int page ;
    private Dialog dlgdel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wholookme);
		// Must follow setContentView so the ids exist, and must come before any bound field such
		// as refreshLayout is used.
		ButterKnife.bind(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);
		business = new MyBusiness();
		textView.setText("谁看过我");

		imageButtonOption.setImageResource(R.drawable.who_look_me_clear);
		// This replaces the debounced listener that ButterKnife attached to this button, so its
		// clicks reach onClick directly, without debouncing.
		imageButtonOption.setOnClickListener(this);
        lookmepeoples = new ArrayList<>();
        adapter = new WhoLookMeAdapter(this, lookmepeoples);
        // Adding a header shifts ListView positions by one. This is why onItemClick asks the
        // adapter for the real index instead of using the position directly.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_wholookme_header, null);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// These two texts are not bound by ButterKnife. They are looked up here for doLoadfailed
		// and doNoNetwork to fill in.
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		
		page = 1;
		// isFirst shows the refresh spinner; isLoadMore is false, so the response replaces the
		// list.
		getData(true,false);
	}

	private void getData(final boolean isFirst,final boolean isLoadMore) {
		// Hiding the failure panel first means a retry from that panel clears it before the new
		// result arrives.
		loadnotsuccess.setVisibility(View.GONE);
		if (!NetUtils.isConnected(this)) {
			// Offline, no request is sent and page is left unchanged, even on a load-more.
			doNoNetwork();
		} else {
			if (isFirst) {
				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(true);
					}
				});
			}
			// Incremented before the request is sent and rolled back if the request fails, so
			// page holds the last page that arrived.
			if (isLoadMore) {
				page++;
			}
			business.lookme(page+"", new ResponseHandler() {
				@Override
				public void onSuccess(final Object response) {
					// Both indicators are stopped because the request may have come from either a
					// refresh or a load-more.
					refreshLayout.setRefreshing(false);
		        	refreshLayout.setLoading(false);
					List<LookMePeople> mlookmepeoples = (List<LookMePeople>) response;

					if (!isLoadMore) {
						// The field now points to the response list. Later load-mores append into
						// that object, for example page 2 is added after the rows of page 1.
						lookmepeoples = (ArrayList<LookMePeople>) mlookmepeoples;
						adapter.setData(lookmepeoples);
					} else {
						lookmepeoples.addAll(mlookmepeoples);
						adapter.notifyDataSetChanged();
					}
					
					// With no rows there is nothing to clear, so the clear button is hidden.
					if (lookmepeoples==null||lookmepeoples.size()==0) {
						rv_no_look.setVisibility(View.GONE);
						imageButtonOption.setVisibility(View.GONE);
					}else {
						imageButtonOption.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Throwable error, String message,
						long code) {
					refreshLayout.setRefreshing(false);
		        	refreshLayout.setLoading(false);
					if (isLoadMore) {
						page--;
					}
					// After doLogout, control still goes on to the checks below. Since the code is
					// not 5, the message is shown as a toast, and doLoadfailed runs on a first
					// load.
					if(code==ErrorCode.LOGIN_OUTDATE){
							doLogout();
					}else if(code==-3){
						rv_no_power.setVisibility(View.VISIBLE);
						refreshLayout.setVisibility(View.GONE);
						return;
					}
					// Code 5 on a first load shows the empty panel instead of a toast. On a
					// load-more, code 5 turns off further loading until onRefresh turns it back
					// on. For example, if page 3 answers with code 5, page goes back to 2, loading
					// is turned off and the message is still shown.
					if (code==5&&isFirst) {
						rv_no_look.setVisibility(View.VISIBLE);
						refreshLayout.setVisibility(View.GONE);
					}else {
						if (code==5&&isLoadMore) {
							refreshLayout.setLoadEnable(false);
						}
						Toast.makeText(WhoLookMeActivity.this, message,
								Toast.LENGTH_LONG).show();
						if (isFirst) {
							doLoadfailed();
						}
					}
				}
			});
		}
	}
	/**
	 * The transition applies to the login screen being opened; the cached user is cleared before
	 * this screen finishes.
	 */
	private void doLogout() {
		LoginActivity.startInstance(this);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		SpCache.clearUser();
		finish();
	}
	/**
	 * Uses the same panel as doNoNetwork, with the no-content icon and texts instead.
	 */
	private void doLoadfailed() {
		refreshLayout.setLoading(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doNoNetwork() {
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	@Override
	public void onRefresh() {
		// Turns load-more back on, since a code-5 answer to an earlier load-more may have turned
		// it off.
		refreshLayout.setLoadEnable(true);
		page = 1;
		getData(true,false);
		
	}
	@Override
	public void onLoad() {
		// isFirst is false, so the pull spinner is not forced on. The callbacks stop
		// RefreshLayout's own loading state.
		getData(false,true);
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int realposition = 0;
		// the adapter maps a list position to an index in lookmepeoples
		try {
			// With a header, parent.getAdapter() wraps this adapter and subtracts the header
			// count. Its item for the header row is null, so the int cast throws and the catch
			// ignores the tap.
			realposition = (int)parent.getAdapter().getItem(position);
			if(realposition<0) return;
		} catch (Exception e) {
			return;
		}
     XLUser user = SpCache.getUserInfo();
		// Only a logged-in user (non-empty guid) marks the row as clicked and opens the visitor's
		// detail page; otherwise the login screen opens and nothing is marked.
		if (user != null && !TextUtils.isEmpty(user.getGuid())) {
		lookmepeoples.get(realposition).setIs_click(true);
		adapter.notifyDataSetChanged();
		String uid = lookmepeoples.get(realposition).getVisited_uid();
		String nickname = lookmepeoples.get(realposition).getUsername();
		
		HisDetailActivity.startInstance(this, uid,nickname);
		}else {
			LoginActivity.startInstance(this);
		}
	}
	/**
	 * The annotated ButterKnife listeners and imageButtonOption's direct listener all end up here,
	 * and the view id selects the action.
	 */
	@OnClick({R.id.imageButtonOption,R.id.imageButtonBack,R.id.ib_goto_renwu,R.id.loadnotsuccess})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			// A retry from the failure panel reloads the current page value without resetting it
			// to 1.
			getData(true,false);
			break;
		case R.id.ib_goto_renwu:
			GrowCenterActivity.startInstance(this);
			break;
		case R.id.imageButtonOption:
			clickDetele();
			break;
		case R.id.imageButtonBack:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Each tap builds a new dialog and stores it in dlgdel, and the button listeners below dismiss
	 * that dialog. The content is set on the window after show, and the buttons are then found
	 * through that window.
	 */
	private void clickDetele() {
		dlgdel = new Dialog(this, R.style.dialog_no_title);
		dlgdel.setCancelable(true);
		dlgdel.setCanceledOnTouchOutside(true);
		dlgdel.show();
		Window window = dlgdel.getWindow();
		// A fully transparent window background, so only the dialog layout is drawn.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setText("确定");
		TextView tv_tips = (TextView) window.findViewById((R.id.tv_tips));
		tv_tips.setText("是否清空所有内容？");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the delete request starts, so the loading overlay
				// is not covered.
				dlgdel.dismiss();
				doDelete();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgdel.cancel();
			}
		});
	}
	/*
	 * 清除谁看过我
	 */
	private void doDelete() {
		// The overlay stays up until either callback hides it.
		loadingView.showWidthNoBackground();
		business.delLookMe(new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				loadingView.hide();
				// On success the local list is emptied without fetching again, and the empty panel
				// replaces the list.
				lookmepeoples.clear();
				adapter.setData(lookmepeoples);
				imageButtonOption.setVisibility(View.GONE);
				rv_no_look.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				Toast.makeText(WhoLookMeActivity.this, "清除成功",
						Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(Throwable error, String message, long code) {
				loadingView.hide();
				Toast.makeText(WhoLookMeActivity.this,
						message, Toast.LENGTH_LONG).show();
				// On failure the list is left as it was; only an expired login logs the user out.
				if(code==ErrorCode.LOGIN_OUTDATE){
					doLogout();
				}
			}
		});
	}
}
