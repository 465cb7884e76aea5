/*
 * Shows a list of topics with pull-to-refresh and load-more. onCreate starts the refresh spinner
 * and asks for the first page. Refresh and load-more both call getData and differ only in the flag
 * passed to JianghuBusiness, which keeps any paging state itself. Every success hands the whole
 * response to the adapter. A load-complete failure code switches load-more off until the next
 * refresh. Tapping a topic opens one of two detail screens, chosen by its review flag.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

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
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.ZhuantiListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class ZhuantiListAcitivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;

    private ZhuantiListAdapter adapter;
    private JianghuBusiness business;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        textViewTitle.setText("专题中心");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);

        // Posted to the view's queue so the spinner is turned on after the layout is attached and
        // measured.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        business = new JianghuBusiness();
        // The adapter shows two items a row and reports taps by item index.
        adapter = new ZhuantiListAdapter(this, null, new ZhuantiListAdapter.ZhuantiItemClickListener() {
            @Override
            public void onZhuantiItemClick(int position) {
                // Passes null for parent and view and the position as the id; onItemClick reads
                // only the position.
                onItemClick(null, null, position, position);
            }
        });
        listView.setAdapter(adapter);

        // Row taps from the list itself use the same handler as taps reported by the adapter.
        listView.setOnItemClickListener(this);

        //获取数据
        getData(false);
    }

    @OnClick({R.id.imageButtonBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    private void getData(boolean isLoadMore) {
        // The load-more flag goes to the business call; this class does not track any page number.
        business.getZhuantiList(isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                List<Zhuanti> zhuantis = (List<Zhuanti>) response;
                // setData replaces the adapter's data after a load-more too, not only after a
                // refresh.
                adapter.setData(zhuantis);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // The end-of-data code disables load-more; onRefresh turns it back on. The message
                // is shown as a toast for every failure.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(ZhuantiListAcitivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Zhuanti zhuanti = adapter.getItem(position);
        // A topic whose is_can_review is 1 opens the comment detail screen; any other value opens
        // the H5 detail screen.
        if (zhuanti.getIs_can_review() != 1) {
            H5ZhuantiDetailActivity.startInstance(this, zhuanti);
        } else {
            CommentZhuantiDetailActivity.startInstance(this, zhuanti);
        }
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ZhuantiListAcitivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an end-of-data failure may have turned off, then reloads
        // from the start.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }
}
