/*
 * Shows one category's comics as a three-column grid with pull-to-refresh and load-more paging.
 * The category title, type and type id arrive as intent extras from startInstance and are sent
 * with the page number on every list request. getData is the one path for the first load, refresh,
 * load-more and retry. Its two flags decide whether the loading view shows, whether page resets to
 * 1, whether results replace or extend the list, and whether a failure shows the error panel. The
 * adapter displays the comicTypeInfoBeans list itself, so every change to it is followed by
 * notifyDataSetChanged.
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
import com.privebex.huajianghu.model.ComicTypeInfoBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ComicTypeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.textViewTitle)
    TextView textView;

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
    /**
     * These two labels have no binding annotations; they are looked up in onCreate and written by
     * doNoNetwork and doLoadfailed.
     */
    private TextView tip1;
    private TextView tip2;

    private ArrayList<ComicTypeInfoBean> comicTypeInfoBeans;
    private MultiTypeAdapter adapter;
    private HomeBusiness business;
    /**
     * page is the next page number to request. It resets to 1 on a refresh and advances only after
     * a successful response.
     */
    private int page;
    private String title;
    private String type;
    private String type_id;

    /**
     * The extra keys must match the ones read back in onCreate.
     */
    public static void startInstance(Context context,String cate_name,String type,String type_id){
        Intent intent = new Intent(context, ComicTypeListActivity.class);
        intent.putExtra("title",cate_name);
        intent.putExtra("type",type);
        intent.putExtra("type_id",type_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comictype_list);
        ButterKnife.bind(this);

        business = new HomeBusiness();

        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        type_id = getIntent().getStringExtra("type_id");
        textView.setText(title);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(mLayoutManager);

        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);

        comicTypeInfoBeans = new ArrayList<>();
        adapter = new MultiTypeAdapter(comicTypeInfoBeans);
        // The binder is built without justOneType, so each cell's column comes from the flags
        // already set on its bean.
        adapter.register(ComicTypeInfoBean.class,new ComicTypeInfoBeanViewBinder(ComicTypeListActivity.this));
        recyclerView.setAdapter(adapter);

        // The first load shows the loading view, and a failure shows the error panel.
        getData(true,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 加载数据
     * @param isMust 是否显示加载视图，失败时显示错误页
     * @param isAddOrRefresh true加载操作  false刷新操作
     */
    private void getData(final boolean isMust,final boolean isAddOrRefresh){
        if (isMust) {
            loadingView.show();
        }
        // Example: a refresh sets page to 1 and requests "1". On success page becomes 2, so the
        // next onLoad requests "2".
        if (! isAddOrRefresh) {
            page = 1;
        }
        loadnotsuccess.setVisibility(View.GONE);

        business.getComicTypeList(page+"", type, type_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The refresh layout is null after onDestroy unbinds the views, so a response
                // arriving after the screen is gone is ignored.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();

                List<ComicTypeInfoBean> infos = (List<ComicTypeInfoBean>) data;

                // A refresh with an empty result still clears the list and advances page.
                if(!isAddOrRefresh){//刷新操作
                    comicTypeInfoBeans.clear();
                    if(ListUtils.getSize(infos) != 0){
                        comicTypeInfoBeans.addAll(infos);
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                }else{//加载操作
                    // An empty page ends paging. Loading stays disabled until onRefresh re-enables
                    // it, and page is left unchanged so nothing is skipped.
                    if(ListUtils.getSize(infos) == 0){//没有更多数据
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    }else{
                        comicTypeInfoBeans.addAll(infos);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();

                ToastHelper.shortshow(content);

                // Refresh and load-more failures only show the toast, leaving the current list on
                // screen.
                if (isMust) {
                    if(code == ErrorCode.NO_CONNECT){//无网络
                        doNoNetwork();
                    }else{
                        doLoadfailed();
                    }
                }
            }
        });
    }

    private void hideLoadingView() {
        // The try block keeps a failure while hiding the loading view from escaping the response
        // callback.
        try {
            if (loadingView!=null && loadingView.isShowing()) {
                loadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.loadnotsuccess://点击刷新
                // A retry is a full reload from page 1 with the loading view, so a second failure
                // shows the error panel again.
                getData(true,false);
                break;
        }
    }

    /**
     * 设置无网络的ui.
     */
    private void doNoNetwork() {
        if (loadingView!=null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 设置加载失败的ui.
     */
    private void doLoadfailed() {
        if (loadingView!=null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Loading is re-enabled here because an earlier empty load-more page disables it.
        refreshLayout.setLoadEnable(true);
        getData(false, false);
    }

    @Override
    public void onLoad() {
        getData(false,true);
    }

}
