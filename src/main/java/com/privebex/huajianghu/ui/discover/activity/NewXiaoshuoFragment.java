/*
 * Shows the newest novels as a paged list with pull-to-refresh and load-more. onCreateView binds
 * the views, wires the refresh, load and item listeners, and loads page 1 with the loading
 * spinner. initData checks connectivity, asks DiscoverBusiness for one page and, in the callback,
 * either appends the rows and advances curpage or reports the failure. curpage is the shared
 * cursor: onRefresh and the retry panel reset it to 1, while onLoad requests whatever it currently
 * holds.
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

/**
 * 最新小说fragment
 */

public class NewXiaoshuoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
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

    /**
     * Shared by reference with mAdapter, so it is only cleared and appended in place before
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Fiction> mFictions = new ArrayList<>();
    private FictionListAdapter mAdapter;
    private DiscoverBusiness business;

    /**
     * Next page to request. It advances only after a successful reply: once page 1 succeeds it is
     * 2, so the next onLoad asks for page 2, and a failed request leaves it unchanged so the same
     * page is asked for again.
     */
    private int curpage = 1;

    public static Fragment newInstance() {
        return new NewXiaoshuoFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_xiaoshuo_new, null);
        // Must run before the listener and adapter setup below, which all use the bound fields.
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business = new DiscoverBusiness();
        mAdapter = new FictionListAdapter(getActivity(), mFictions);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        initData(true, curpage);

        return view;
    }




    /**
     * page is captured as final so the callback tests the page that was requested, not curpage at
     * reply time; isfirst decides whether the spinner is shown and whether a failure brings up the
     * retry panel.
     */
    private void initData(final boolean isfirst, final int page){
        loadnotsuccess.setVisibility(View.GONE);

        // Offline, both refresh indicators are stopped because the call may come from a pull or
        // load gesture, and the no-network panel appears whatever isfirst is.
        if (!NetUtils.isConnected(getActivity())) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }

        if (isfirst) {
            mLoadingView.show();
        }

        business.getNewXiaoshuoList(page + "", new ResponseHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                // Bound fields may already be null if the reply arrives after onDestroyView has
                // unbound them.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                ArrayList<Fiction> newlist = (ArrayList<Fiction>) data;
                // A page-1 reply replaces the list instead of appending: a refresh with 15 old
                // rows and 10 new ones ends with 10.
                if (page == 1 && mFictions.size() != 0) {
                    mFictions.clear();
                }
                mFictions.addAll(newlist);
                curpage++;

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                hideLoadingview();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // LOAD_COMMPLETE turns off load-more. For page 1 or an empty list the list is
                // emptied and the method returns without a toast; for a later page, say page 3
                // with rows already shown, it falls through to the toast.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    // 禁用上拉加载
                    if (refreshLayout != null) {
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
                ToastHelper.shortshow(message);
                // Only spinner-style loads show the retry panel; refresh and load-more failures
                // just show the toast.
                if (isfirst && loadnotsuccess != null) {
                    doLoadfailed();
                }
            }
        });
    }
    /**
     * 无网络的情况
     */
    private void doNoNetwork() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败的情况
     */
    private void doLoadfailed() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }



    /**
     * Any exception from hiding is swallowed, so callers can hide without checking state first.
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
    public void onRefresh() {
        // Re-enables load-more, which an earlier LOAD_COMMPLETE reply may have disabled.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        initData(false,curpage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tip_refreshview:
                // Retry starts over from page 1 with the spinner.
                curpage = 1;
                initData(true,curpage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is resolved through the adapter's getItemId, and that value is used as the index
        // into mFictions.
        int pos = (int) parent.getAdapter().getItemId(position);
        XiaoshuoDetailActivity.startInstance(getActivity(),mFictions.get(pos).getStory_id());
    }
}
