/*
 * Shows a three-column grid of OriginalBean items that HomeBusiness fetches page by page. It
 * supports pull-to-refresh, load-more at the bottom, a loading animation on the first load and a
 * tap-to-retry panel on failure. getData is the single fetch path: onCreate and retry call it as a
 * first load, onRefresh as a reload of page 1, and onLoad as an append. Its callback resets the
 * refresh and load indicators, then replaces or extends originalBeans, which the MultiTypeAdapter
 * reads in place. The create button opens the draft list, or the login screen when the user is not
 * logged in.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.OriginalBean;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ComicOriginalListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private String title;
    private HomeBusiness business;
    /**
     * Number of the next page to request. It is set to 1 before each non-append fetch and
     * incremented after a successful reload or a non-empty append. For example, a reload fetches
     * page 1 and leaves page at 2, so the next onLoad asks for "2".
     */
    private int page;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.tips_1)
    TextView tips1;
    /**
     * These point to the same views as tips1 and tips2; onCreate looks them up again with
     * findViewById, and the error panel methods write through them.
     */
    private TextView tip1;
    private TextView tip2;
    @Bind(R.id.tips_2)
    TextView tips2;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter. It is mutated in place and followed by
     * notifyDataSetChanged, so replacing it with a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<OriginalBean> originalBeans;

    /**
     * The title travels as the "title" extra and onCreate shows it in the header.
     */
    public static void startInstance(Context context, String title) {
        Intent intent = new Intent(context, ComicOriginalListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comicoriginal_list);
        // Must run before any bound field is used, since textView, refreshLayout and the others
        // are null until then.
        ButterKnife.bind(this);

        business = new HomeBusiness();
        title = getIntent().getStringExtra("title");
        textView.setText(title);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Reassigns the same view that binding already stored.
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        originalBeans = new ArrayList<>();
        adapter = new MultiTypeAdapter(originalBeans);
        // Only OriginalBean is registered, so originalBeans must hold nothing else.
        adapter.register(OriginalBean.class, new OriginalBeanViewBinder(this, true));
        recyclerView.setAdapter(adapter);
        // The first load shows the loading animation and requests page 1.
        getData(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields. The network callbacks check refreshLayout for null, so
        // a response that arrives after destroy is dropped.
        ButterKnife.unbind(this);
    }

    /**
     * isFirst controls the loading animation and whether a failure swaps in the error panel.
     * isLoadMore keeps the current page and appends instead of replacing the list.
     */
    private void getData(final boolean isFirst, final boolean isLoadMore) {
        if (isFirst) {
            loadingView.show();      //显示加载动画
        }
        if (!isLoadMore) {
            page = 1;
        }
        // The error panel is hidden before every request, so a retry starts from the grid.
        loadnotsuccess.setVisibility(View.GONE);
        business.getComicOriginalList(page + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                List<OriginalBean> beans = (List<OriginalBean>) object;
                if (!isLoadMore) {
                    originalBeans.clear();
                    if (ListUtils.getSize(beans) != 0) {
                        originalBeans.addAll(beans);
                    }
                    adapter.notifyDataSetChanged();
                    // Even an empty reload advances page. For example, if page 1 comes back empty,
                    // the next load-more asks for page 2.
                    page++;
                } else {  //加载更多
                    // An empty page ends paging. Load-more stays disabled until onRefresh
                    // re-enables it, and page is left unchanged.
                    if (ListUtils.getSize(beans) == 0) {
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    } else {
                        originalBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                ToastHelper.shortshow(msg);
                // Failed refreshes and load-mores only show the toast. Only a first load replaces
                // the grid with the error panel.
                if (isFirst) {
                    // 101 indicates no network connection
                    if (code == ErrorCode.NO_CONNECT) {
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }
            }
        });
    }

    private void hideLoadingView() {
        // Exceptions from the loading view are caught and printed, so the callback still goes on
        // to update the list.
        try {
            if (loadingView != null && loadingView.isShowing())
                loadingView.hide();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                // A retry counts as a first load: it shows the animation again and reloads page 1.
                getData(true, false);
                break;
        }
    }

    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // Both error states share one panel and differ only in the drawable and the first tip's
        // text.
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

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an empty page may have switched off, then reloads page 1
        // without the full-screen animation.
        refreshLayout.setLoadEnable(true);
        getData(false, false);
    }

    @Override
    public void onLoad() {
        // Appends the page whose number page currently holds.
        getData(false, true);
    }

    @OnClick(R.id.imgbtn_create)
    public void onViewClicked() {
        // A user who is not logged in is sent to the login screen instead of the draft list.
        if (!SpCache.isLogin()) {
            LoginActivity.startInstance(this);
            return;
        }
        ManhuaDraftListActivity.startInstance(this, ManhuaDraftListActivity.class);
    }
}
