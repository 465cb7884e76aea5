/*
 * Lists the user's coupons with pull-to-refresh and load-more. onCreateView binds the views, sets
 * this fragment as both listeners and starts a first fetch behind the loading view. getData sends
 * the load flag to MyBusiness.getMyCouponList; both outcomes hide the loading view and stop the
 * refresh and load indicators before the result goes to the adapter or to a toast. onRefresh turns
 * load-more back on, which a failure with code 103 switches off.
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
import com.privebex.huajianghu.model.Coupon;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class MyTicketFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private MyBusiness business;
    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied against a
        // container.
        View view = inflater.inflate(R.layout.fragment_my_ticket, null);
        ButterKnife.bind(this, view);
        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        business = new MyBusiness();
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // Hidden again by whichever callback getData receives.
        loadingView.show();
        getData(false);
        return view;
    }

    /**
     * load is true only from onLoad and false for the first fetch and for refresh.
     */
    private void getData(boolean load) {
        business.getMyCouponList(load, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The reply can arrive after onDestroyView has unbound the views and set these
                // fields to null, so each use checks first.
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                List<Coupon> list = (List<Coupon>) data;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable e, String msg, long code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                ToastHelper.shortshow(msg);
                // Code 103 stops further load-more requests until the next pull-to-refresh calls
                // onRefresh.
                if (code == 103 && refreshLayout != null) {
                    refreshLayout.setLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more before fetching, undoing an earlier 103 failure.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    public static Fragment newInstance() {
        return new MyTicketFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which is why the network callbacks check them.
        ButterKnife.unbind(this);
    }

    private class ListAdapter extends CommonAdapter<Coupon> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_ticked_item, null);
            }
            final Coupon coupon = (Coupon) getItem(position);
            TextView tvPrice = ((TextView) convertView.findViewById(R.id.tvPrice));
            TextView tvName = ((TextView) convertView.findViewById(R.id.tvName));
            TextView tvTime = ((TextView) convertView.findViewById(R.id.tvTime));
            TextView tvCondition = ((TextView) convertView.findViewById(R.id.tvUseCondition));
            TextView tvToUse = ((TextView) convertView.findViewById(R.id.tvToUse));
            tvName.setText(coupon.getCoupon_name());
            tvPrice.setText(coupon.getCoupon_price());
            tvTime.setText(coupon.getExpiry_date());
            tvCondition.setText(coupon.getCoupon_reach());
            tvToUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the use link just closes the host activity.
                    getActivity().finish();
                }
            });
            return convertView;
        }
    }
}
