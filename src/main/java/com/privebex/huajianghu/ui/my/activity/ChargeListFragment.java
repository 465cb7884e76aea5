/*
 * Lists the user's VipTrade records with pull-to-refresh and load-more. onCreateView inflates and
 * binds the layout, sets up the list and starts the first load. getData builds a MyBusiness for
 * each request and passes the loadMore flag through, and each returned list goes to
 * adapter.setData. The callbacks null-check the bound views before touching them. Error code 103
 * turns load-more off until onRefresh turns it back on.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.VipTrade;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * 消费列表
 *
 */
public class ChargeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_trade_list, null);
        ButterKnife.bind(this, rootView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        loadingView.show();
        getData(false);
        return rootView;
    }

    private void getData(boolean loadMore) {
        // A new MyBusiness is built for each call; no instance is kept between requests here.
        MyBusiness business = new MyBusiness();
        business.getMyChargeList(loadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The views may have been cleared by unbind before the reply arrives, hence the
                // null checks; adapter is not checked because nothing here clears it.
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // Unchecked cast: the data is expected to be a List of VipTrade. Unlike the
                // activity, this list is not kept in a field.
                List<VipTrade> list = (List<VipTrade>) data;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                ToastHelper.shortshow(message);
                // 103: no more data to load
                if (code == 103L) {
                    if (refreshLayout != null) {
                        // Load-more stays off until onRefresh turns it back on.
                        refreshLayout.setLoadEnable(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on before reloading, so paging works again after an earlier
        // code 103.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * Plain factory that creates the fragment with no arguments bundle.
     */
    public static Fragment newInstance() {
        return new ChargeListFragment();
    }

    private class ListAdapter extends CommonAdapter<VipTrade> {

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and its three text views are looked up again on each
            // call.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_charge_list_item, null);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);

            VipTrade item = (VipTrade) getItem(i);
            tvName.setText(item.getProduct_name());
            tvPrice.setText(item.getComment());
            tvTime.setText(item.getDatetime());
            return view;
        }
    }
}
