/*
 * Shows a paged news list with pull-to-refresh and load-more, both feeding initData. A refresh,
 * the first load, or a tap on the failure panel requests the first page and replaces the list. A
 * load-more passes the last item's article id as a cursor and appends the result. zixuns is the
 * one list shared by the adapter, the paging cursor and item clicks. Failures show a toast, and a
 * failed first page or missing network shows a retry panel whose tap starts a fresh load.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.JiangHuXiaoBaoAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class JiangHuXiaoBaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
    private TextView tv_tittle;
    private TextView btn_back;
    private ListView mZixunList;
    private JiangHuXiaoBaoAdapter mXiaoBaoAdapter;
    /**
     * Rebound to the response list on each refresh, so later appends go into that list.
     */
    private ArrayList<Zixun> zixuns;
    private View loadnotsuccess;
    private TextView tip1, tip2;
    private ImageView static_loading;
    private DiscoverBusiness business;
    private RefreshLayout refreshLayout;

    public static void startInstance(Activity context) {
        Intent intent = new Intent(context, JiangHuXiaoBaoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianghuxiaobao);

        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        mZixunList = (ListView) findViewById(R.id.list_jianghuxiaobao);

        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);

        loadnotsuccess.setOnClickListener(this);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_tittle.setText("资讯中心");
        business = new DiscoverBusiness();
        // On a new instance the field is always null here, so the first page is always requested.
        if (zixuns == null || zixuns.size() == 0) {
            zixuns = new ArrayList<>();
            initData(true, false);
        }
        mXiaoBaoAdapter = new JiangHuXiaoBaoAdapter(this, zixuns, R.layout.view_jianghuxiaobao_item);
        mXiaoBaoAdapter.setDefault_ImageID(R.drawable.default_auto_icon);
        mZixunList.setOnItemClickListener(this);
        mZixunList.setAdapter(mXiaoBaoAdapter);
    }

    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // The failure panel is hidden at the start of every attempt and shown again only by
        // doNoNetwork or doLoadfailed.
        loadnotsuccess.setVisibility(View.GONE);
        String article_id = "";
        String perpage = "20";
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
        } else {
            if (isFirst) {
                // The spinner is posted rather than set directly, so it takes effect once the view
                // is laid out, including when reached from onCreate.
                refreshLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
            if (isLoadMore) {
                // The last loaded item's id is the cursor; with 20 items loaded, item 19's id asks
                // for the page after it. Load-more therefore needs at least one item already
                // loaded.
                article_id = zixuns.get(zixuns.size() - 1).getAricleid();
            }
            // Refreshes send article_id at its initial value and load-mores send the cursor; the
            // page size is fixed at 20.
            business.getZiXun(perpage, article_id,"2", new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // Both indicators are cleared, whichever kind of request this was.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    ArrayList<Zixun> zixusns = (ArrayList<Zixun>) response;
                    if (!isLoadMore) {
                        zixuns = zixusns;
                        mXiaoBaoAdapter.setData(zixuns);
                    } else {
                        zixuns.addAll(zixusns);
                        mXiaoBaoAdapter.setData(zixuns);
                    }
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // LOAD_COMMPLETE turns off load-more until the next onRefresh turns it back
                    // on.
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        refreshLayout.setLoadEnable(false);
                    }
                    Toast.makeText(JiangHuXiaoBaoActivity.this, message, Toast.LENGTH_LONG).show();
                    // Only a first-page failure shows the retry panel; a failed load-more leaves
                    // the current list on screen.
                    if (isFirst) doLoadfailed();
                }
            });
        }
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
    public void onRefresh() {
        // Re-enabling here undoes a LOAD_COMMPLETE from an earlier paging run before the list is
        // reloaded.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's getItem returns an Integer index into zixuns rather than the item, so it
        // is cast and used for the lookup.
        int realposition = (Integer) adapterView.getAdapter().getItem(i);
        ZixunTuWenDetailActivity.startInstance(this, zixuns.get(realposition));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Behaves the same as the Activity overload; an argument typed as Activity picks that overload
     * as the more specific match.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, JiangHuXiaoBaoActivity.class);//去察看更多的资讯
        context.startActivity(intent);
    }
}
