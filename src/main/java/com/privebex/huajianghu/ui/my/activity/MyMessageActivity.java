/*
 * Shows the user's message list: onCreate binds the views, creates a MyMessageListAdapter and
 * calls getData, which checks the network, asks MyBusiness for the messages and hands the result
 * to the adapter. The adapter calls back into the MessageListener methods for taps, long presses
 * and a right-side action. These callbacks read and change msgList by position and then refresh
 * the adapter. If getData, doDelete or the right-side action fails with ErrorCode.LOGIN_OUTDATE,
 * the stored user is cleared and the login screen is opened.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Extend;
import com.privebex.huajianghu.model.Message;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.MyMessageListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends BaseActivity implements MyMessageListAdapter.MessageListener {
	@Bind(R.id.imageButtonBack)
	ImageButton imageButtonBack;

	@Bind(R.id.textViewTitle)
	TextView textViewTitleMessage;

	@Bind(R.id.lv_mymessage)
	ListView listView;

	@Bind(R.id.loadingView)
	CustomLoadingView loadingView;

	@Bind(R.id.loadnotsuccess)
	View loadnotsuccess;

	@Bind(R.id.static_loading)
	ImageView static_loading;

	private MyMessageListAdapter adapter;

	private TextView tip1;

	private TextView tip2;

	/**
	 * Holds the list from the last successful getData; it is null until then, and every callback
	 * below indexes into it with adapter positions.
	 */
	private List<Message> msgList;
	private MyBusiness business;
	private Dialog dlgdel;


	public static void startInstance(Context context) {
		context.startActivity(new Intent(context, MyMessageActivity.class));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		ButterKnife.bind(this);
		business = new MyBusiness();
		textViewTitleMessage.setText("我的消息");
		// The adapter is created before any data exists and receives the loaded list later through
		// setData.
		adapter = new MyMessageListAdapter(this, msgList, this);
		listView.setAdapter(adapter);
		// The two tip labels are looked up by hand rather than bound; doNoNetwork and doLoadfailed
		// fill them in.
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		getData(true);
	}

	/**
	 * isFirst decides whether the full loading view is shown and whether a failure brings up the
	 * failure panel; with false, a failure only shows a toast.
	 */
	private void getData(final boolean isFirst) {
		// Hides the failure panel first, so a retry started from that panel begins with it out of
		// the way.
		loadnotsuccess.setVisibility(View.GONE);
		// 1、判断是否有网络
		if (!NetUtils.isConnected(this)) {
			// Without a connection no request is sent; the no-network panel is shown instead, and
			// tapping it calls getData(true) again.
			doNoNetwork();
			return;
		}

		// 2、判断是否要显示加载中
		if (isFirst) {
			loadingView.show();
		}

		//获取我的消息
		business.getMyMessage(new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				loadingView.hide();
				// The cast is unchecked, so the element type is only tested when items are read as
				// Message later.
				msgList = (List<Message>) data;
				adapter.setData(msgList);
			}

			@Override
			public void onFailure(Throwable e, String error, long errCode) {
				loadingView.hide();
				if (isFirst) {
					doLoadfailed();
				}
				Toast.makeText(MyMessageActivity.this, error, Toast.LENGTH_LONG).show();

				if (errCode == ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				}
			}
		});
	}

	/**
	 * Opens login first, then clears the cached user, then finishes this screen so Back does not
	 * return to a screen that needs the old login.
	 */
	private void doLogout() {
		LoginActivity.startInstance(this);
		SpCache.clearUser();
		finish();
	}

	@OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
	void onClick(View u) {
		switch (u.getId()) {
			case R.id.imageButtonBack:
				onBackPressed();
				break;
			case R.id.loadnotsuccess:
				// A retry from the failure panel passes true, so the loading view shows again and
				// another failure brings the panel back.
				getData(true);
				break;
		}
	}

	@Override
	public void onMessageLongClickItemListener(final int position) {
		dlgdel = new Dialog(this, R.style.dialog_no_title);
		dlgdel.setCancelable(true); //是否可以返回
		dlgdel.setCanceledOnTouchOutside(true);
		dlgdel.show();
		Window window = dlgdel.getWindow();
		// An alpha of zero makes the window background fully transparent, so only the dialog
		// layout itself is drawn.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		window.setBackgroundDrawable(dw);
		window.setContentView(R.layout.show_tip_delete_dialog_cache);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);
		tvTips.setText("删除此消息？");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgdel.dismiss();
				try {
					// Any exception thrown while starting the delete is caught and ignored, so the
					// dialog just closes with no message.
					doDelete(position);
				} catch (Exception ex) {

				}
			}
		});

		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgdel.cancel();
			}
		});
	}

	/**
	 * Sends the id of the item at position; on success the same position is removed from msgList
	 * locally instead of reloading the whole list.
	 */
	private void doDelete(final int position) {
		loadingView.showWidthNoBackground();
		business.deleteMessage(msgList.get(position).getId(), new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				loadingView.hide();
				msgList.remove(position);
				adapter.notifyDataSetChanged();
				Toast.makeText(MyMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable e, String error, long errCode) {
				loadingView.hide();
				Toast.makeText(MyMessageActivity.this, error, Toast.LENGTH_LONG).show();

				if (errCode == ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				}
			}
		});
	}

	@Override
	public void onMessageClickItemListener(int i) {
		if (msgList.get(i).getNotice_type().equals("native") && msgList.get(i).getNotice_sort().equals("comment")) {
			if (msgList.get(i).getIs_new() == 1) {
				postRedPoint(msgList.get(i).getNotice_sort(), msgList.get(i).getId());
			}
			msgList.get(i).setNew_count(0);
			adapter.notifyDataSetChanged();
			MyCommentActivity.startInstance(this, msgList.get(i).getNotice_title());
		}
		if (msgList.get(i).getNotice_type().equals("native") && msgList.get(i).getNotice_sort().equals("community_comment")) {
			if (msgList.get(i).getIs_new() == 1) {
				postRedPoint(msgList.get(i).getNotice_sort(), msgList.get(i).getId());
			}
			msgList.get(i).setNew_count(0);
			adapter.notifyDataSetChanged();
			CommunityCommentActivity.startInstance(this, msgList.get(i).getNotice_title());
		}
		//打开小秘书消息
		if (msgList.get(i).getNotice_type().equals("native") && msgList.get(i).getNotice_sort().equals("official_list")) {
			if (msgList.get(i).getIs_new() == 1) {
				postRedPoint(msgList.get(i).getNotice_sort(), msgList.get(i).getId());
			}
			msgList.get(i).setNew_count(0);
			adapter.notifyDataSetChanged();
			XiaoMiShuActivity.startInstance(this, msgList.get(i).getNotice_title());
		}
		//点赞
		if (msgList.get(i).getNotice_type().equals("native") && msgList.get(i).getNotice_sort().equals("top")){
			if (msgList.get(i).getIs_new() == 1) {
				postRedPoint(msgList.get(i).getNotice_sort(), msgList.get(i).getId());
			}
			msgList.get(i).setNew_count(0);
			adapter.notifyDataSetChanged();
			MyZanActivity.startInstance(this, msgList.get(i).getNotice_title());
		}
		if (msgList.get(i).getNotice_type().equals("html")) {
			if (msgList.get(i).getIs_new() == 1) {
				postRedPoint(msgList.get(i).getNotice_sort(), msgList.get(i).getId());
			}
			msgList.get(i).setIs_new(0);
			adapter.notifyDataSetChanged();
			// Opens the url of the first entry in the message's extend list, read as an Extend.
			WebviewBrowserActivity.startInstance(this, ((Extend) msgList.get(i).getExtend().get(0)).getUrl());
		}
	}

	/**
	 * Both callbacks are empty, so the result is ignored; the item's local counters have already
	 * been reset by the caller.
	 */
	private void postRedPoint(String type, String id) {
		business.postRedPoint(type, id, new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {

			}

			@Override
			public void onFailure(Throwable e, String error, long errCode) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onMessageRightClickListener(final int position,String content , String id) {
		loadingView.showWidthNoBackground();
		business.postMessage(this,content, id, new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				loadingView.hide();
				String str = (String)data;
				msgList.get(position).setFanhuizhi(str);
				msgList.get(position).setIs_caozuo(true);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable e, String error, long errCode) {
				loadingView.hide();
				Toast.makeText(MyMessageActivity.this, error, Toast.LENGTH_LONG).show();

				if (errCode == ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				}
			}
		});
	}

	// 显示没有网络时的样式
	private void doNoNetwork() {
		// Stops any running loading view, then gives the shared failure panel its no-network image
		// and tip texts before showing it.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	// 获取数据失败
	private void doLoadfailed() {
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.hide();
		}
		// Same panel as in doNoNetwork, but with the no-content image and text, so the two failure
		// cases look different.
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

}
