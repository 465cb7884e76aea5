/*
 * Shows the user's own comic list page by page with pull-to-refresh and load-more, titled from the
 * intent extra set by startInstance. onCreate wires the views and fetches page 1. onRefresh and
 * the adapter's item click callback restart from page 1, while onLoad fetches the next page. All
 * three go through initData, whose HomeBusiness callback replaces or appends to mModel, passes it
 * to the adapter and advances page, or on failure shows a no-network or no-content panel. It
 * reuses the activity_comic_more layout, so it relies on the same view ids.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicMyMoreBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.adapter.ComicMyMoreAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的更多
 */
public class ComicMyMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        ComicMyMoreAdapter.IGameItemClickListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ComicMyMoreAdapter adapter;
    private CustomLoadingView loadingView;
    private HomeBusiness business;
    private ImageView static_loading;
    /**
     * All rows loaded since the last fresh load; the adapter receives this same list object each
     * time.
     */
    private List<ComicMyMoreBean> mModel;
    private String title;
    /**
     * Next page to request; reset to 1 on a fresh load and raised after each fresh-load response
     * or non-empty appended page.
     */
    private int page;
    private TextView tip1, tip2, textView;
    private View loadnotsuccess;
    private ImageButton imageButtonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_more);

        initView();
        initData(false);
    }

    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        loadingView = (CustomLoadingView) findViewById(R.id.loadingView);
        loadnotsuccess = (View) findViewById(R.id.loadnotsuccess);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        textView = (TextView) findViewById(R.id.textViewTitle);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        imageButtonBack = (ImageButton)findViewById(R.id.imageButtonBack);
        business = new HomeBusiness();
        mModel = new ArrayList<>();
        // The "title" key must match what startInstance writes; a missing extra yields null.
        title = getIntent().getStringExtra("title");

        textView.setText(title);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The activity is passed twice: as the context and as the item click listener that calls
        // onGameClicked.
        adapter = new ComicMyMoreAdapter(this, this);
        recyclerView.setAdapter(adapter);
        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The request carries only the page number. Example: a fresh load sends "1" and leaves page at
     * 2; the next onLoad sends "2", and a non-empty reply makes page 3.
     */
    private void initData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }

        business.getComicMyMore(page+"", new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // Returns before touching views when the refresh layout field is unset.
                if(refreshLayout == null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                loadnotsuccess.setVisibility(View.GONE);

                List<ComicMyMoreBean> respon = (List<ComicMyMoreBean>) result;

                // A fresh load clears the list even when the reply is null or empty, and page
                // still moves on to 2.
                if (!isLoadMore) {
                    mModel.clear();
                    if (ListUtils.getSize(respon) != 0) {
                        mModel.addAll(respon);
                    }
                    adapter.setData(mModel);
                    page++;
                } else {
                    if (respon != null && respon.size() != 0) {
                        mModel.addAll(respon);
                        adapter.setData(mModel);
                        page++;
                    } else {
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                // A failed request keeps mModel and page as they were, so the next attempt retries
                // the same page.
                if(refreshLayout == null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();
                ToastHelper.shortshow(content);

                // Only the no-connection code selects the no-network panel; any other code gets
                // the no-content panel.
                if (errorCode == ErrorCode.NO_CONNECT) {
                    doNoNetwork();
                } else {
                    doLoadfailed();
                }
            }
        });
    }

    /**
     * Entry point for callers; the extra key here is the one initView reads back.
     */
    public static void startInstance(Context context, String title) {
        Intent intent = new Intent(context, ComicMyMoreActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Re-enabling first undoes the switch-off done when the last page came back empty.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    //加载更多
    @Override
    public void onLoad() {
        initData(true);
    }

    private void hideLoadingView() {
        // Exceptions from hiding are printed and ignored so the reply is still processed.
        try {
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doNoNetwork() {
        // Unlike hideLoadingView, this check is not wrapped in try/catch.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }

    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter on an item click; reloads from page 1 but, unlike onRefresh, does not
     * re-enable load-more.
     */
    @Override
    public void onGameClicked() {
        initData(false);
    }
}
