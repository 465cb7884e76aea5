/*
 * Shows the user's collected tutorial entries in a two-column grid inside a pull-to-refresh
 * layout. onCreateView inflates the layout, registers this fragment as the refresh listener and
 * then calls initData. initData builds the grid with an empty adapter, asks EduBusiness for the
 * collection list, and gives the result to the adapter when it arrives. The list is fetched once
 * each time the view is created, and a pull gesture only stops the spinner.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.CollectionJCListBean;
import com.privebex.huajianghu.ui.my.adapter.CollectionJiaoChengAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

public class CollectionJiaoChengFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private EduBusiness business;
    private CollectionJiaoChengAdapter adapter;

    public CollectionJiaoChengFragment() {
        // Required empty public constructor
    }

    /**
     * Factory with no arguments, because the fragment reads no bundle state.
     */
    public static Fragment newInstance() {
        return new CollectionJiaoChengFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_jiao_cheng, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Must run after recycleView is assigned above, since initData sets its layout manager and
        // adapter.
        initData();
        return view;
    }

    private void initData() {
        business = new EduBusiness();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter is attached before the request, so the grid stays empty until onSuccess
        // fills it.
        adapter=new CollectionJiaoChengAdapter(getActivity());
        recycleView.setAdapter(adapter);
        business.getEduCollectionList("1", new ResponseHandler() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // Casts the untyped response, which assumes this request always yields a
                // CollectionJCListBean.
                CollectionJCListBean listBean=(CollectionJCListBean)t;
                adapter.setData(listBean);
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }
}
