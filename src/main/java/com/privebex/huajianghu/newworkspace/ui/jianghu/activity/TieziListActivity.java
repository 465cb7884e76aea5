/*
 * Shows a paged list of posts with pull-to-refresh and load-more. onCreate binds the views,
 * registers the activity as the refresh, load and list callbacks, and calls initData for the first
 * page. initData fetches a page keyed by the last post's id when loading more. It then either
 * replaces mTiezi or appends to it before handing it to the adapter. A first load shows the
 * loading view and, when offline or failing, a tappable retry panel; a refresh re-enables paging
 * that a load-complete error turned off.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.TieziListAdapter;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.newworkspace.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

public class TieziListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        TieziItemView.TieziItemCallBack, TieziListAdapter.TieziListCallBack {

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

    private TieziListAdapter mAdapter;
    private JianghuBusiness business;
    //data
    private ArrayList<Tiezi> mTiezi = new ArrayList<Tiezi>();

    /**
     * Root view, used as the anchor for the option popup.
     */
    private View parentview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentview = LayoutInflater.from(this).inflate(R.layout.activity_jianghuquanlist, null);
        setContentView(parentview);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("江湖热议");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        business = new JianghuBusiness();
        mAdapter = new TieziListAdapter(this, mTiezi, this);
        mListView.setAdapter(mAdapter);
        mAdapter.setTieziListCallBack(this);
        // First load and not an append: it shows the full loading view and checks the network.
        initData(true, false);
    }

    private void initData(final boolean isfirst, final boolean ismore) {
        // Hides the failure panel before every request, so a retry removes the previous error
        // display.
        loadnotsuccess.setVisibility(View.GONE);
        if (isfirst) {
            mLoadingView.show();
            // Only first loads check connectivity; refresh and load-more go straight to the
            // request and rely on onFailure.
            if (!NetworkUtils.dataConnected(this)) {
                doNoNetwork();
                return;
            }
        }
        String community_id = null;
        // Load-more pages from the last post's id: if the list ends with id 57, the request
        // carries 57, while first loads and refreshes send null. The list must be non-empty here,
        // because get(size - 1) on an empty list throws.
        if (ismore) {
            community_id = mTiezi.get(mTiezi.size() - 1).getCommunity_id();
        }
        business.getAllTiezi(community_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingview();
                // Both indicators are reset whichever gesture started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ArrayList<Tiezi> tiezis = (ArrayList<Tiezi>) response;
                if (!ismore) {
                    // A refresh replaces the list reference, so the adapter is given the new list.
                    mTiezi = tiezis;
                    mAdapter.setTiezi(mTiezi);
                } else {
                    mTiezi.addAll(tiezis);
                    mAdapter.setTiezi(mTiezi);
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The load-complete code turns off load-more until onRefresh enables it again.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(TieziListActivity.this, message, Toast.LENGTH_LONG).show();
                // Only a failed first load shows the failure panel; failed refreshes and
                // load-mores keep the current list and show just the toast.
                if (isfirst) {
                    doLoadfailed();
                }
            }
        });
    }


    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.loadnotsuccess:
                // Tapping the failure panel reruns a full first load, including the network check.
                initData(true, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always just finishes this screen.
        finish();
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, TieziListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more before reloading, undoing an earlier load-complete.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        // Appends the next page after the last post currently shown.
        initData(false, true);
    }

    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Exceptions raised while hiding are swallowed, so the callbacks that call this keep running.
     */
    private void hideLoadingview() {
        try {
            if (null != mLoadingView && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onOptionClick(final Tiezi tiezi, int position) {
        // A single-item popup: tapping any item starts the report flow for the post captured here,
        // and the item text and position are ignored.
        CommonPopupWindow.build(this).setItems("举报").setOnItemClickListener(new CommonPopupWindow.PopupCallBack() {
            @Override
            public void onCommonPopItemClick(String item, int popPosition) {
                JubaoHelper.doCheckAndGo(TieziListActivity.this, tiezi);
            }
        }).show(parentview);
    }

    @Override
    public void onItemContentClick(Tiezi tiezi) {
        // Opens the detail screen by community id through the non-push launch.
        TieziDetailActivity.startInstance(this, tiezi.getCommunity_id());
    }
}
