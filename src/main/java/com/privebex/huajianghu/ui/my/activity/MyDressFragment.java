/*
 * Shows the user's dress items in a two-column grid and lets a tap choose or clear the worn one
 * through the server. onCreateView binds the views, wires pull-to-refresh and load-more to
 * getData, and starts the first load. getData's callbacks stop the indicators and pass the
 * returned list to the adapter, keeping it in datas. A tap goes to onItemClick, which asks the
 * server to unload or use the item and then mirrors the answer in the selected flags of datas
 * before redrawing. Network callbacks null-check the bound views because they may arrive after
 * onDestroyView has cleared them.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.ui.commonadapter.CommonGridAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.List;

/**
 * 功能说明  ://我的装扮
 */
public class MyDressFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_my_dress, null);
        // Must run before the bound fields below are touched, or they are still null.
        ButterKnife.bind(this, view);

        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new RecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        business = new MyBusiness();
        // The full-screen loading view is used only for this first load; refresh and load-more
        // rely on refreshLayout's own indicators.
        loadingView.show();
        getData(false);
        return view;
    }

    private MyBusiness business;
    private List<StoreProduct> datas;
    private RecyclerAdapter adapter;

    /**
     * Both callbacks clear the loading and refreshing states, whichever of the two request kinds
     * was made.
     */
    private void getData(final boolean isLoadMore) {
        business.getMyDressList(isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (loadingView != null)
                    loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                }
                // datas is what onItemClick and select read later, so it is set here before any
                // item can be tapped.
                datas = (List<StoreProduct>) object;
                // Removes the load-more footer that onLoad may have added.
                adapter.setFooterCount(0);
                adapter.setData(datas);
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorNo) {
                if (loadingView != null)
                    loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setRefreshing(false);
                }
                adapter.setFooterCount(0);
                ToastHelper.shortshow(msg);
                // LOAD_COMMPLETE turns load-more off until onRefresh switches it back on.
                if (errorNo == ErrorCode.LOAD_COMMPLETE && refreshLayout != null) {
                    refreshLayout.setLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // The footer count is raised to 1 only when refreshLayout reports no load in progress;
        // getData runs in either case.
        if (!refreshLayout.isLoading())
            adapter.setFooterCount(1);
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more that a LOAD_COMMPLETE failure may have switched off, then reloads
        // with isLoadMore false.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    /**
     * Looks up the item's views once so that binding does not repeat findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tvDayNum;
        ImageView imageView, ivCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            tvDayNum = (TextView) itemView.findViewById(R.id.tvDayNum);
        }
    }

    private class RecyclerAdapter extends CommonGridAdapter<StoreProduct, MyViewHolder> {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder() {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_my_dress_item, null));
        }

        @Override
        public void onBindItemViewHolder(MyViewHolder holder, final int position) {
            final StoreProduct product = getItem(position);

            // Appending "" makes the argument a String, so the text overload of setText is used
            // whatever type the getter returns.
            holder.tvDayNum.setText(product.getOverplus_date() + "");

            PicassoHelper.load(getActivity(), product.getImageurl(), holder.imageView, R.drawable.default_little_icon);

            // A selected value of 1 marks the worn item; any other value shows the normal icon.
            if (product.getSelected() == 1)
                holder.ivCheck.setImageResource(R.drawable.ic_my_dress_checked);
            else
                holder.ivCheck.setImageResource(R.drawable.ic_my_dress_normal);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(product, position);
                }
            });
        }
    }

    private void onItemClick(StoreProduct product, int position) {
        // Each callback of unloadDress and userDress hides this overlay again.
        loadingView.showWidthNoBackground();

        // Example: if datas holds one item with selected 1, tapping it calls unloadDress; with two
        // items, tapping the selected one calls userDress instead.
        if (datas.size() == 1 && product.getSelected() == 1) {
            LogUtil.d("main", "当前装扮只有一个且已被选中状态");
            unloadDress(product, position);
        } else
            userDress(product, position);
    }

    private void unloadDress(final StoreProduct product, int position) {
        business.unloadDress(product.getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (loadingView != null)
                    loadingView.hide();

                // Only the tapped product's flag is cleared locally; the other items keep their
                // flags.
                product.setSelected(0);
                adapter.notifyDataSetChanged();
                // On success the payload is the message string to show.
                ToastHelper.shortshow((String) object);
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorNo) {
                if (loadingView != null)
                    loadingView.hide();

                ToastHelper.shortshow(msg);
            }
        });
    }

    private void userDress(final StoreProduct product, int position) {
        business.useDress(product.getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (loadingView != null)
                    loadingView.hide();

                // Runs only after the server accepts, so the grid never shows a choice the server
                // refused.
                select(product);
                adapter.notifyDataSetChanged();
                ToastHelper.shortshow((String) object);
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorNo) {
                if (loadingView != null)
                    loadingView.hide();

                ToastHelper.shortshow(msg);
            }
        });
    }

    /**
     * Clears every flag in datas before setting the given product. Example: flags 1,0,0 become
     * 0,0,1 when the third item is chosen.
     */
    private void select(StoreProduct product) {
        for (StoreProduct item : datas)
            item.setSelected(0);

        product.setSelected(1);
    }

    public static Fragment newInstance() {
        return new MyDressFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound fields to null through the generated binder.
        ButterKnife.unbind(this);
    }
}
