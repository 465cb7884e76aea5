/*
 * Shows a paged ranking of groups for the activity, the last month's ranking when started with
 * islastmonth true. onCreate reads that flag, hooks pull-to-refresh and load-more on the
 * RefreshLayout and fetches the first page. onRefresh and onLoad both go through getData, with
 * load false or true. Each success replaces the adapter's data with the returned rank list and
 * shows the user's own group and rank unless its id is "0". Tapping a row opens that group's home
 * page.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.net.response.QuanziPaihangResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziPaihangAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class QuanziHuodongPaihangActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tvMyPaihang)
    TextView tvMyPaihang;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private List<Quanzi> list;
    private JianghuBusiness business;
    private QuanziPaihangAdapter adapter;
    /**
     * Read once from the intent extra in onCreate and sent with every page request; false when the
     * extra is absent.
     */
    private boolean islastmonth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_huodong_paihang);
        ButterKnife.bind(this);
        islastmonth = getIntent().getBooleanExtra("islastmonth",false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Posted to the view's queue, so the spinner is switched on after the current layout pass
        // rather than inside onCreate.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        adapter = new QuanziPaihangAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getData(false);
    }

    private void getData(final boolean load) {
        business.getHuodongQuanziPaihang(load,islastmonth, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                QuanziPaihangResponse.Data data = (QuanziPaihangResponse.Data) result;
                // The list is replaced on every success, load-more included, so the adapter shows
                // the list from the latest response.
                list = data.getGroup_rank_list();
                adapter.setData(list);
                // A join group id of "0" hides the personal line.
                if (data.getJoin_group_id().equals("0")) {
                    tvMyPaihang.setVisibility(View.GONE);
                } else {
                    tvMyPaihang.setVisibility(View.VISIBLE);
                    // For a group named A ranked 5 this reads "我的盟会：A   第5名".
                    tvMyPaihang.setText("我的盟会：" + data.getJoin_group_name() + "   第" + data.getJoin_group_rank() + "名");
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE turns off load-more until onRefresh turns it back on.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    /**
     * On an expired login this page also closes, after opening login and clearing the cached user.
     */
    private void doLogout() {
        LoginActivity.startInstance(QuanziHuodongPaihangActivity.this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Opens the default ranking, with islastmonth false.
     */
    public static void startInstance(Context context) {
        startInstance(context, false);
    }

    public static void startInstance(Context context, boolean islastmonth) {
        Intent intent = new Intent(context, QuanziHuodongPaihangActivity.class);
        intent.putExtra("islastmonth",islastmonth);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which LOAD_COMMPLETE may have turned off, before fetching the
        // first page again.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row's group in list by position and opens its home page with the
        // group id as a String.
        QuanziHomeActivity.startInstance(this, list.get(position).getGroup_id() + "");
    }

}
