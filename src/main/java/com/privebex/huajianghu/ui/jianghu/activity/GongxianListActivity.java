/*
 * Shows a paged list of people for the group named in the "groupId" extra, with pull-to-refresh
 * and load-more at the end of the list. Both gestures go through getData, whose callbacks stop the
 * spinners and hide the footer row. A LOAD_COMMPLETE failure turns load-more off until the next
 * refresh turns it back on. Tapping a person opens that person's detail screen by uid.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.GongxianListAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class GongxianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, GongxianListAdapter.GongXiangListAdapterCallback {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    private GongxianListAdapter adapter;
    private JianghuBusiness business;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongxian_list);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Posted so the spinner is switched on after the layout is attached, to match the first
        // request started below.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        // The adapter starts with no data; the first successful response fills it.
        adapter = new GongxianListAdapter(this, null);
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        getData(false);
    }


    private void getData(boolean isLoadMore) {
        business.getQuanziGongxianList(isLoadMore, groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A footer count of 0 removes the loading row added by onLoad, on success and
                // failure alike.
                adapter.setFooterCount(0);
                List<Person> data = (List<Person>) response;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // Even when the end is reached, the error message is still shown as a toast after
                // load-more is disabled.
                if (code == ErrorCode.LOAD_COMMPLETE) { // 没有更多了
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(GongxianListActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more in case an earlier end-of-list response disabled it.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // The footer row is shown only when no load is already running, but getData(true) is
        // called either way.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        getData(true);
    }
    public static void startInstance(Context context, String groupId) {
        Intent intent = new Intent(context, GongxianListActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onGongXiangClickListener(Person person) {
        HisDetailActivity.startInstance(this,person.getUid());
    }
}
