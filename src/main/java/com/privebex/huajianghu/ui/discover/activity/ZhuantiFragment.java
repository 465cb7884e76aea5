/*
 * Shows a list of topics with pull-to-refresh and load-more. It first fetches the topic types and
 * installs them as a list header, then fetches topics for the first type, paging further with the
 * last loaded item's article id. initHeaderData and initData drive all loading; onRefresh, onLoad
 * and the retry tip's onViewClicked fall back to initHeaderData while no types are held, and
 * otherwise call initData. Callbacks clear the refresh and load spinners and, when a first load
 * fails, show the retry tip through doLoadfailed or doNoNetwork.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.net.response.ZhuantiListTabTypeResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.view.ZhuantiTypeHeaderView;
import com.privebex.huajianghu.ui.jianghu.activity.BaseSelectFragment;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.H5ZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.adapter.ZhuantiListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiFragment extends BaseSelectFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, ZhuantiListAdapter.ZhuantiItemClickListener {


    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;

    /**
     * Backing list shared with mAdapter; it is replaced on a refresh and appended to on load-more.
     */
    private ArrayList<Zhuanti> datas;
    private JianghuBusiness business;
    /**
     * Topic types from the header request. While null or empty, every trigger fetches types again
     * before any list request, and the list request uses only the class id of element 0.
     */
    private List<ZhuantiListTabTypeResponse.Data.ZhuantiType> zhuantitypes;
    /**
     * Null until the first successful type fetch; initHeaderData also uses this to tell the first
     * entry from later refreshes.
     */
    private ZhuantiTypeHeaderView listHeaderView;
    private ZhuantiListAdapter mAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_zhuanti, container, false);
        // Binding must come before the listener setup below, because refreshLayout and listView
        // are null until then.
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new JianghuBusiness();
        datas = new ArrayList<>();
        mAdapter = new ZhuantiListAdapter(getActivity(), datas, this);
        listView.setAdapter(mAdapter);
        // The list request is not started here; it follows only from a successful type fetch that
        // returns at least one type.
        initHeaderData();
        return view;
    }

    public static BaseSelectFragment newInstance() {
        ZhuantiFragment fragment = new ZhuantiFragment();
        return fragment;
    }


    private void initHeaderData() {
        // Returns when the fragment is no longer attached to an activity.
        if (getActivity() == null)//避免第一次还没加载完就被剔除
            return;

        tipRefreshview.setVisibility(View.GONE);
        //第一次进入 展示等待状态
        if (listHeaderView == null) {
            loadingview.show();
            if (!NetUtils.isConnected(getActivity())) {
                refreshLayout.setRefreshing(false);
                doNoNetwork();
                return;
            }

        }
        business.getZhuantiTypes(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingview();
                // Stops if the view was unbound or the fragment detached while the request was
                // running; hideLoadingview above already copes with a null view.
                if (listView == null || getActivity() == null) return;
                zhuantitypes = (List<ZhuantiListTabTypeResponse.Data.ZhuantiType>) result;
                // Removing the old header before adding a new one keeps repeated refreshes from
                // stacking several headers above the list.
                if (listHeaderView != null) {
                    listView.removeHeaderView(listHeaderView);
                }
                listHeaderView = new ZhuantiTypeHeaderView(getActivity());
                try {
                    listView.addHeaderView(listHeaderView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listHeaderView.setData(zhuantitypes);
                // The list request needs at least one type because initData reads
                // zhuantitypes.get(0); an empty or null result shows the no-content tip instead.
                if (zhuantitypes != null && zhuantitypes.size() > 0) {
                    initData(true, false);
                } else {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    doLoadfailed();
                }
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                hideLoadingview();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                if (getActivity() != null) {
                    // Once a header exists, the current content stays on screen and only the toast
                    // reports the failure; the retry tip appears only when nothing has loaded yet.
                    if (listHeaderView == null) doLoadfailed();
                    ToastHelper.shortshow(message);
                }
            }
        });
    }

    /**
     * isFirst shows the full-page loading view and, on failure, the retry tip. isLoadMore appends
     * the returned page and sends the last item's article id as the cursor instead of replacing
     * the list.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        if (getActivity() == null)//避免第一次还没加载完就被剔除
            return;

        tipRefreshview.setVisibility(View.GONE);
        //第一次进入 展示等待状态
        if (!NetUtils.isConnected(getActivity())) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }
        if (isFirst) loadingview.show();
        String aticleid = null;
        // For example, with 20 topics loaded, a load-more passes the article id of datas.get(19).
        // A first load or refresh passes null, and so does a load-more on an empty list.
        if (isLoadMore == true && datas.size() > 0) aticleid = datas.get(datas.size() - 1).getAricleid();
        business.getZhuantiList(zhuantitypes.get(0).getClassid(), aticleid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingview();
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                ArrayList<Zhuanti> zhuantis = (ArrayList<Zhuanti>) result;
                // A refresh swaps datas for the returned list, so later load-mores append to that
                // new list; setData hands the current list to the adapter each time.
                if (!isLoadMore) datas = zhuantis;
                else datas.addAll(zhuantis);
                mAdapter.setData(datas);
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                hideLoadingview();
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                //无更多了
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                // Only a first load turns a failure into the retry tip; failed refreshes and
                // load-mores keep the current list and show only the toast.
                if (isFirst) doLoadfailed();
            }
        });
    }


    private void hideLoadingview() {
        // Any exception thrown while hiding the view is caught and printed, so a late callback
        // cannot crash on it.
        try {
            if (loadingview != null && loadingview.isShowing()) loadingview.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the bound views, so it is reached only after the attachment checks; the tip it shows
     * sends taps to onViewClicked.
     */
    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) loadingview.hide();

        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as doNoNetwork, with the no-content image and text.
     */
    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing()) loadingview.hide();

        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        //本地还没有拿到专题类型 应该重新获取
        if (zhuantitypes == null || zhuantitypes.size() == 0)
            initHeaderData();
        else
            initData(true, false);
    }


    @Override
    public void onRefresh() {
        if (zhuantitypes == null || zhuantitypes.size() == 0)
            initHeaderData();
        else {
            refreshLayout.setLoadEnable(true);
            initData(false, false);
        }
    }

    @Override
    public void onLoad() {
        if (zhuantitypes == null || zhuantitypes.size() == 0)
            initHeaderData();
        else
            initData(false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onZhuantiItemClick(int postion) {

        Zhuanti zhuanti = datas.get(postion);
        if (zhuanti.getIs_can_review() != 1) {
            H5ZhuantiDetailActivity.startInstance(getActivity(), zhuanti);
        } else {
            CommentZhuantiDetailActivity.startInstance(getActivity(), zhuanti);
        }
    }

    @Override
    public void onReSelected() {

    }
}
