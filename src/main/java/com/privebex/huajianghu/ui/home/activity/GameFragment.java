/*
 * Shows the game home list, first from a copy cached in the local database and then from the
 * network. onCreateView binds the views and, if the database has data, preloads the cached model.
 * setUserVisibleHint and onActivityCreated call initData while the page is visible and is_network
 * is true. initData checks connectivity and posts NetStatsShow or NetStatsDis over EventBus. It
 * then fetches through GameBusiness, and on success shows the model and writes it as JSON to the
 * "cache" table under the name "game". Pause, resume, stop and destroy are passed on to the
 * adapter.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.GameHomeFragmentModel;
import com.privebex.huajianghu.model.GameModel;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.game.adapter.GameHomeAdapter;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GameHomeAdapter.IGameItemClickListener {
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    private GameHomeAdapter adapter;
    /**
     * True means a network load is still wanted. It is cleared after a successful fetch and set
     * again after a failure, so once data has arrived, visibility changes do not fetch again.
     */
    private boolean is_network = true;
    GameBusiness business;

    public GameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout parameters apply.
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new GameBusiness();
        adapter = new GameHomeAdapter(getActivity(), this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll changes reach the adapter only in portrait orientation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    adapter.onRecycleViewScrolled(recyclerView, recyclerView.getLayoutManager());
                }
            }
        });
        // Cached content is shown right away when the database has data, before any network
        // response.
        if (DBHelper.haveData(getActivity())) {
            doPreload();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tipRefreshview check skips calls made before the view exists or after it is unbound.
        // onActivityCreated handles a page that became visible before its view existed.
        if (getUserVisibleHint() && is_network && tipRefreshview != null) {
            initData(true);
        }
    }

    public static Fragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page that was marked visible before it had a view loads now.
        if (getUserVisibleHint() && is_network) {
            initData(true);
        }
    }

    private void initData(final boolean is_first_reqeust) {
        // Needs a bound view: tipRefreshview here, and loadingview below, are used without null
        // checks.
        tipRefreshview.setVisibility(View.GONE);
        // When offline, the spinner stops and NetStatsShow is announced, and is_network stays as
        // it was, so a later visibility change tries again.
        if (!NetUtils.isConnected(getActivity())) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }
        EventBus.getDefault().post(new NetStatsDis());
        // The full loading view appears only on a first request with nothing cached. A pull-down
        // already shows its own spinner, and cached content is already on screen.
        if (is_first_reqeust && !DBHelper.haveData(getActivity())) {
            loadingview.showWidthNoBackground();
        }
        business.getGameHomeData(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the fragment has left its activity, and then it is
                // ignored.
                if (getActivity() == null) return;
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                hideLoadingview();
                GameHomeFragmentModel model = (GameHomeFragmentModel) result;
                adapter.setData(model);
                is_network = false;
                // The cached copy is overwritten with the latest model, so the next launch
                // preloads it.
                reFreshSqlite(model);
            }

            @Override
            public void onFailure(Throwable t, String msg, long code) {
                if (getActivity() == null) return;
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                hideLoadingview();
                // Only first requests toast the message and announce the network state. A failed
                // pull-down just stops the spinner.
                if (is_first_reqeust) {
                    ToastHelper.shortshow(msg);
                    EventBus.getDefault().post(new NetStatsShow());
                }
                is_network = true;
            }
        });
    }

    private void hideLoadingview() {
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {

        }
    }

    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        if (staticLoading != null) {
            staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        }
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        if (staticLoading != null) {
            staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        }
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doPreload() {
        Log.d("main", "游戏页面进行了预加载");
        // Each cache row is a map. The row whose "name" is "game" holds the model as JSON, as
        // written by reFreshSqlite.
        for (Map map : DBHelper.queryTable(getActivity(), "cache")) {
            if (map.get("name").equals("game")) {
                Gson gson = new Gson();
                GameHomeFragmentModel fragmentModel = gson.fromJson((String) map.get("data"), GameHomeFragmentModel.class);
                // The model is only applied if the fragment still has an activity.
                if (getActivity() == null) return;
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                hideLoadingview();
                adapter.setData(fragmentModel);
            }
        }
    }

    private void reFreshSqlite(GameHomeFragmentModel model) {
        Gson gson = new Gson();
        String data = gson.toJson(model);
        // Updates the "game" row if it exists and inserts it otherwise, keeping one row under that
        // name.
        if (DBHelper.queryName(getActivity(), "cache", "game"))
        {
            Log.d("main", "游戏更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{data},
                    new String[]{"name"}, new String[]{"game"});
        } else {
            Log.d("main", "游戏插入数据库");
            DBHelper.doInsert(getActivity(), "cache",
                    DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"game", data}));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // adapter is created in onCreateView, so this assumes the view was created.
        adapter.stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.destroyEventBuss();
    }

    @Override
    public void onRefresh() {
        initData(false);
    }

    @Override
    public void onGameClicked(GameModel model) {
        // model.getGid() is joined to an empty string to pass it as a String.
        GameDetailActivity.startInstance(getActivity(), "" + model.getGid());
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        // A retry counts as a first request, so the loading view, the failure toast and
        // NetStatsShow can appear again.
        initData(true);
    }
}
