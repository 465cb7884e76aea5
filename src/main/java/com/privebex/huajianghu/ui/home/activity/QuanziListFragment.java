/*
 * Shows group search results in a pull-to-refresh list with load-more at the bottom. Every fetch
 * goes through getData, which stops both spinners whatever the outcome and hands the result list
 * to the adapter; a LOAD_COMMPLETE failure turns load-more off until the next refresh or keyword.
 * The search type comes from the arguments set in newInstance and the keyword from setKeyword,
 * whose posted work needs the views from onCreateView to exist when it runs.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * Group ("盟会") results of the search screen, the twin of ZixunListFragment: it reloads on
 * setKeyword and on pull-to-refresh through HomeBusiness.getSearchQuanzi, and a tap opens the group.
 */
public class QuanziListFragment extends BaseSearchFragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        AdapterView.OnItemClickListener {

    private ListView listView;
    private RefreshLayout refreshLayout;
    private HomeBusiness business;
    private QuanziListAdapter adapter;
    /**
     * Empty until setKeyword, so a pull-to-refresh before then searches with an empty keyword.
     */
    private String keyword = "";
    private String keyword_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_zixun_list, null);
        listView = (ListView) rootview.findViewById(R.id.listView);
        refreshLayout = (RefreshLayout) rootview.findViewById(R.id.refreshLayout);
        // Arguments are filled by newInstance; without them getArguments() is null and this line
        // throws.
        keyword_type = getArguments().getString("keyword_type");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new HomeBusiness();
        adapter = new QuanziListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootview;
    }

    private void getData(final boolean isLoadMore) {
        // isLoadMore goes to getSearchQuanzi unchanged: false for a fresh search, true for the
        // next page.
        business.getSearchQuanzi(isLoadMore, keyword, keyword_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The response is cast to the list type unchecked, so it must be a List of Quanzi.
                adapter.setData((List<Quanzi>) response);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Any other failure only stops the spinners, with no message to the user.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                    ToastHelper.shortshow("已加载完全部数据");
                }
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // new Handler() binds to the calling thread's looper, so setKeyword must be called on a
        // thread that has one, normally the UI thread; the work runs on a later pass of that loop.
        new Handler().post(new Runnable() {
            public void run() {
                refreshLayout.setRefreshing(true);
                // A new keyword may have more pages, so load-more is turned back on before the
                // first page is fetched.
                refreshLayout.setLoadEnable(true);
                getData(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Quanzi quanzi = adapter.getItem(position);
        // The group id is turned into a string by concatenation before QuanziHomeActivity is
        // opened.
        QuanziHomeActivity.startInstance(getActivity(), "" + quanzi.getGroup_id());
    }

    public static BaseSearchFragment newInstance(String type) {
        QuanziListFragment fragment = new QuanziListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
