/*
 * Lists the posts of the user given in the arguments, with pull-to-refresh and load-more.
 * onCreateView wires the refresh layout's listeners and the adapter, then starts the first load.
 * onRefresh and onLoad both go through initData, which asks JianghuBusiness for data and, on
 * either outcome, clears the refresh and load indicators and the footer. A failure with
 * LOAD_COMMPLETE turns load-more off until the next pull to refresh turns it back on.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.HisTieziRecycleViewAdapter;

/**
 * One user's posts (argument "to_uid"), newest first, 20 a page: pull to reload, scroll to the end
 * for more; a tap opens the post.
 */
public class HisTieziFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, HisTieziRecycleViewAdapter.QuanziHomeCallback {

    private RefreshLayout refreshLayout;
    private HisTieziRecycleViewAdapter adapter;
    private JianghuBusiness business;
    private String toUid;

    public static HisTieziFragment newInstance(String toUid) {
        HisTieziFragment fragment = new HisTieziFragment();
        Bundle args = new Bundle();
        args.putString("to_uid", toUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_his_tiezi, container, false);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        RecyclerView recycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // toUid stays null when there are no arguments; newInstance always sets them.
        if (getArguments() != null) {
            toUid = getArguments().getString("to_uid");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // Posted so that the spinner is switched on after the layout is attached; the first
        // request below starts at the same time.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        adapter = new HisTieziRecycleViewAdapter(getActivity(), 0, false);
        adapter.setListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        initData(false);
        return rootView;
    }

    /**
     * isLoadMore is false for the first load and for a pull to refresh, and true when the list is
     * scrolled to its end.
     */
    private void initData(boolean isLoadMore) {
        business.getHisTieziList(isLoadMore, toUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Drops the loading footer that onLoad added before the data is applied.
                adapter.setFooterCount(0);
                adapter.setData((QuanziHomeData) response);
            }

            @Override
            public void onFailure(Throwable error, String content, long status) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // The end of the list arrives as a failure. Only this status disables load-more,
                // and its message is still shown as a toast.
                if (status == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                // The application context is used so the toast does not depend on the fragment
                // still being attached when the reply arrives.
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables the load-more that a finished list may have turned off.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    @Override
    public void onLoad() {
        // Shows one footer row while the next page loads; initData clears it on either result.
        adapter.setFooterCount(1);
        initData(true);
    }

    @Override
    public void onItemClick(int position) {
        TieziDetailActivity.startInstance(getActivity(), adapter.getData().get(position).getCommunity_id());
    }
}
