/*
 * Shows the fictions of one recommendation, whose id and title arrive as intent extras set by
 * startInstance. getData asks DiscoverBusiness for the list, passing only a load-more flag and the
 * id, so the activity keeps no page counter of its own. Each success hands the returned list to
 * the adapter as a whole. Pull-to-refresh requests with false and reaching the bottom requests
 * with true. A LOAD_COMMPLETE failure turns load-more off until the next refresh.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class XiaoshuoRecommedMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {


    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;


    private DiscoverBusiness business;
    private FictionListAdapter adapter;
    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is absent.
     */
    private int recommend_id;
    /**
     * The list from the last successful request; item clicks index into it by position.
     */
    private List<Fiction> fictions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xiaoshuo_recommend_more);
        ButterKnife.bind(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        toolbar.tvTitle.setText(getIntent().getStringExtra("recommend_name"));
        recommend_id = getIntent().getIntExtra("recommend_id", 0);
        // The adapter starts without data and is filled by setData when the first request
        // succeeds.
        adapter = new FictionListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        business = new DiscoverBusiness();
        loadingView.show();
        getData(false);
    }


    private void getData(boolean loadMore) {

        business.getRecommendMore(loadMore, recommend_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                loadingView.hide();
                // The returned data replaces fictions outright, so the adapter shows exactly the
                // last list the business returned.
                fictions = (List<Fiction>) data;
                adapter.setData(fictions);
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                loadingView.hide();
                // Every failure shows its message as a toast, including LOAD_COMMPLETE after it
                // has disabled load-more.
                if (errorCode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }

                ToastHelper.shortshow(msg);

            }
        });

    }

    @Override
    public void onRefresh() {
        // Re-enables load-more in case a LOAD_COMMPLETE turned it off.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * Sets both extras that onCreate reads: the id selects the list to load and the name becomes
     * the toolbar title.
     */
    public static void startInstance(Context context, int recommendId, String recommendName) {
        Intent intent = new Intent(context, XiaoshuoRecommedMoreActivity.class);
        intent.putExtra("recommend_id", recommendId);
        intent.putExtra("recommend_name", recommendName);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        XiaoshuoDetailActivity.startInstance(this, fictions.get(i).getStory_id());
    }
}
