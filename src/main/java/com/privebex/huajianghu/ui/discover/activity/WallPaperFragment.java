/*
 * Shows a paged three-column grid of wallpapers with pull-to-refresh and load-more. initData is
 * the only loading path: it checks the network, can turn on the refresh spinner, and asks
 * DiscoverBusiness for a page, passing the last loaded item's article id when loading more. The
 * callback either replaces the list or appends to it. A failed first load or a missing network
 * shows the loadnotsuccess panel, and tapping that panel retries. Tapping a grid item opens
 * WallpaperDetailActivity for that item.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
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
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Wallpaper;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.WallPaperAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WallPaperFragment extends Fragment implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener,
        WallPaperAdapter.GridViewItemClickListener {

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;


    private WallPaperAdapter adapter;


    private DiscoverBusiness business;

    private ArrayList<Wallpaper> wallpapers;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        business = new DiscoverBusiness();


        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        refreshLayout.setColorSchemeResources(
                R.color.main);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);


        loadnotsuccess.setOnClickListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // onCreate nulls the list, so each new fragment builds its list and adapter once. If only
        // the view is recreated, the existing list and adapter are reused here.
        if (wallpapers == null) {
            wallpapers = new ArrayList<>();
            adapter = new WallPaperAdapter(getActivity(), wallpapers, this);
        }
        // An empty list means nothing has loaded yet, so this triggers the first page. The
        // adapter is attached to every new view.
        if (wallpapers.size() == 0) {
            initData(true, false);
        }
        recyclerView.setAdapter(adapter);
        adapter.setData(wallpapers);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapers = null;

    }

    private void initData(final boolean isFirst, final boolean isLoadMore) {

        // The error panel is hidden on every attempt and shows again only through doNoNetwork or
        // doLoadfailed.
        loadnotsuccess.setVisibility(View.GONE);
        // Skips loading when the fragment is not attached to an activity.
        if (getActivity() == null)
            return;
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if (isFirst)
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        // Stays null for a refresh or an empty list. Otherwise it is the last item's article id:
        // with 30 items loaded, a load-more sends the id at index 29.
        String articleId = null;

        if (isLoadMore && wallpapers.size() > 0)
            articleId = wallpapers.get(wallpapers.size() - 1).getAricleid();

        business.getWallPaper(articleId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // Both indicators and the load-more footer added in onLoad are reset on every
                // success, whatever the mode.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // The handler passes untyped data, and here it is treated as the page's wallpaper
                // list.
                ArrayList<Wallpaper> data1 = (ArrayList<Wallpaper>) data;
                if (isFirst) {
                    wallpapers.clear();
                }
                // A refresh replaces the field with the returned list object, so the adapter has
                // to be handed the new list. A load-more appends to the list the adapter already
                // holds.
                if (!isLoadMore) {
                    wallpapers = data1;
                    adapter.setData(wallpapers);
                    adapter.notifyDataSetChanged();
                } else {
                    wallpapers.addAll(data1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                // Only first-page loads show the error panel. A failed load-more keeps the current
                // items and shows just the toast.
                if (isFirst)
                    doLoadfailed();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // The callback can arrive after the fragment has detached, so the toast needs this
                // check.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();

            }
        });

    }

    public static Fragment newInstance() {
        return new WallPaperFragment();
    }

    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on before the first page is reloaded.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    @Override
    public void onLoad() {
        // The footer is added only when no load is already running, but initData is called in
        // either case.
        if (!refreshLayout.isLoading())
            adapter.setFooterCount(1);
        initData(false, true);
    }

    @Override
    public void onGridItemClicked(int itemPosition) {

        // Logs an analytics event before the detail screen opens. itemPosition indexes wallpapers
        // directly.
        MobclickAgent.onEvent(getActivity(),"official_bizhi");

        WallpaperDetailActivity.startInstance(getActivity(), wallpapers.get(itemPosition));
    }
}
