/*
 * Shows a pull-to-refresh list of news items fetched through DiscoverBusiness, with load-more
 * paging at the bottom and a tap-to-retry page when there is no network or the first load fails.
 * Every load goes through initData. A refresh or retry replaces the zixuns list, a load-more
 * appends to it using the last item's article id as the cursor, and both hand the list to the
 * adapter. The zixuns field is the one list shared by paging, the adapter and item clicks, so its
 * order must match what the list shows.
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

/**
 * @功能描述 : 江湖小报
 */
public class ZixunListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private ListView mZixunList;
    private JiangHuXiaoBaoAdapter mXiaoBaoAdapter;
    private TextView btn_back, tv_tittle;
    private DiscoverBusiness business;
    private RefreshLayout refreshLayout;
    /**
     * Loaded items in display order; replaced on refresh, appended on load-more, and indexed by
     * onItemClick.
     */
    private ArrayList<Zixun> zixuns;
    /**
     * Overlay shown by doNoNetwork or doLoadfailed and hidden again at the start of each load;
     * tapping it retries.
     */
    private View loadnotsuccess;
    private TextView tip1, tip2;
    private ImageView static_loading;

    /**
     * Both overloads only start this screen with a plain intent; an Activity argument resolves to
     * this one as the more specific type.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, ZixunListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianghuxiaobao);

        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mZixunList = (ListView) findViewById(R.id.list_jianghuxiaobao);
        //下载失败页面显示取
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);

        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_tittle.setText("资讯");

        business = new DiscoverBusiness();
        // On a newly created activity zixuns is still null, so the first load starts here, before
        // the adapter below is built around the empty list; results arrive later through setData.
        if (zixuns == null || zixuns.size() == 0) {
            zixuns = new ArrayList<Zixun>();
            initData(true, false);
        }
        mXiaoBaoAdapter = new JiangHuXiaoBaoAdapter(this, zixuns, R.layout.view_jianghuxiaobao_item);
        mXiaoBaoAdapter.setDefault_ImageID(R.drawable.default_auto_icon);
        mZixunList.setOnItemClickListener(this);
        mZixunList.setAdapter(mXiaoBaoAdapter);

    }

    /**
     * isFirst turns on the refresh spinner and allows the failure page on error; isLoadMore
     * selects append over replace and sets the paging cursor. Refresh and retry pass (true,
     * false), and load-more passes (false, true).
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }

        if (isFirst) {
            // Posted to the view's message queue rather than set directly, so the spinner is
            // switched on after the current setup code returns.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Empty for a refresh; for load-more it is the last loaded item's id, so each page
        // continues after the previous one. Load-more needs zixuns to be non-empty, since index
        // size() - 1 is read.
        String aricleid = "";
        if (isLoadMore) {
            aricleid = zixuns.get(zixuns.size() - 1).getAricleid();
        }
        business.getZiXun("20", aricleid, "2", new ResponseHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ArrayList<Zixun> list = (ArrayList<Zixun>) obj;
                // A refresh discards earlier pages, so with 40 items loaded a refresh returning 20
                // leaves 20, while a load-more of 20 after 40 leaves 60.
                if (!isLoadMore) {
                    zixuns = list;
                    mXiaoBaoAdapter.setData(zixuns);
                } else {
                    zixuns.addAll(list);
                    mXiaoBaoAdapter.setData(zixuns);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long errorcode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The end-of-data code turns paging off; onRefresh turns it back on before
                // reloading.
                if (errorcode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(ZixunListActivity.this, content, Toast.LENGTH_LONG)
                        .show();
                // Only a first load swaps to the failure page; a failed load-more shows the toast
                // and keeps the list as it is.
                if (isFirst) {
                    doLoadfailed();
                }
            }
        });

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
        // Turns paging back on in case an end-of-data failure switched it off, since a refresh
        // starts again from the first page.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // The adapter's item at the clicked row is cast to an Integer and used as the index into
        // zixuns for the detail screen.
        int position = (Integer) (parent.getAdapter().getItem(itemPosition));
        ZixunDetailActivity.startInstance(this, zixuns.get(position));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                // Tapping the failure page retries as a first load, so the spinner shows and a
                // second failure brings the page back.
                initData(true, false);
                break;
            default:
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

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ZixunListActivity.class);
        context.startActivity(intent);
    }
}
