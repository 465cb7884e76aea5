/*
 * Shows a refreshable list of topics for one category and opens the detail screen for a tapped
 * row. category_id comes from the arguments set in newInstance. Pull-to-refresh and load-more both
 * call getData, which passes a load-more flag to getHuatiList and hands a successful result to
 * HuatiListAdapter.setData. The callbacks stop both refresh indicators, and on LOAD_COMMPLETE they
 * turn off load-more until the next refresh.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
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
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.HuatiListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class HuatiListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {


    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    private String category_id;
    private HuatiListAdapter adapter;
    private JianghuBusiness business;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreateView reads category_id through getArguments().getString, which needs the Bundle set
     * here.
     */
    public static Fragment newInstance(String category_id) {
        Fragment fragment = new HuatiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new JianghuBusiness();
        View view = inflater.inflate(R.layout.fragment_huati_list, container, false);
        ButterKnife.bind(this, view);
        category_id = getArguments().getString("category_id");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Posted to the view's queue, so the spinner is switched on after the current pass, just
        // before the first getData(false) result arrives.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        // The adapter starts with null data until the first successful response.
        adapter = new HuatiListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from notifying the adapter is swallowed.
        try{
            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * isLoadMore is false for refresh and true for load-more; the business call decides how that
     * maps to paging.
     */
    private void getData(boolean isLoadMore) {
        business.getHuatiList(category_id, isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // Stops both indicators, since either a refresh or a load-more may have started
                // this request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List lst = (List) data;
                adapter.setData(lst);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Turns off load-more. The toast below is still shown with the message for this
                // code.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                ToastHelper.shortshow(message);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Re-enables load-more that an earlier LOAD_COMMPLETE turned off, then requests fresh
        // data.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter directly, because the list has no header views added here.
        HuatiDetailActivity.startInstance(getActivity(),adapter.getItem(position).getTopic_id());
    }
}
