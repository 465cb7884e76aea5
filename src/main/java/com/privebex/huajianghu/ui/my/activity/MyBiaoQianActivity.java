/*
 * Shows the user's tags in a pull-to-refresh list with load-more, fetching them through MyBusiness
 * and handing them to MyBiaoQianAdapter. onCreate binds the views and starts the first fetch.
 * getData is the one path for the first load, refresh, retry and load-more, and it sends failures
 * to an error panel, a toast or logout. mBiaoQian is shared state: each successful fetch replaces
 * it, and the click, delete and dou callbacks index into it by position. The adapter callback sets
 * dou on every tag, and the menu text clears it again.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.MyBiaoQianAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

/** 我的标签 */
public class MyBiaoQianActivity extends BaseActivity implements MyBiaoQianAdapter.BiaoQianListener,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		android.view.View.OnClickListener {
	private MyBusiness business;
	@Bind(R.id.lv_mymessage)
	ListView listView;
	@Bind(R.id.swipeRefresh)
	RefreshLayout refreshLayout;
	@Bind(R.id.textViewTitle)
	TextView textViewTitleMessage;
	@Bind(R.id.textViewMenu)
	TextView textViewMenu;
	@Bind(R.id.loadnotsuccess)
	View loadnotsuccess;// 加载未有数据网络跳转界面
	@Bind(R.id.static_loading)
	ImageView static_loading;

	/**
	 * Looked up with findViewById in onCreate, not bound; only doNoNetwork and doLoadfailed write
	 * them.
	 */
	private TextView tip1, tip2;// 加载未有数据网络跳转提示文字

	/**
	 * Null until the first successful fetch; each success replaces the whole list.
	 */
	private List<BiaoQian> mBiaoQian;
	private MyBiaoQianAdapter adapter;

	public static void startInstance(Activity context) {
		Intent intent = new Intent(context, MyBiaoQianActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybiaoqian);
		ButterKnife.bind(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange);
		business = new MyBusiness();
		textViewTitleMessage.setText("我的标签");
		listView.setOnItemClickListener(this);
		// mBiaoQian is still null here; the data reaches the adapter later through setData.
		adapter = new MyBiaoQianAdapter(this, mBiaoQian, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		textViewMenu.setText("取消");
		textViewMenu.setOnClickListener(this);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);

		// isFirst is true, so the spinner shows and a failure brings up the error panel.
		getData(true, false);
	}

	/**
	 * isFirst turns on the spinner and lets a failure show the error panel; isLoadMore is only
	 * passed on to getMyBiaoQian.
	 */
	private void getData(final boolean isFirst, boolean isLoadMore) {
		// Hides any earlier error panel, so a retry from that panel clears it first.
		loadnotsuccess.setVisibility(View.GONE);
		if (!NetUtils.isConnected(this)) {
			doNoNetwork();
			return;
		}
		if (isFirst) {
			// Posted to the view's queue so the spinner is switched on after the layout is
			// attached, not in the middle of onCreate.
			refreshLayout.post(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
				}
			});
		}
		business.getMyBiaoQian(isLoadMore, new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// An unchecked cast; a load-more success also replaces the list rather than
				// appending to it.
				mBiaoQian = (List<BiaoQian>) response;
				adapter.setData(mBiaoQian);
			}

			@Override
			public void onFailure(Throwable error, String message, long code) {
				// Only first-load, refresh and retry failures show the panel; a failed load-more
				// keeps the current list on screen.
				if (isFirst) {
					doLoadfailed();
				}
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Turns off load-more until onRefresh turns it back on.
				if (code == ErrorCode.LOAD_COMMPLETE) {
					refreshLayout.setLoadEnable(false);
				}
				Toast.makeText(MyBiaoQianActivity.this, message,
						Toast.LENGTH_LONG).show();
				if (code == ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				}
			}
		});

	}

	@Override
	@OnClick({ R.id.loadnotsuccess, R.id.imageButtonBack })
	public void onClick(View v) {
		// Routes the bound clicks and the menu text's click by view id.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getData(true, false);
			break;
		case R.id.imageButtonBack:
			onBackPressed();
			break;
		// The reverse of onBiaoQianDouListener: clears dou on every tag and hides the menu again.
		case R.id.textViewMenu:
			// 取消不能点赞不能跳转
			for (int i = 0; i < mBiaoQian.size(); i++) {
				for (int j = 0; j < mBiaoQian.get(i).getTag_list().size(); j++) {
					mBiaoQian.get(i).getTag_list().get(j).setDou(false);
				}
			}
			adapter.notifyDataSetChanged();
			textViewMenu.setVisibility(View.GONE);
			break;
		}
	}

	// 列表头跳转
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		String uid = mBiaoQian.get(position).getFrom_uid();
		String nickname = mBiaoQian.get(position).getUsername();
		HisDetailActivity.startInstance(this, uid, nickname);

	}

	@Override
	public void onRefresh() {
		// Turns load-more back on after a LOAD_COMMPLETE failure disabled it.
		refreshLayout.setLoadEnable(true);
		getData(true, false);
	}

	@Override
	public void onLoad() {
		// Load-more shows no spinner, and a failure does not bring up the error panel.
		getData(false, true);
	}

	@Override
	public void ondelTagListener(final int position, final int itemPosition) {
		// position picks the entry and itemPosition the tag inside it; the tag is removed locally
		// only after the server reports success.
		MyBusiness business = new MyBusiness();
		business.deleteTag(
				mBiaoQian.get(position).getTag_list().get(itemPosition)
						.getTag_id(),
				mBiaoQian.get(position).getTag_list().get(itemPosition)
						.getFrom_uid(), new ResponseHandler() {
					@Override
					public void onSuccess(Object response) {
						Toast.makeText(MyBiaoQianActivity.this, "删除成功",
								Toast.LENGTH_SHORT).show();
						// remove(int) drops the tag by index.
						mBiaoQian.get(position).getTag_list()
								.remove(itemPosition);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable error, String message,
							long code) {
						Toast.makeText(MyBiaoQianActivity.this, message,
								Toast.LENGTH_LONG).show();
						if (code == ErrorCode.LOGIN_OUTDATE) {
							doLogout();
						}
					}
				});
	}

	/**
	 * Opens login, clears the cached user, then finishes so Back does not return to this screen.
	 */
	private void doLogout() {
		LoginActivity.startInstance(this);
		SpCache.clearUser();
		finish();
	}

	/**
	 * Sets dou on every tag in every entry and shows the menu text, which can undo it.
	 */
	@Override
	public void onBiaoQianDouListener() {
		// 添加标签可赞
		for (int i = 0; i < mBiaoQian.size(); i++) {
			for (int j = 0; j < mBiaoQian.get(i).getTag_list().size(); j++) {
				mBiaoQian.get(i).getTag_list().get(j).setDou(true);
			}
		}
		adapter.notifyDataSetChanged();
		textViewMenu.setVisibility(View.VISIBLE);

	}

	@Override
	public void onBiaoQianTiaozZhuanListener(int position) {
			// Opens the same detail screen as a row tap, for the entry at position.
			String uid = mBiaoQian.get(position).getFrom_uid();
			String nickname = mBiaoQian.get(position).getUsername();
			HisDetailActivity.startInstance(this, uid, nickname);
	}

	/**
	 * Stops both indicators and shows the no-network panel; a tap on the panel retries through
	 * onClick.
	 */
	private void doNoNetwork() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * The same panel as doNoNetwork, with the no-content image and message.
	 */
	private void doLoadfailed() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

}
