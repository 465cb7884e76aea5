/*
 * Shows a single, unpaged list of fiction statistics in a RecyclerView, with pull-to-refresh and
 * an error panel for a failed first load. onCreateView binds the views, sets up a linear list with
 * dividers and a MultiTypeAdapter over mFictions, then calls initData with the overlay. Each reply
 * stops the spinners and then either replaces the whole list or, when a first load fails, shows a
 * no-network or no-content panel. Tapping that panel retries as a first load, but sends a user who
 * is not logged in to the login screen instead.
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
import com.privebex.huajianghu.model.XiaoshuoStatistics;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.SimpleDividerItemDecoration;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class XiaoshuoStatisticsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * This is the same list instance the adapter was built with. It is cleared and refilled in
     * place and the adapter is then notified, so the adapter never has to be replaced.
     */
    private List<XiaoshuoStatistics> mFictions;
    private MultiTypeAdapter adapter;
    private DiscoverBusiness business;

    public static Fragment newInstance() {
        Fragment fragment = new XiaoshuoStatisticsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_xiaoshuo_statistics, null);
        ButterKnife.bind(this, v);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The gap between rows is 6 dp, converted to pixels for the divider decoration.
        int dip2px = ScreenHelper.dip2px(6.0F);
        SimpleDividerItemDecoration simpleDividerItemDecoration = new SimpleDividerItemDecoration(getActivity(), dip2px);
        recyclerView.addItemDecoration(simpleDividerItemDecoration);

        mFictions = new ArrayList<>();
        adapter = new MultiTypeAdapter(mFictions);
        adapter.register(XiaoshuoStatistics.class, new XiaoshuoStatisticsViewBinder());
        recyclerView.setAdapter(adapter);

        business = new DiscoverBusiness();

        // true shows the overlay and lets a failure switch to the error panel.
        initData(true);

        return v;
    }

    /**
     * isFirst is true for the opening load and for panel retries. A refresh passes false, so a
     * failed refresh only shows a toast and keeps the old rows.
     */
    private void initData(final boolean isFirst) {

        if (isFirst) {
            mLoadingView.show();
        }

        // The error panel is hidden at the start of every request and comes back only if a first
        // load fails again.
        tipRefreshview.setVisibility(View.GONE);

        business.getXiaoshuoStatistics(new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {

                // refreshLayout is null once onDestroyView has unbound the views, so a late reply
                // does nothing.
                if (refreshLayout == null) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();

                List<XiaoshuoStatistics> listData = (List<XiaoshuoStatistics>) o;

                mFictions.clear();
                // An empty result leaves the list cleared; no error panel is shown for it.
                if (ListUtils.getSize(listData) != 0) {
                    mFictions.addAll(listData);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Throwable throwable, String strMsg, long errCode) {
                if (refreshLayout == null) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();

                ToastHelper.shortshow(strMsg);

                // Only a first load switches to the error panel, choosing the no-network or
                // no-content version by errCode.
                if (isFirst) {
                    // 101: no network connection
                    if(errCode== ErrorCode.NO_CONNECT){
                        doNoNetwork();
                    }else{
                        doLoadfailed();
                    }
                }

            }
        });
    }

    /**
     * Hides the overlay only if it is showing, and catches and prints any exception from the view.
     */
    private void hideLoadingView() {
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
        refreshLayout.setLoadEnable(true);
        // A refresh reloads the whole list without the overlay.
        initData(false);
    }

    /**
     * Fills the error panel with the no-network image and messages, then makes it visible.
     */
    private void doNoNetwork() {
        //停止动画
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same panel as doNoNetwork, filled with the no-content image and messages.
     */
    private void doLoadfailed() {
        //停止动画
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
        // A retry needs a logged-in user; otherwise the login screen opens and no request is made.
        if (!SpCache.isLogin()) {
            LoginActivity.startInstance(getActivity());
            return;
        }
        // A retry counts as a first load: the overlay is shown, and another failure shows the
        // panel again.
        initData(true);
    }
}
