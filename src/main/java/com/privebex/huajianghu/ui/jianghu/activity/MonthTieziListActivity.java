/*
 * Shows a paged list of Tiezi items for the group id passed in the launching intent, with
 * pull-to-refresh and load-more driven by RefreshLayout. Every load goes through initData, which
 * checks connectivity, asks JianghuBusiness for one page and, in the callback, merges the result
 * into datas, the list the adapter also holds. curpage is the next page to request: it starts at
 * 1, is reset to 1 by refresh and by the retry panel, and advances only after a successful page.
 * First loads show the loading view and, on failure, a full-screen retry panel; later loads only
 * stop their indicator or toast.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.MyTieziListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

/**
 * 月度帖子列表
 */
public class MonthTieziListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * Bound fields are package-visible so the view binder in this package can assign them; they
     * are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.lv_list)
    ListView listview;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;

    private JianghuBusiness business;
    /**
     * The adapter receives this same instance, so it is changed in place with clear and addAll and
     * never replaced.
     */
    private ArrayList<Tiezi> datas;// 列表数据
    private MyTieziListAdapter mAdapter;
    /**
     * After pages 1 and 2 load successfully this is 3, so the next onLoad asks for page "3".
     */
    private int curpage = 1;
    private String group_id;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_tiezi_list);
        ButterKnife.bind(this);
        // getStringExtra yields null when the extra is missing, and that null is passed on to
        // every request.
        group_id = getIntent().getStringExtra("group_id");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        datas = new ArrayList<>();
        headerView=new View(this);
        // A 10dp spacer, converted to pixels, drawn in light gray.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(10)));
        headerView.setBackgroundColor(Color.argb(255,245,245,245));
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set; it is then hidden at once.
        listview.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        mAdapter = new MyTieziListAdapter(this, datas);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        business =new JianghuBusiness();
        // isfirst=true makes failures of this load show the full-screen retry panel.
        initData(true,curpage);
    }

    public static void startInstance(Context context, String groupId) {
        Intent i = new Intent(context, MonthTieziListActivity.class);
        i.putExtra("group_id", groupId);
        context.startActivity(i);
    }

    /**
     * A tap on the retry panel restarts from page 1 as a first load, so the loading view shows
     * again.
     */
    @OnClick({R.id.tip_refreshview})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_refreshview:
                curpage=1;
                initData(true,curpage);
                break;
        }
    }

    /**
     * Replaces the spinner with the no-network image and text; the panel stays visible until
     * initData hides it on the next attempt.
     */
    private void doNoNetwork() {
        if (null != mLoadingView && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        this.tip1.setText("网络未连接，请检查网络");
        this.tip2.setText("点击页面刷新");

        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (null != mLoadingView && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        this.tip1.setText("未获取到内容");
        this.tip2.setText("点击页面刷新");

        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    /**
     * page is captured final so the callback compares against the requested page, not curpage,
     * which other loads may have moved.
     */
    private void initData(final boolean isfirst, final int page) {
        // Hides any earlier error panel before each attempt so it cannot stay over new data.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            // No request will complete, so both indicators are stopped here.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (isfirst) {
                doNoNetwork();
            } else {
                Toast.makeText(HuajianghuApplication.getContext(), "网络未连接，请检查网络", Toast.LENGTH_LONG).show();
            }
            return;
        }
        if(isfirst){
            mLoadingView.show();
        }
        // The page number is sent as a string, for example 2 becomes "2".
        business.getMonthTiezilist(group_id,page+"",new ResponseHandler(){
            @Override
            public void onSuccess(Object response) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ArrayList<Tiezi> result = (ArrayList<Tiezi>) response;
                // Page 1 replaces the list: a refresh while 40 rows are shown clears them before
                // adding the new first page.
                if (page == 1&&datas.size()!=0) {
                    datas.clear();
                }
                datas.addAll(result);
                mAdapter.notifyDataSetChanged();
                // Increments the shared counter rather than setting page+1, so after page 1
                // succeeds it reads 2.
                curpage++;

                if(listview.getHeaderViewsCount()==0){
                    headerView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Throwable error, String content,long errorcode) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE turns off load-more until onRefresh turns it back on.
                if(errorcode==ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                    // With no rows yet, or on page 1, the list is emptied and redrawn with no
                    // error shown; otherwise content is toasted.
                    if (datas.size() == 0 || page==1) {
                        if(datas.size()!=0){
                            datas.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                        if(isfirst){
                            doLoadfailed();
                        }
                    }
                }else{
                    // Any other error toasts content, and a first load also swaps to the
                    // no-content panel.
                    Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                    if(isfirst){
                        doLoadfailed();
                    }
                }
            }
        });
    }

    /**
     * Exceptions from the loading view are swallowed so the callbacks still reset both indicators
     * after this call.
     */
    private void hideLoadingview(){
        try{
            if (null != mLoadingView && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }catch (Exception e){}
    }

    /**
     * Re-enables load-more, which LOAD_COMMPLETE may have disabled, and reloads page 1 without the
     * full-screen loader.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        curpage=1;
        initData(false,curpage);
    }

    /**
     * curpage already points one past the last loaded page.
     */
    @Override
    public void onLoad() {
        initData(false,curpage);
    }

    /**
     * Item clicks do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
