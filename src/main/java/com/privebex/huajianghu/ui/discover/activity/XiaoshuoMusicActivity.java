/*
 * Shows a paged list of fictions fetched through DiscoverBusiness, with pull-to-refresh, load-more
 * at the bottom, and a retry panel for no network or a failed first load. Every load goes through
 * initData, which checks connectivity and requests one page. Its callback either appends the
 * results and advances curpage, or handles the failure. onRefresh and the retry click reset
 * curpage to 1 so the next result replaces the list, while onLoad requests whatever page curpage
 * holds. mFictions is the list the adapter was built with, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

public class XiaoshuoMusicActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv_xiaoshuo_music)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    private DiscoverBusiness business;

    private FictionListAdapter mAdapter;
    private ArrayList<Fiction> mFictions = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and rises by one after each successful load.
     */
    private int curpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_music);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new DiscoverBusiness();
        mAdapter = new FictionListAdapter(this, mFictions);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // The first load passes true, so the full-screen loading view is shown and a failure shows
        // the retry panel.
        initData(true, curpage);
    }

    private void initData(final boolean isfirst, final int page) {
        // Any earlier error panel is hidden before each attempt. Without a network connection, the
        // refresh and load-more spinners are stopped and the no-network panel is shown instead of
        // sending a request.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }

        if (isfirst) {
            mLoadingView.show();
        }
        // The page number is sent as a string, so page 3 becomes "3".
        business.getMusicXiaoshuoList("" + page, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                ArrayList<Fiction> list = (ArrayList<Fiction>) data;
                // Page 1 means a fresh load, so old items are dropped before the new ones are
                // added. For example, a refresh loads page 1 and curpage becomes 2 for the next
                // onLoad.
                if (page == 1 && mFictions.size() != 0) {
                    mFictions.clear();
                }
                mFictions.addAll(list);
                curpage++;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                hideLoadingview();
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // LOAD_COMMPLETE turns off load-more. If it arrives for page 1 or while the list
                // is empty, the list is emptied and the method returns without a toast or retry
                // panel.
                if (errorCode == ErrorCode.LOAD_COMMPLETE) {
                    if (null != refreshLayout) {
                        refreshLayout.setLoadEnable(false);
                    }
                    if (mFictions.size() == 0 || page == 1) {
                        if (mFictions.size() != 0) {
                            mFictions.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Other failures, and LOAD_COMMPLETE on a later page with items already shown,
                // display the message as a toast. Only a first load also shows the retry panel.
                ToastHelper.shortshow(msg);
                if (isfirst) {
                    doLoadfailed();
                }
            }
        });
    }

    private void doNoNetwork() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoadingview() {
        // Any exception from the check or from hide is caught and ignored, so this can be called
        // whatever state the loading view is in.
        try {

            if (null != mLoadingView && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on because an earlier LOAD_COMMPLETE may have turned it off.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        // Uses curpage unchanged, since the last success already advanced it.
        initData(false, curpage);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                curpage = 1;
                initData(true, curpage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's item id is cast to int and used as the index into mFictions to find the
        // story to open.
        int id = (int) adapterView.getAdapter().getItemId(i);
        XiaoshuoDetailActivity.startInstance(this, mFictions.get(id).getStory_id());
    }
}
