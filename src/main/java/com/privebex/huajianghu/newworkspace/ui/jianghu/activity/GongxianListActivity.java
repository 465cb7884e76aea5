/*
 * Shows a group's ranking for the week in a pull-to-refresh list with load-more paging, and opens
 * a member's detail page on tap. onCreate wires the RefreshLayout callbacks and the adapter, shows
 * the spinner and fetches the first page. onRefresh and onLoad call getData with isLoadMore set to
 * false or true. Both callbacks of getData stop the spinner, the loading state and the footer. A
 * LOAD_COMMPLETE failure turns off further loading until the next pull-to-refresh turns it back
 * on.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Person;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.GongxianListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class GongxianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, GongxianListAdapter.GongXiangListAdapterCallback {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    private JianghuBusiness business;
    private String groupId;
    private GongxianListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongxian_list);
        ButterKnife.bind(this);
        textViewTitle.setText("本周贡献榜");
        groupId = getIntent().getStringExtra("groupId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // setRefreshing is deferred through post so it runs after the layout is attached, which
        // lets the spinner appear for the first request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        // The adapter starts with no data; getData supplies the list later through setData.
        adapter = new GongxianListAdapter(this, null);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getData(false);
    }

    private void getData(boolean isLoadMore){
        business.getQuanziGongxianList(isLoadMore, groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Removes the one-row loading footer that onLoad may have added, on success and on
                // failure alike.
                adapter.setFooterCount(0);
                // Unchecked cast that relies on the business layer delivering a List of Person on
                // success.
                List<Person> persons = (List<Person>) object;
                adapter.setData(persons);
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // Reaching the end of the data disables load-more; onRefresh turns it back on.
                if(code==ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(GongxianListActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imageButtonBack})
    void onClick(View view){
        finish();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // The footer is added only when the layout does not report a load in progress, so repeated
        // triggers do not add it twice.
        if(!refreshLayout.isLoading()){
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    public static void startInstance(Context context, String groupId){
        Intent intent = new Intent(context, GongxianListActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Tapping a person opens that member's detail page with their uid and username.
     */
    @Override
    public void onGongXiangClickListener(Person person) {
        HisDetailActivity.startInstance(this, person.getUid(), person.getUsername());
    }
}
