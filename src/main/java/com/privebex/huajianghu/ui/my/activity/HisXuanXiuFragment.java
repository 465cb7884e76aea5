/*
 * Lists XuanxiuModel items for the user id given in the "to_uid" argument, with pull-to-refresh,
 * and an item click opens the detail screen. onCreateView binds the views, shows the spinner,
 * builds the adapter and calls initData. onRefresh and onLoad both call initData again. A
 * successful fetch through MyBusiness replaces the adapter data and turns load-more off. On
 * failure the spinners stop and the message is toasted. An expired login then opens LoginActivity
 * and clears the cached user.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.HisXuanXiuAdapter;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class HisXuanXiuFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, HisXuanXiuAdapter.HisXuanXiuAdapterCallback {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;

    private MyBusiness business;
    private HisXuanXiuAdapter adapter;
    /**
     * This is null when no arguments were passed, and it is then sent to the request unchanged.
     */
    private String to_uid;
    /**
     * Only a successful fetch sets this list, and item clicks index into it, so it must be loaded
     * before any click.
     */
    private List<XuanxiuModel> xuanxiuModels;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_his_tiezi, container, false);
        ButterKnife.bind(this, rootView);

        Bundle arg = getArguments();
        if (arg != null) {
            to_uid = arg.getString("to_uid");
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // setRefreshing is posted so that it runs after layout, because a spinner set before the
        // view is laid out may not appear.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        business = new MyBusiness();
        adapter = new HisXuanXiuAdapter(getActivity(), null);
        adapter.setListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);

        initData();
        return rootView;
    }

    private void initData() {
        business.getHisXuanXiuList(to_uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Removes the loading footer that onLoad adds.
                adapter.setFooterCount(0);
                xuanxiuModels = (List<XuanxiuModel>) response;
                adapter.setData(xuanxiuModels);
                refreshLayout.setLoadEnable(false);
            }

            @Override
            public void onFailure(Throwable error, String content, long status) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // Load-more is turned off only when the status reports everything loaded, and
                // other failures leave it enabled.
                if (status == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                if (status == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    private void doLogout() {
        if (getActivity() != null) {
            LoginActivity.startInstance(getActivity());
            SpCache.clearUser();
        }
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on after an earlier success or completion switched it off.
        refreshLayout.setLoadEnable(true);
        initData();
    }

    @Override
    public void onLoad() {
        // The footer row is shown only when no load is already in progress.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        initData();
    }

    @Override
    public void onMumberItemClickListener(int index) {
        // Passes both the item's id and to_uid on to the detail screen.
        XuanxiuDetailActivity.startInstance(getActivity(), xuanxiuModels.get(index).getId(), to_uid);
    }
}
