/*
 * Shows a paged, pull-to-refresh list of FansMark items for the id passed to newInstance. initData
 * is the single entry point for fetching. The first load, a pull-down refresh and the retry tip
 * all restart at page 1 and replace the list, while a load-more request fetches the page in
 * page_index and appends it. page_index names the next page to fetch. It advances after every
 * successful reset and after each load-more that returns items. When a first load fails, the
 * screen shows a no-network or no-content tip that the user can tap to retry.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.FansMark;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FansMarkFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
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
    LinearLayout tipRefreshview;

    private DiscoverBusiness business;
    private String xiaoshuoid;
    private int page_index;
    private List<FansMark> datalist;
    private MultiTypeAdapter adapter;

    public static Fragment newInstance(String xiaoshuoId) {
        FansMarkFragment fragment = new FansMarkFragment();
        Bundle bundle = new Bundle();
        // The id is stored in the arguments bundle under "xiaoshuoid", so onCreateView reads it
        // back and it survives recreation of the fragment by the system.
        bundle.putString("xiaoshuoid", xiaoshuoId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_funsmark, null);
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new DiscoverBusiness();
        xiaoshuoid = getArguments().getString("xiaoshuoid");
        datalist = new ArrayList<>();
        // The adapter shares this list object, so the screen updates by calling clear or addAll on
        // datalist and then notifyDataSetChanged. For that reason, datalist must not be
        // reassigned.
        adapter = new MultiTypeAdapter(datalist);
        recyclerView.setLayoutManager(new LinearLayoutManager(HuajianghuApplication.getContext()));
        recyclerView.setAdapter(adapter);
        // FansMark items are drawn by FansMarkViewBinder. Without this registration, the adapter
        // has no binder for them.
        adapter.register(FansMark.class, new FansMarkViewBinder(getActivity()));
        initData(true, false);
        return rootView;
    }


    /**
     * isFirst controls the spinner and the failure tips, and isLoadMore chooses between restarting
     * from page 1 and appending. Trace: the first load fetches page 1 and moves page_index to 2. A
     * load-more then fetches page 2 and, if it has items, moves to 3. An empty page 3 leaves
     * page_index at 3 and turns load-more off until the next refresh.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        if (isFirst) {
            mLoadingView.show();
        }
        if (!isLoadMore) {
            page_index = 1;
        }
        // Any tip left from an earlier failure is hidden before the new request starts.
        tipRefreshview.setVisibility(View.GONE);
        business.getFansMark(xiaoshuoid, page_index, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // unbind nulls the views after onDestroyView. A reply that arrives after that is
                // dropped here rather than touching views that are gone.
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                List<FansMark> list = (List<FansMark>) object;
                if (!isLoadMore) {//刷新
                    datalist.clear();
                    if (ListUtils.getSize(list) != 0) {
                        datalist.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Even an empty refresh advances page_index to 2, so the next load-more starts
                    // after page 1.
                    page_index++;
                } else if (list.size() == 0) { //加载
                    ToastHelper.shortshow("全部加载完成！");
                    refreshLayout.setLoadEnable(false);
                } else {
                    datalist.addAll(list);
                    adapter.notifyDataSetChanged();
                    page_index++;
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg, long abnormalCode) {
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                ToastHelper.shortshow(msg);
                // Only a first load replaces the screen with a tip. Failed refreshes and
                // load-mores show just the toast and keep the current list.
                if (isFirst) {
                    if (abnormalCode == ErrorCode.NO_CONNECT) {
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }

            }
        });
    }

    private void hideLoadingView() {
        // Any exception from hiding the spinner is printed and swallowed, so the callback still
        // goes on to update the list.
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Turns load-more back on, since an earlier empty page may have switched it off.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }


    /**
     * 无网络
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }


    /**
     * 未获得到数据
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        // A retry counts as a first load, so the spinner shows again and another failure brings
        // the tip back.
        initData(true, false);
    }
}
