/*
 * Shows one comic ranking list in a ListView, chosen by the checkedId argument that newInstance
 * stores. onCreateView binds the views and wires pull-to-refresh and the retry panel to initData.
 * It then calls initView and initData in that order, because initData uses the business object and
 * adapter that initView creates. initData checks connectivity, shows the loading view and asks
 * ComicBusiness for rank data. The result goes to the adapter, or the screen switches to a
 * no-network or no-content panel, and every failure path also posts NetStatsShow on the default
 * EventBus.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.model.ComicRankBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.ComicRankListAdapter;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for pull-to-refresh and for load-more, but only pull-to-refresh
 * triggers a request.
 */
public class ComicRankFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    /**
     * Read from the checkedId argument; initData sends this value plus one.
     */
    private int indexId;
    private ComicRankListAdapter adapter;
    private List<ComicRankBean> mModel;
    private ComicBusiness business;
    private CustomLoadingView mLoadingView;
    private RefreshLayout swipeRefresh;
    private LinearLayout loadnotsuccess;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;

    public ComicRankFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_rank, container, false);
        listView = (ListView) view.findViewById(R.id.lv_xiaoshuo_rank);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = (LinearLayout) view.findViewById(R.id.tip_refreshview);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        swipeRefresh = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.main);
        // Tapping the failure panel retries the same request that a pull-to-refresh makes.
        loadnotsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载数据
                initData();
            }
        });
        swipeRefresh.setOnRefreshListener(this);
        // Must run before initData, which calls methods on the business object and adapter created
        // in initView.
        initView();
        initData();
        return view;
    }

    private void initView() {
        business = new ComicBusiness();
        // Needs the arguments Bundle set by newInstance; a fragment built with the plain
        // constructor has none.
        indexId = getArguments().getInt("checkedId");
        adapter = new ComicRankListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void initData(){
        // Without a connection no request is made: the no-network panel is shown and NetStatsShow
        // is posted.
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }
        mLoadingView.show();
        loadnotsuccess.setVisibility(View.GONE);
        // The rank requested is indexId plus one, so checkedId 0 asks for 1 and checkedId 2 asks
        // for 3.
        business.getRankData(indexId+1, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The result is cast to a list of ComicRankBean and handed to the adapter through
                // setData.
                mModel = (ArrayList<ComicRankBean>) result;
                adapter.setData(mModel);
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
                // Once data arrives, both the pull-to-refresh spinner and the load-more state are
                // cleared.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setLoading(false);
            }

            @Override
            public void onFailure(Throwable throwable, String errorResponse, long errorCode) {
                super.onFailure(throwable, errorResponse, errorCode);
                // A NO_CONNECT code is handled like the local connectivity check, and any other
                // code shows the no-content panel. Both branches post NetStatsShow.
                if (errorCode == ErrorCode.NO_CONNECT) {
                    doNoNetwork();
                    EventBus.getDefault().post(new NetStatsShow());
                } else{
                    doLoadfailed();
                    EventBus.getDefault().post(new NetStatsShow());
                }
            }
        });
    }

    public static Fragment newInstance(int checkedId) {
        ComicRankFragment listFragment = new ComicRankFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("checkedId", checkedId);
        listFragment.setArguments(mBundle);
        return listFragment;

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Hides the loading view, stops the refresh spinner and shows the retry panel with the
     * no-network image and text. The panel's click listener calls initData again.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        swipeRefresh.setRefreshing(false);
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as doNoNetwork, but with the no-content image and text saying nothing was
     * received.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        swipeRefresh.setRefreshing(false);
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

}
