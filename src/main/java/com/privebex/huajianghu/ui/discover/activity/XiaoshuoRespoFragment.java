/*
 * Shows one page of the fiction list, chosen by an integer given at creation, with pull-to-refresh
 * and load-more. newInstance stores that integer in the arguments, and onCreateView reads it back,
 * binds the views, wires the listeners and starts the first fetch. Refresh and load-more both go
 * through getData, which asks DiscoverBusiness for data; on reply it stops the spinners and hands
 * the list to the adapter. A reply carrying the load-complete code turns load-more off until the
 * next refresh turns it on again. Tapping a row opens the detail screen for that item's story id.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class XiaoshuoRespoFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private FictionListAdapter adapter;
    private DiscoverBusiness business;
    /**
     * Read once from the "page" argument and then passed unchanged on every request.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_xiaoshuo_respo, null);
        ButterKnife.bind(this, v);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        // Needs arguments holding "page", as newInstance supplies; the key must match the one
        // written there.
        page = getArguments().getInt("page");

        business = new DiscoverBusiness();
        adapter = new FictionListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView.show();
        // false asks for a fresh load rather than the next page. The loading view shown just
        // before is hidden in either callback.
        getData(false);

        return v;
    }

    private void getData(final boolean isLoadMore) {
        business.getXiaoshuoRespo(isLoadMore, page, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                // The reply can arrive after onDestroyView has unbound the views and left them
                // null, so each view is checked before use.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                if (loadingView != null) {
                    loadingView.hide();
                }
                // The business layer delivers an Object that is cast to a list of Fiction. The
                // adapter's data is replaced with it whether the call was a refresh or a
                // load-more.
                List<Fiction> fictions = (List<Fiction>) o;
                adapter.setData(fictions);
            }

            @Override
            public void onFailure(Throwable throwable, String strMsg, long errCode) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                if (loadingView != null) {
                    loadingView.hide();
                }

                // 103: nothing more to load
                if (errCode == ErrorCode.LOAD_COMMPLETE && refreshLayout != null) {
                    // Load-more stays disabled until onRefresh enables it again.
                    refreshLayout.setLoadEnable(false);
                }

                // Every failure, the load-complete case included, ends with the handler's message
                // shown as a short toast.
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; pending callbacks then rely on the null checks in getData.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more that a load-complete reply may have switched off, then fetches
        // afresh.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    /**
     * The int is stored under "page", which onCreateView reads back.
     */
    public static Fragment newInstance(int i) {
        Fragment fragment = new XiaoshuoRespoFragment();
        Bundle b = new Bundle();
        b.putInt("page", i);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the adapter directly, since this list has no header views
        // added.
        Fiction item = adapter.getItem(i);
        XiaoshuoDetailActivity.startInstance(getActivity(), item.getStory_id());
    }
}
