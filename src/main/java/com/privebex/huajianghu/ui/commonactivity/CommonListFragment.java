/*
 * Shows a paged, pull-to-refresh list whose data source and row binder come from an
 * InitDataListener. onCreateView finds the listener, binds the views, registers the listener's
 * bean type and binder on a MultiTypeAdapter backed by datas, and requests page 1. initData uses
 * reflection to call the listener's business method on a new instance of its business class,
 * passing the current page number and a ResponseHandler. A successful response replaces or appends
 * rows and moves page_index forward. A failure on the first load shows a no-network or load-failed
 * panel. Pull-down refresh goes back to page 1 and turns load-more back on; load-more requests the
 * next page until an empty page arrives.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.SimpleDividerItemDecoration;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 功能：通用列表fragment
 */
public class CommonListFragment<T> extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Next page to request. It is reset to 1 for a non-append load and goes up after each
     * successful page: after a refresh loads page 1 it holds 2, so the next onLoad asks for page
     * 2.
     */
    private int page_index;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;

    /**
     * The listener is only held in a field, so it must be set here before onCreateView, which uses
     * it to register the item type and to make the first request. A fragment recreated on restore
     * has no listener and takes its parent fragment or activity when that implements InitDataListener.
     */
    public static Fragment newInstance(InitDataListener listener) {
        CommonListFragment fragment = new CommonListFragment();
        fragment.setAAAlistener(listener);
        return fragment;
    }

    /**
     * getBusinessMethod must accept (Integer page, ResponseHandler) in that order, because
     * initData passes exactly those arguments, on an instance that getBusinessClass creates
     * through newInstance. getDataType and getDataTypeViewBinder are registered together, and the
     * success data is cast to List<T>.
     */
    public interface InitDataListener<T> {
        //获取数据列表的请求方法
        Method getBusinessMethod() throws NoSuchMethodException;

        //获取数据列表的请求方法的访问类
        Class<? extends T> getBusinessClass();

        //获取数据列表的bean类
        Class<? extends T> getDataType();

        //获取数据列表ViewBinder
        ItemViewBinder<T, ?> getDataTypeViewBinder();

    }

    /**
     * Must be non-null by the time onCreateView registers the item type and makes the first
     * request.
     */
    private InitDataListener<T> listener;
    private MultiTypeAdapter adapter;//通用的适配器，根据数据类型自动创建view
    /**
     * Shared with the adapter and changed in place, with notifyDataSetChanged after each change,
     * so it must not be replaced once the adapter is built.
     */
    private List<T> datas;//数据集合

    private void setAAAlistener(InitDataListener<T> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A listener passed to newInstance is used first; otherwise the parent fragment is tried
        // before the activity.
        if (listener == null && getParentFragment() instanceof InitDataListener) {
            listener = (InitDataListener<T>) getParentFragment();
        } else if (listener == null && getActivity() instanceof InitDataListener) {
            listener = (InitDataListener<T>) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_xiaoshuo_statistics, null);
        // Binding must come before the refreshLayout and recyclerView calls below, which use the
        // bound fields.
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        recyclerView.setLayoutManager(new LinearLayoutManager(HuajianghuApplication.getContext()));
        // 6dp converted to pixels and passed to the divider decoration.
        int divider_padding = ScreenHelper.dip2px(6);
        SimpleDividerItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(
                HuajianghuApplication.getContext(), divider_padding);
        recyclerView.addItemDecoration(dividerItemDecoration);
        datas = new ArrayList();
        adapter = new MultiTypeAdapter(datas);
        adapter.register(listener.getDataType(), listener.getDataTypeViewBinder());
        recyclerView.setAdapter(adapter);
        // First load: shows the full-screen loader and requests page 1.
        initData(true,false);
        return view;
    }

    /**
     * 获取数据
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // isFirst controls the full-screen loader and whether a failure shows the tip panel;
        // isLoadMore chooses between appending and replacing. For example, onLoad after two
        // successful pages requests page 3 and appends it.
        if(isFirst){
            mLoadingView.show();
        }
        if (!isLoadMore) {
            page_index = 1;
        }
        // Hides any earlier error panel before the new request.
        tipRefreshview.setVisibility(View.GONE);
        try {
            // The response can arrive after the view is destroyed, so both callbacks check
            // refreshLayout first.
            listener.getBusinessMethod().invoke(listener.getBusinessClass().newInstance(),
                    page_index, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object data) {
                            // ButterKnife.unbind sets the bound fields to null, so a late response
                            // is ignored here.
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                            hideLoadingView();
                            List<T> reddatas = (List<T>) data;
                            // Non-append load: replaces the contents. A null or empty result
                            // leaves the list empty, and page_index still moves to 2.
                            if(!isLoadMore){
                                datas.clear();
                                if(ListUtils.getSize(reddatas)!=0) {
                                    datas.addAll(reddatas);
                                }
                                adapter.notifyDataSetChanged();
                                page_index++;
                            }else{
                                // Load-more: an empty page ends paging. Loading stays off until
                                // onRefresh turns it back on, and page_index does not change.
                                if (reddatas.size() == 0) {
                                    ToastHelper.shortshow("全部加载完成！");
                                    refreshLayout.setLoadEnable(false);
                                    return;
                                }
                                datas.addAll(reddatas);
                                adapter.notifyDataSetChanged();
                                page_index++;
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                            hideLoadingView();
                            ToastHelper.shortshow(msg);
                            // Only a first load shows the error panel; a failed refresh or
                            // load-more keeps the current rows and only shows msg as a toast.
                            if(isFirst){
                                // 101：网络未连接
                                if (code == 101L) {
                                    doNoNetwork();
                                } else {
                                    doLoadfailed();
                                }
                            }
                        }
                    });
        } catch (IllegalAccessException e) {
            // A reflection failure is only printed, and neither callback runs.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }


    private void hideLoadingView() {
        // Handles a loading view that is unbound or already hidden; an exception from hide is
        // printed, not rethrown.
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null, which the pending callbacks check through
        // refreshLayout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since an earlier empty page may have disabled it, then reloads
        // page 1 without the full-screen loader.
        refreshLayout.setLoadEnable(true);
        initData(false,false);
    }

    @Override
    public void onLoad() {
        // Appends the page at page_index.
        initData(false,true);
    }

    /**
     * 网络连接错误
     */
    private void doNoNetwork() {
        // Used for failure code 101: sets the no-network picture and texts and shows the tappable
        // retry area.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }
    /**
     * 请求失败
     */
    private void doLoadfailed() {
        // Used for every other first-load failure code, with the no-content picture.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        // A retry needs a logged-in user; otherwise the login screen opens and nothing is
        // requested.
        if(!SpCache.isLogin()){
            LoginActivity.startInstance(getActivity());
            return;
        }
        // Retries as a first load, so the loader shows again and another failure shows the panel
        // again.
        initData(true, false);
    }
}
