/*
 * Shows a paged list of finished fictions with pull-to-refresh, load-more and a tap-to-retry
 * failure panel. onCreateView binds the views, wires the listeners and adapter, and requests page
 * 1. initData is the single path for the first load, refresh, load-more and retry: it checks
 * connectivity, then asks DiscoverBusiness for a page. curpage is shared state: a successful load
 * increments it, while refresh and retry reset it to 1. Page-1 results replace mFictions, and
 * later pages append to it.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

public class FinishXiaoshuoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    /**
     * The generated binder assigns these fields in ButterKnife.bind and nulls them in
     * ButterKnife.unbind from onDestroyView. Code that may run after the view is destroyed must
     * check them for null.
     */
    @Bind(R.id.lv_xiaoshuo_index)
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
    /**
     * The adapter holds this same list object, so the list is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList<Fiction> mFictions = new ArrayList<Fiction>();
    private FictionListAdapter mAdapter;
    /**
     * The next page number to request. It starts at 1 and advances only when a load succeeds.
     */
    private int curpage = 1;

    public static Fragment newInstance() {
        FinishXiaoshuoFragment fragment = new FinishXiaoshuoFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaoshuo_new, null);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new DiscoverBusiness();
        mAdapter = new FictionListAdapter(getActivity(), mFictions);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // The first load passes isfirst as true, so the spinner shows and a failure can reveal the
        // retry panel.
        initData(true, curpage);
        return view;
    }

    /**
     * isfirst decides whether the spinner is shown and whether a failure shows the retry panel.
     * page is captured for the callbacks, which use it to decide between replacing and appending.
     */
    private void initData(final boolean isfirst, final int page) {
        // The failure panel is hidden before every attempt, so it reappears only if this attempt
        // fails.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            // No request will run, so the refresh and load indicators are stopped here instead of
            // in a callback.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
        } else {
            if (isfirst) {
                mLoadingView.show();
            }
            business.getFinishXiaoshuoList(page + "", new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    hideLoadingview();
                    // The response can arrive after onDestroyView has nulled the bound views,
                    // hence these null checks.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                    ArrayList<Fiction> fictions = (ArrayList<Fiction>) response;
                    // A page-1 result replaces the list. For example, a refresh while three pages
                    // are loaded clears them and shows only the new page 1.
                    if (page == 1 && mFictions.size() != 0) {
                        mFictions.clear();
                    }
                    mFictions.addAll(fictions);
                    // curpage grows from its own value, not from page. After a refresh succeeds,
                    // it goes from 1 to 2, so the next onLoad asks for page 2.
                    curpage++;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable e, String message, long errorcode) {
                    hideLoadingview();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                    // ErrorCode.LOAD_COMMPLETE turns load-more off, and only onRefresh turns it
                    // back on.
                    if (errorcode == ErrorCode.LOAD_COMMPLETE) {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadEnable(false);
                        }
                        // When the list is empty or page 1 was requested, the list is emptied and
                        // the method returns without a toast. Load-more on page 4 falls through,
                        // shows the toast and keeps the loaded items.
                        if (mFictions.size() == 0 || page == 1) {
                            if (mFictions.size() != 0) {
                                mFictions.clear();
                            }
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    ToastHelper.shortshow(message);
                    // The retry panel appears only for first loads and retries, not for refresh or
                    // load-more failures. The null check covers a destroyed view.
                    if (isfirst && staticLoading != null) {
                        doLoadfailed();
                    }
                }
            });
        }
    }

    //网络未连接
    private void doNoNetwork() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    //加载内容无
    private void doLoadfailed() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    //关闭loadingview
    private void hideLoadingview() {
        // Any exception from checking or hiding the spinner is dropped, so the callers carry on
        // with their remaining steps.
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }catch (Exception e){}
    }

    @Override
    public void onRefresh() {
        // This re-enables load-more, which a LOAD_COMMPLETE failure may have switched off.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        // curpage is one past the last page loaded successfully, so a failed load-more retries the
        // same page next time.
        initData(false, curpage);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                // A retry restarts from page 1 with isfirst as true, so it behaves like the first
                // load.
                curpage = 1;
                initData(true, curpage);

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item id, not the row position, indexes mFictions, so every id must be a
        // valid index into that list.
        int fictionIndex = (int) parent.getAdapter().getItemId(position);
        XiaoshuoDetailActivity.startInstance(getActivity(),mFictions.get(fictionIndex).getStory_id());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
