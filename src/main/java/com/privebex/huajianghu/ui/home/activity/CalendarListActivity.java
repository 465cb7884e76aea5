/*
 * Shows a paged three-column grid of Official items of one type, fetched through HomeBusiness.
 * Pull-to-refresh reloads the first page and reaching the bottom loads the next one. Every load
 * goes through getData, whose two flags choose between a fresh load (reset page to 1, show the
 * spinner, replace the list) and a load-more (advance the page only if items exist, then append).
 * A failure restores the page counter, and a failed first load or a missing connection shows the
 * tappable retry panel, whose click calls getData again. Tapping a grid cell opens the detail
 * screen for the item at that position.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.adapter.CalenderListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CalendarListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,CalenderListAdapter.GridViewItemClickListener  {

    @Bind(R.id.recycleView)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;

    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.textViewTitle)
    TextView textView;

    private TextView tip1;
    private TextView tip2;
    private CalenderListAdapter adapter;

    private HomeBusiness business;
    private String title;
    private String official_type;
    private ArrayList<Official> wallpapers;

    private int page;

    /**
     * The title is shown in the header, and official_type is sent with every page request and
     * handed to the adapter; onCreate reads both back under the same extra keys.
     */
    public static void startInstance(Activity activity, String title, String official_type) {
        Intent intent = new Intent(activity, CalendarListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("official_type", official_type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_list);
        ButterKnife.bind(this);
        business = new HomeBusiness();
        title = getIntent().getStringExtra("title");
        official_type = getIntent().getStringExtra("official_type");
        textView.setText(title);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        wallpapers = new ArrayList<>();
        // The adapter starts with the same list object that wallpapers refers to, and this
        // activity acts as its cell click listener.
        adapter = new CalenderListAdapter(this, wallpapers, this, official_type);
        recyclerView.setAdapter(adapter);
        getData(true, false);
    }

    /**
     * isFirst resets paging and turns on the refresh spinner; isLoadMore decides whether results
     * are appended or replace the list. First load, refresh and retry pass (true, false);
     * load-more passes (false, true).
     */
    private void getData(final boolean isFirst, final boolean isLoadMore) {
        // The retry panel is hidden on every attempt and shown again only by doNoNetwork or
        // doLoadfailed.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            adapter.setFooterCount(0);
            doNoNetwork();
            return;
        }
        if (isFirst) {
            page = 1;
            // Posted to the view's message queue rather than called directly, so the spinner is
            // switched on after the current message finishes.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Example: after a first load, page is 1; a load-more with 12 items shown sets advanced
        // and requests page 2, while a load-more on an empty list asks for page 1 again. advanced
        // is captured so onFailure undoes exactly this step.
        final boolean advanced = isLoadMore && wallpapers.size() > 0;
        if (advanced) {
            page++;
        }
        business.getCalenderList(page+"", official_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // On a fresh load the server list replaces wallpapers and is handed to the
                // adapter; on load-more it is appended to the current list in place.
                ArrayList<Official> wallpapers2 = (ArrayList<Official>) data;
                if (isFirst) {
                    wallpapers.clear();
                }
                if (!isLoadMore) {
                    wallpapers = wallpapers2;
                    adapter.setData(wallpapers);
                } else {
                    wallpapers.addAll(wallpapers2);
                    adapter.notifyDataSetChanged();
                }
                // Removes the loading footer that onLoad may have added.
                adapter.setFooterCount(0);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo) {
                // A failed load-more steps the page back so the next load-more asks for it again.
                if (advanced) {
                    page--;
                }
                // Only a failed first load shows the retry panel; a failed load-more leaves the
                // current grid as it is.
                if (isFirst) {
                    doLoadfailed();
                } else {
                    // An errorNo of 5 on a load that is not a first load switches load-more off;
                    // onRefresh switches it back on.
                    if (errorNo == 5) {
                        refreshLayout.setLoadEnable(false);
                    }
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // The errorMsg string is what the user sees in the toast.
                Toast.makeText(CalendarListActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Receives clicks from both the back button and the retry panel, as wired by the binder.
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                // A retry behaves like a first load and restarts from page 1.
                getData(true, false);
                break;
        }
    }

    /**
     * Hides the loading view if it is showing, swaps in the no-network image and texts, and shows
     * the retry panel.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as doNoNetwork but with the no-content image and texts; used when a first load
     * fails.
     */
    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more in case an earlier failed load-more with errorNo 5 turned it off.
        refreshLayout.setLoadEnable(true);
        getData(true, false);
    }

    @Override
    public void onLoad() {
        // The footer is added only when no load is already in progress.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        getData(false, true);
    }

    @Override
    public void onGridItemClicked(int position) {
        MobclickAgent.onEvent(this, "official_rili");
        // position is used directly as an index into wallpapers; an analytics event is logged
        // before the detail screen opens.
        OfficialDetailActivity.startInstance(this, wallpapers.get(position));
    }
}
