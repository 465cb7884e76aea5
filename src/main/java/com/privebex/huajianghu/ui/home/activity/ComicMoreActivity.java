/*
 * Shows a paged, pull-to-refresh list of comics for one category, whose title, type and type_id
 * arrive as intent extras set by startInstance. onCreate builds the views and requests page 1. A
 * pull down (onRefresh) restarts from page 1, and the RefreshLayout's load-more callback (onLoad)
 * asks for the next page. Both go through initData, whose HomeBusiness callback either replaces or
 * appends to mModel, hands that list to the adapter and advances page, or on failure shows a
 * no-network or no-content panel. The page counter and mModel are the state shared across these
 * calls.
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
import com.privebex.huajianghu.model.ComicMoreBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.adapter.ComicMoreAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ComicMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ComicMoreAdapter adapter;
    private CustomLoadingView loadingView;
    private HomeBusiness business;
    private ImageView static_loading;
    /**
     * Accumulated rows of every page loaded since the last fresh load; the same list object is
     * passed to the adapter on every update.
     */
    private List<ComicMoreBean> mModel;
    /**
     * Read from the intent in initView; type and type_id are only passed through to the comic
     * request.
     */
    private String type, type_id, title;
    /**
     * Next page to request: set to 1 on a fresh load and raised by one after each fresh-load
     * response or non-empty load-more page.
     */
    private int page;  //分页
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
        // These keys must match the ones startInstance writes; a missing extra yields null.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        type_id = getIntent().getStringExtra("type_id");

        textView.setText(title);

        // The activity itself receives both the pull-down refresh and the scroll-to-end load
        // callbacks.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ComicMoreAdapter(this);
        recyclerView.setAdapter(adapter);
        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * isLoadMore false means a fresh load from page 1 that replaces the list; true requests the
     * current page and appends to it. Example: after the first load page is 2, so onLoad sends
     * "2"; a non-empty reply makes it 3, while an empty one leaves it at 2 and turns load-more
     * off.
     */
    private void initData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }

        business.getComicMore(page+"", type, type_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // Both callbacks return before touching any view if the refresh layout field is
                // unset.
                if(refreshLayout == null){
                    return;
                }
                // Both spinners are stopped whichever kind of request this was.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                // A successful reply hides any earlier no-network or no-content panel.
                loadnotsuccess.setVisibility(View.GONE);

                List<ComicMoreBean> respon = (List<ComicMoreBean>) result;

                // On a fresh load, an empty or null reply still clears the list and advances page,
                // leaving an empty screen.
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
                // On failure mModel and page are left unchanged, so a retry asks for the same page
                // again.
                if(refreshLayout == null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();
                ToastHelper.shortshow(content);

                // Only the no-connection code gets the no-network panel; every other failure gets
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
     * Entry point for callers; the extra keys here are the ones initView reads back.
     */
    public static void startInstance(Context context, String title, String type, String type_id) {
        Intent intent = new Intent(context, ComicMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("type_id", type_id);
        context.startActivity(intent);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Load-more is re-enabled first because reaching the last page switches it off.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    //加载更多
    @Override
    public void onLoad() {
        initData(true);
    }

    private void hideLoadingView() {
        // Any exception thrown while hiding is printed and swallowed so the response handling goes
        // on.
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
}
