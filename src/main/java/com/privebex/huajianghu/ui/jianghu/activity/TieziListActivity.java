/*
 * Shows a list of posts fetched through JianghuBusiness, with pull-to-refresh, load-more at the
 * bottom, a loading view, and a tappable failure panel. onCreate binds the views, registers the
 * activity as the refresh, load and item-click listener, then calls initData for the first load.
 * onRefresh reloads the list, onLoad appends the next page, and tapping the failure panel retries
 * a first load. Each call shares the mTiezi list with the adapter, and tapping an item opens the
 * detail screen for that post's community id.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class TieziListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, TieziListAdapter.TieziListCallBack {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.lv_tiezi)
    ListView mListView;

    private View parentview;
    private JianghuBusiness business;
    /**
     * Backing list for the adapter; a reload swaps in the response list itself, so the adapter is
     * handed the list again after every change.
     */
    private ArrayList<Tiezi> mTiezi = new ArrayList<Tiezi>();
    private TieziListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentview = LayoutInflater.from(this).inflate(R.layout.activity_tiezi_list, null);
        setContentView(parentview);
        // Must run before any bound field is used below; until then toolbar, refreshLayout and the
        // rest are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("江湖热议");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new JianghuBusiness();
        mAdapter = new TieziListAdapter(this, mTiezi, 1);
        mListView.setAdapter(mAdapter);
        mAdapter.setTieziListCallBack(this);

        // First load: isfirst shows the loading view and checks the network, and ismore false
        // requests from the start.
        initData(true, false);

    }

    /**
     * isfirst selects the loading view, the offline check and the failure panel; ismore selects
     * append over replace and sends a paging cursor.
     */
    private void initData(final boolean isfirst, final boolean ismore) {
        // Hides a failure panel left by an earlier attempt, so a retry starts from a clean screen.
        loadnotsuccess.setVisibility(View.GONE);
        if (isfirst) {
            mLoadingView.show();

            // Offline is only checked on a first load; refresh and load-more go straight to the
            // request.
            if (!NetUtils.isConnected(this)) {
                doNoNetwork();
                return;
            }
        }

        // A null id asks for the list from its start.
        String communityid = null;

        if (ismore == true) {
            // Precondition for ismore: the list has at least one post. With 20 posts, the cursor
            // is post 20's community id.
            communityid = mTiezi.get(mTiezi.size()-1).getCommunity_id();
        }

        business.getAllTiezi(communityid, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingview();

                // Both indicators are cleared whichever one started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Assumes the handler delivers an ArrayList of Tiezi for this request.
                ArrayList<Tiezi> tiezi = (ArrayList<Tiezi>) object;
                if (!ismore) {
                    // Replace: mTiezi now refers to the response list, so later appends extend
                    // that list.
                    mTiezi = tiezi;
                    mAdapter.setTiezi(mTiezi);
                } else {
                    mTiezi.addAll(tiezi);
                    mAdapter.setTiezi(mTiezi);
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // LOAD_COMMPLETE turns load-more off until the next pull-to-refresh turns it back
                // on.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(TieziListActivity.this, msg, Toast.LENGTH_LONG).show();

                // Only a failed first load shows the failure panel; a failed refresh or append
                // just shows the toast and keeps the list on screen.
                if (isfirst) {
                    doLoadfailed();
                }
            }
        });
    }

    /**
     * Shared handler for the back button and the failure panel, told apart by view id.
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    void onClick(View v) {
        if (v.getId() == R.id.imageButtonBack) {
            finish();
        } else if (v.getId() == R.id.loadnotsuccess) {
            initData(true, false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, TieziListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Re-enabled here because an earlier LOAD_COMMPLETE may have switched load-more off.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        // Appends the page that follows the last post currently shown.
        initData(false, true);
    }

    // 网络不可用 显示无网络提示
    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    // 加载失败 显示加载失败提示
    private void doLoadfailed() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view only if it exists and is showing; any exception thrown while hiding
     * is swallowed.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemContentClick(Tiezi item) {
        TieziDetailActivity.startInstance(TieziListActivity.this, item.getCommunity_id());
    }
}
