/*
 * Shows a three-column grid of purchased comics with pull-to-refresh and load-more, and opens the
 * reader when an item is tapped. onCreateView binds the views, registers the fragment as both
 * refresh and load listener, and starts the first fetch. getData asks MyBusiness for the list, and
 * in either callback it ends every loading indicator and the footer before applying the result. A
 * tap fetches chapter detail through HomeBusiness behind a blocking progress dialog. It then
 * starts ComicReadActivity, or LoginActivity on error code -1.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.ProgressDialog;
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
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonGridAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ManhuaPurchaseFragment extends Fragment implements RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {
    private MyBusiness business;

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind and set back to null in
     * onDestroyView, which is why the network callbacks check these fields before use.
     */
    @Bind(R.id.gridView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private RecyclerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manhua_purchase, null);
        // Binding must happen before the listener setup below, which dereferences the bound
        // fields.
        ButterKnife.bind(this, view);

        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        business = new MyBusiness();
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new RecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // loadingView covers only this first load; refresh and load-more rely on the refreshLayout
        // indicators and the adapter footer instead.
        loadingView.show();
        getData(false);
        return view;
    }

    /**
     * The flag goes straight to MyBusiness.getManhuaPurchaseList: onCreateView and onRefresh pass
     * false, and onLoad passes true. A response can arrive after onDestroyView has nulled the
     * bound views, so the view fields are null-checked, while adapter is not cleared by unbind.
     */
    private void getData(boolean isLoadMore) {
        business.getManhuaPurchaseList(isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (loadingView != null) {
                    loadingView.hide();
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                // Removes the footer slot that onLoad may have added.
                adapter.setFooterCount(0);
                // The handler delivers an untyped Object, which is cast to the list type here and
                // handed whole to the adapter.
                List<ComicChapterBean> list = (List<ComicChapterBean>) object;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                if (loadingView != null) {
                    loadingView.hide();
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                adapter.setFooterCount(0);
                // Error code 103 switches load-more off until onRefresh switches it back on; other
                // error codes leave it enabled.
                if (errorCode == 103 && refreshLayout != null) {
                    refreshLayout.setLoadEnable(false);
                }
                ToastHelper.shortshow(msg);
            }
        });
    }

    @Override
    public void onLoad() {
        // The footer count is set to 1 only when no load is already in progress, but getData is
        // called either way.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a 103 error may have turned off, before fetching again.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    public static Fragment newInstance() {
        return new ManhuaPurchaseFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated ViewBinder; callbacks that arrive
        // after this see those nulls.
        ButterKnife.unbind(this);
    }

    /**
     * Set by showProgressDialog and dismissed by closeProgressDialog around the chapter-detail
     * request in onItemClick.
     */
    private ProgressDialog mpDialog;

    private void showProgressDialog(String content) {
        mpDialog = new ProgressDialog(getActivity());
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(content);
        mpDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until one of onItemClick's callbacks closes it.
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * The grid adapter over ComicChapterBean. getItem, setData and setFooterCount come from
     * CommonGridAdapter, and this subclass only builds and fills the item views.
     */
    private class RecyclerAdapter extends CommonGridAdapter<ComicChapterBean, MyViewHolder> {

        public RecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder() {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_manhua_item, null));
        }

        @Override
        public void onBindItemViewHolder(MyViewHolder holder, int position) {
            // bean is final so that the listener set on this pass opens this position's item; when
            // a recycled holder is bound again, its listener is replaced.
            final ComicChapterBean bean = getItem(position);
            holder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean);
                }
            });

            PicassoHelper.load(getActivity(), bean.getUpright_url(), holder.ivManhua, R.drawable.default_auto_icon);
            holder.tvName.setText(bean.getTitle());
        }
    }

    /**
     * Holds the item's child views so they are looked up once per holder; the root view itself
     * takes the click.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View viewContent;
        ImageView ivManhua;
        TextView tvName;

        private MyViewHolder(View itemView) {
            super(itemView);
            viewContent = itemView;
            ivManhua = (ImageView)itemView.findViewById(R.id.ivManhua);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Shows the blocking dialog, then requests chapter detail by the bean's article_id. On success
     * it opens ComicReadActivity with the returned detail; on failure it shows the message.
     */
    private void onItemClick(ComicChapterBean bean) {
        showProgressDialog("正在加载章节");
        HomeBusiness business = new HomeBusiness();
        business.getComicChapterDetail(bean.getArticle_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                closeProgressDialog();
                ComicChapterDetailBean detailBean = (ComicChapterDetailBean)object;
                ComicReadActivity.startInstance(getActivity(), detailBean);
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                super.onFailure(e, msg, errorCode);
                closeProgressDialog();
                ToastHelper.shortshow(msg);
                // Error code -1 sends the user to LoginActivity after the message is shown.
                if (errorCode == -1) {
                    LoginActivity.startInstance(getActivity());
                }
            }
        });
    }

}
