/*
 * Shows one page-by-page list of trade records for a type number. The list loads first when the
 * view is created and reloads on pull to refresh or on a type change from the activity. It fetches
 * the next page when the refresh layout asks to load more. Every request ends by stopping the
 * loading, refreshing and load-more indicators. Error 103 switches load-more off until a refresh
 * or a type change switches it back on.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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

public class TradeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private ListAdapter adapter;
    /**
     * Starts at 1, the type for the activity's first grid cell.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_list, null);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // Only the first load shows the full loading view; later loads rely on the refresh
        // indicators or the setType variant.
        loadingView.show();
        getData(false);

        return view;
    }

    /**
     * Passes isLoadMore and the current type to MyBusiness and hands the returned record list to
     * the adapter.
     */
    private void getData(boolean isLoadMore) {
        new MyBusiness().getMyTradeList(isLoadMore, type, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the view fields were unbound and set to null,
                // hence the checks before touching them.
                if (loadingView != null) loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // The handler gives the result as Object; here it is taken to be the list of trade
                // records.
                List<VipTrade> list = (List<VipTrade>) object;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable throwable, String errInfo, long errNo) {
                if (loadingView != null) loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                ToastHelper.shortshow(errInfo);
                // 103: no more data, stop paging
                if (errNo == 103 && refreshLayout != null) refreshLayout.setLoadEnable(false);
            }
        });
    }

    /**
     * Called by the activity with position + 1. Load-more is switched back on, because error 103
     * may have switched it off for the previous type, and the list then reloads from the first
     * request.
     */
    public void setType(int type) {
        this.type = type;
        refreshLayout.setLoadEnable(true);
        loadingView.showWidthNoBackground();
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        // A refresh starts over, so load-more is allowed again.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    public static TradeListFragment newInstance() {
        return new TradeListFragment();
    }

    /**
     * Fills one record row. Rows are reused, so every optional part sets its visibility both ways
     * instead of relying on a fresh layout.
     */
    private class ListAdapter extends CommonAdapter<VipTrade> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_trade_list_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvSubline = (TextView) convertView.findViewById(R.id.tvSubline);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            TextView tvTimeBuy = (TextView) convertView.findViewById(R.id.tvTimeBuy);
            TextView tvBuyType = (TextView) convertView.findViewById(R.id.tvBuyType);
            TextView tvTimeBegin = (TextView) convertView.findViewById(R.id.tvTimeBegin);
            TextView tvTimeEnd = (TextView) convertView.findViewById(R.id.tvTimeEnd);
            TextView tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
            View viewBeginTime = convertView.findViewById(R.id.viewBeginTime);
            View viewEndTime = convertView.findViewById(R.id.viewEndTime);
            View viewOrderNum = convertView.findViewById(R.id.viewOrderNum);

            VipTrade item = getItem(position);
            tvName.setText(item.getProduct_name());
            if (TextUtils.isEmpty(item.getComment())) {
                tvSubline.setVisibility(View.GONE);
            } else {
                tvSubline.setVisibility(View.VISIBLE);
                tvSubline.setText(item.getComment());
            }
            // Pay types below 4 show a yuan amount, for example pay_type 2 with total 30 gives
            // "￥30". Type 4 shows a stamp count with its unit, and any higher type shows the pay
            // name.
            if (item.getPay_type() < 4) {
                tvPrice.setText("￥" + item.getTotal_amount());
            } else if (item.getPay_type() == 4) {
                tvPrice.setText(item.getTotal_stamps() + "江湖令");
            } else {
                tvPrice.setText(item.getPay_name());
            }
            tvTimeBuy.setText(item.getDatetime());
            tvBuyType.setText(item.getPay_name());

            // The start time, end time and order number rows are hidden when their text is empty
            // or null.
            if (TextUtils.isEmpty(item.getStart_time())) {
                viewBeginTime.setVisibility(View.GONE);
            } else {
                viewBeginTime.setVisibility(View.VISIBLE);
                tvTimeBegin.setText(item.getStart_time());
            }
            if (TextUtils.isEmpty(item.getEnd_time())) {
                viewEndTime.setVisibility(View.GONE);
            } else {
                viewEndTime.setVisibility(View.VISIBLE);
                tvTimeEnd.setText(item.getEnd_time());
            }
            if (TextUtils.isEmpty(item.getOrder_no())) {
                viewOrderNum.setVisibility(View.GONE);
            } else {
                viewOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(item.getOrder_no());
            }

            return convertView;
        }
    }
}
