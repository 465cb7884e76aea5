/*
 * Fragment that lists topic articles for one sort flag, passed through newInstance in the
 * arguments bundle. onCreateView builds the list with a 5dp header spacer and an adapter over the
 * datas list, then starts the first load. initData is the single fetch path. It checks the
 * connection and sends a cursor (the last article id) when loading more. Its handler replaces the
 * list on a fresh load or appends on load-more. A full-page error panel is shown only on a first
 * load, and tapping it retries. Item clicks open either an H5 or a comment detail activity, chosen
 * by the item's review flag.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.ZhuantiListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class ZhuantiListFragment extends Fragment implements ZhuantiListAdapter.ZhuantiItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private CustomLoadingView mLoadingView;
    private ListView listview;
    private ZhuantiListAdapter mAdapter;
    private ArrayList<Zhuanti> datas;

    private JianghuBusiness business;


    private RefreshLayout refreshLayout;
    private String sortflag;
    private View loadnotsuccess;
    private TextView tip1, tip2;
    private ImageView static_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new JianghuBusiness();
        View view = inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.list_xuanxiu);
        // A plain View 5dp high is added as list header to leave a gap above the first row. It is
        // added before setAdapter.
        View headerView = new View(getContext());
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(5.0F));
        headerView.setLayoutParams(headerParams);
        listview.addHeaderView(headerView);
        // The arguments must come from newInstance. Without them getArguments returns null and
        // this call fails.
        sortflag = getArguments().getString("sortflag");
        datas = new ArrayList<>();
        mAdapter = new ZhuantiListAdapter(getActivity(), datas, this);
        listview.setAdapter(mAdapter);
        initData(true, false);
        return view;
    }

    /**
     * Shares the error panel with doLoadfailed. Only the image and the two tip texts differ.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing())
            mLoadingView.hide();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing())
            mLoadingView.hide();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws the rows when the fragment returns to the foreground, using the current
            // datas.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * isFirst shows the full-screen loading view and allows the error panel on failure. isLoadMore
     * picks append mode and a cursor.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Returns without fetching when the fragment is not attached to an activity.
        if (getActivity() == null)
            return;
        loadnotsuccess.setVisibility(View.GONE);

        // With no connection, the spinners are stopped at once, because no callback will arrive to
        // stop them.
        if (!NetUtils.isConnected(getActivity())) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }

        if (isFirst) {
            mLoadingView.show();
        }
        // A fresh load sends a null cursor. Load-more sends the last item's article id. For
        // example, with 10 items the cursor is datas.get(9).getAricleid(). An empty list also
        // sends null.
        String article_id = null;
        if (isLoadMore && datas.size() > 0)
            article_id = datas.get(datas.size() - 1).getAricleid();
        business.getZhuantiList(sortflag, article_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ArrayList<Zhuanti> zhuantis = (ArrayList<Zhuanti>) o;
                // A refresh swaps datas for the returned list object, so later appends and item
                // clicks work on that object.
                if (!isLoadMore) {
                    datas = zhuantis;
                } else {
                    datas.addAll(zhuantis);
                }
                mAdapter.setData(datas);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage, long code) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                // The application context is used for the toast, so it does not depend on this
                // fragment's activity.
                Toast.makeText(HuajianghuApplication.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                // Only a first load replaces the screen with the failure panel. Failed refreshes
                // or load-mores keep the rows already shown.
                if (isFirst)
                    doLoadfailed();

            }
        });


    }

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
        // Re-enables load-more in case LOAD_COMMPLETE disabled it, then reloads from the start.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // Retrying from the error panel counts as a first load, so the loading view
                // appears again.
                initData(true, false);
                break;
        }
    }

    @Override
    public void onZhuantiItemClick(int position) {
        Zhuanti zhuanti = datas.get(position);
        // An is_can_review value of exactly 1 opens the comment detail. Any other value opens the
        // H5 detail.
        if (zhuanti.getIs_can_review() != 1){
            H5ZhuantiDetailActivity.startInstance(getActivity(),zhuanti);
        }else {
            CommentZhuantiDetailActivity.startInstance(getActivity(), zhuanti);
        }

    }

    /**
     * Stores the sort flag under "sortflag", which onCreateView reads back.
     */
    public static Fragment newInstance(String mSortflag) {
        ZhuantiListFragment fragment = new ZhuantiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortflag", mSortflag);
        fragment.setArguments(bundle);
        return fragment;
    }
}
