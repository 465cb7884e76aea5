/*
 * Lists groups of one kind in a ListView with pull-to-refresh and paged loading, and opens a
 * group's home screen when one is tapped. onCreate reads groupType from the intent that
 * startInstance builds, sets the title from it and fetches the first page. onRefresh and onLoad
 * both go through getData, whose callbacks stop the spinners. When the server reports
 * LOAD_COMMPLETE, load-more is turned off until the next refresh.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class QuanziListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.listView)
    ListView listView;
    private QuanziListAdapter adapter;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private JianghuBusiness business;
    /**
     * Group type from the intent, 1 if absent. It picks the title and is sent to the server as a
     * string.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);

        // Posted to the view's queue, so the spinner starts once the layout is attached; getData's
        // callbacks stop it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        type = getIntent().getIntExtra("groupType", 1);
        if (type == 1) {
            textViewTitle.setText("官方盟会");
        } else {
            textViewTitle.setText("用户盟会");
        }

        business = new JianghuBusiness();

        // Starts with no data; getData fills it.
        adapter = new QuanziListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getData(false);
    }

    private void getData(boolean append) {
        business.getQuanziByType(append, type + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // The cast needs the success object to be a List<Quanzi>; anything else throws
                // ClassCastException here.
                List<Quanzi> data = (List<Quanzi>) object;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable error, String msg, long rt) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Reaching the end turns load-more off; onRefresh turns it back on.
                if (rt == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(QuanziListActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imageButtonBack})
    void onClick(View v) {
        if (v.getId() == R.id.imageButtonBack) {
            finish();
        }
    }

    /**
     * The extra key must match the one read in onCreate, or the type falls back to 1.
     */
    public static void startInstance(Context context, int groupType) {
        Intent intent = new Intent(context, QuanziListActivity.class);
        intent.putExtra("groupType", groupType);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Quanzi quanzi = adapter.getItem(position);
        // The numeric group id is turned into a string for QuanziHomeActivity.startInstance.
        QuanziHomeActivity.startInstance(this, quanzi.getGroup_id() + "");
    }

}
