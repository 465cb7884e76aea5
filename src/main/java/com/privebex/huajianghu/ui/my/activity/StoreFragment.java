/*
 * Shows one store category's products as a two-column grid with pull-to-refresh and load-more. The
 * category id comes from the arguments set by newInstance. onCreateView binds the views, sets up
 * the grid and loads the first page, while onRefresh and onLoad reload or load more through the
 * same getData path, whose callbacks stop both spinners and clear the footer. Tapping a product
 * requires login, then fetches its coupon data and shows a payment popup anchored to the root
 * view.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.CouponData;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonGridAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.view.StorePayPopupWindow;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

//商城某一类型的商品列表
public class StoreFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private RecyclerAdapter adapter;
    private MyBusiness business;
    private int type_id;
    /**
     * Kept so the coupon popup can be anchored to it after an asynchronous request.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store, null);
        ButterKnife.bind(this, rootView);

        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Expects the arguments bundle from newInstance; a fragment created without arguments gets
        // null here and fails on this call.
        type_id = getArguments().getInt("type_id");
        //网格
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        loadingView.show();
        business = new MyBusiness();
        getData(false);
        return rootView;
    }

    /**
     * isLoadMore is passed straight to the business layer, and the returned list goes to
     * adapter.setData for a refresh and a load-more alike.
     */
    private void getData(boolean isLoadMore) {
        business.getStoreProductList(isLoadMore, type_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                List<StoreProduct> list = (List<StoreProduct>) obj;
                // These null checks cover a response that arrives after onDestroyView, when unbind
                // has cleared the bound views.
                if (refreshLayout != null) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                }
                if (loadingView != null) loadingView.hide();
                // A footer count of zero removes the loading-more footer that onLoad may have set.
                adapter.setFooterCount(0);
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                if (refreshLayout != null) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                }
                if (loadingView != null) loadingView.hide();
                adapter.setFooterCount(0);
                ToastHelper.shortshow(strMsg);
                // Error number 103 turns off further load-more; onRefresh turns it back on.
                if (errorNo == 103) {
                    if (refreshLayout != null) refreshLayout.setLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // The footer count is set to one only when the layout is not already loading; the request
        // goes out in both cases.
        if (!refreshLayout.isLoading()) adapter.setFooterCount(1);
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Refresh re-enables load-more, which a 103 failure may have disabled, before fetching the
        // first page again.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    /**
     * Binds each product into a card showing the description, the struck-through old price with
     * its unit, the current price, the unit, the expiry text and the image; a tap on the card goes
     * to onItemClick.
     */
    private class RecyclerAdapter extends CommonGridAdapter<StoreProduct, MyViewHolder> {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder() {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_store_grid_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(MyViewHolder holder, int position) {
            final StoreProduct data = (StoreProduct) getItem(position);
            holder.tvName.setText(data.getDescinfo());
            holder.tvOldPrice.setText(data.getOld_stamps_price() + data.getUnit());
            // Setting the flags replaces the paint's existing flags with strike-through plus
            // anti-aliasing, so the old price is drawn crossed out.
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Appending "" makes the argument a String, so setText never treats it as a string
            // resource id.
            holder.tvPrice.setText(data.getStamps_price()+"");
            holder.tvUnit.setText(data.getUnit());
            holder.tvDayNum.setText(data.getExpiry_date());

            PicassoHelper.load(getActivity(), data.getImageurl(), holder.ivGood, R.drawable.default_little_icon);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivGood;
        TextView tvName;
        TextView tvOldPrice;
        TextView tvUnit;
        TextView tvPrice;
        TextView tvDayNum;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ivGood = (ImageView) rootView.findViewById(R.id.ivGood);
            tvName = (TextView) rootView.findViewById(R.id.tvName);
            tvOldPrice = (TextView) rootView.findViewById(R.id.tvOldPrice);
            tvUnit = (TextView) rootView.findViewById(R.id.tvUnit);
            tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
            tvDayNum = (TextView) rootView.findViewById(R.id.tvDayNum);

        }
    }

    private void onItemClick(final StoreProduct data) {
        if (!SpCache.isLogin()) {
            LoginActivity.startInstance(getActivity());
            return;
        }
        loadingView.showWidthNoBackground();
        business.getCouponData(data.getProduct_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // The response can arrive after the fragment is detached or its view is destroyed;
                // in that case there is no activity or anchor view, and nothing is shown.
                if (loadingView == null || getActivity() == null) return;
                loadingView.hide();
                CouponData data2 = (CouponData) obj;
                StorePayPopupWindow.build(getActivity()).setData(data, data2).show(rootView);
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                if (loadingView != null) loadingView.hide();
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    /**
     * Fragment factory: the category id travels in the arguments bundle, which the system keeps
     * when it recreates the fragment.
     */
    public static Fragment newInstance(int type_id) {
        StoreFragment f = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", type_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone; the late callbacks check for these nulls.
        ButterKnife.unbind(this);
    }
}
