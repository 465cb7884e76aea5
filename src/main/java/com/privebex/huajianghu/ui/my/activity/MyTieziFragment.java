/*
 * Shows the signed-in user's list of Tiezi posts in a refresh layout that supports both
 * pull-to-refresh and load-more. Setup in onCreateView binds the views, wires this fragment as
 * refresh, load and adapter-click listener, and starts the first request. Every request goes
 * through initData, whose callbacks stop both spinners and then either hand the new list to the
 * adapter or report the error. The last received list is kept in tiezis so that a row position can
 * be turned back into a post.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.MyTieziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

/**
 * 我的帖子
 */
public class MyTieziFragment extends Fragment implements MyTieziListAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private JianghuBusiness business;
    private MyTieziListAdapter adapter;
    /**
     * This is null until the first successful response. onItemClick reads rows from it by
     * position.
     */
    private List<Tiezi> tiezis;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tiezi, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        // Posting defers the spinner until the view is attached and laid out, so the first load
        // shows a refresh indicator.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        business = new JianghuBusiness();
        // The adapter starts with no data, and the first success fills it through setData.
        adapter = new MyTieziListAdapter(getActivity(), null);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        initData(false);
        return view;
    }

    /**
     * The flag is passed straight to getMyTieziList. The first load and pull-to-refresh send
     * false, and load-more sends true.
     */
    private void initData(final boolean isFirst) {
        business.getMyTieziList(isFirst, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Each success replaces the whole list rather than appending to it, and the
                // adapter is given the same list.
                tiezis = (List<Tiezi>)result;
                adapter.setData(tiezis);
            }

            @Override
            public void onFailure(Throwable e, String error, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Once the server reports LOAD_COMMPLETE, load-more stays off until a
                // pull-to-refresh turns it back on.
                if(code == ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), error, Toast.LENGTH_LONG).show();
                // An expired login sends the user to the login screen after the error toast has
                // been shown.
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }

    private void doLogout() {
        // A callback can arrive after the fragment has detached, and then there is no activity to
        // start the login screen from.
        if(getActivity() == null){
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    @Override
    public void onItemClick(int position) {
        // The position is read straight from tiezis, so it only matches when the adapter shows
        // that same list.
        TieziDetailActivity.startInstance(getActivity(), tiezis.get(position).getCommunity_id());
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because a LOAD_COMMPLETE failure may have switched it off.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    @Override
    public void onLoad() {
        initData(true);
    }
}
