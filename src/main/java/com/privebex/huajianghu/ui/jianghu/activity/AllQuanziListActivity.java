/*
 * List screen of groups ("盟会") with pull-to-refresh and load-more paging, shown either in a normal
 * mode or, when started with isSelect, a recommended mode that changes the title and shows a tip.
 * onCreate binds the views, wires the refresh, load and click listeners, then calls getData for
 * the first page. getData asks JianghuBusiness.getAllQuanzi for a page. On success it either
 * replaces the list and adapter or appends to the shared quanzis list. Item clicks open
 * QuanziHomeActivity, and the toolbar option button opens QuanziSearchActivity.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子界面
 */
public class AllQuanziListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.tvTips)
    TextView tvTips;
    /**
     * Read once in onCreate from the "isSelect" extra written by startInstance; it only affects
     * the title and tip visibility here.
     */
    private boolean isSelect;//是否显示推荐盟会

    private QuanziListAdapter adapter;
    private JianghuBusiness business;
    /**
     * Backing list shared with the adapter: a first or refreshed page replaces it, and load-more
     * appends to the same instance so the adapter sees the new rows.
     */
    private ArrayList<Quanzi> quanzis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_quanzi_list);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        if (isSelect) {
            toolbar.tvTitle.setText("推荐盟会");
            tvTips.setVisibility(View.VISIBLE);
        } else {
            toolbar.tvTitle.setText("全部盟会");
            tvTips.setVisibility(View.GONE);
        }
        toolbar.ivOption.setOnClickListener(this);
        business = new JianghuBusiness();
        listView.setOnItemClickListener(this);
        // The first load shows the refresh spinner and requests from the start (no lastId).
        getData(true, false);
    }

    /**
     * 获取全部圈子
     */
    private void getData(boolean isRefresh, boolean isLoadMore) {
        // The spinner is set via post so it runs after the layout pass; setting it directly in
        // onCreate may not draw.
        if (isRefresh) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Paging key: for load-more, the id of the last loaded item, e.g. 20 items gives position
        // 19 and lastId is that item's group id as a string. It stays null for a refresh or an
        // empty list.
        String lastId = null;
        if (isLoadMore) {
            int position = quanzis.size() - 1;
            if (position >= 0) {
                lastId = quanzis.get(position).getGroup_id() + "";
            }
        }
        business.getAllQuanzi(lastId, isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are cleared on every response, whichever one started the
                // request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<Quanzi> temp = (List<Quanzi>) object;
                // A refresh builds a fresh adapter over the returned list; load-more keeps the
                // current adapter and list.
                if (!isLoadMore) {
                    quanzis = (ArrayList<Quanzi>) temp;
                    adapter = new QuanziListAdapter(AllQuanziListActivity
                            .this, quanzis);
                    listView.setAdapter(adapter);
                } else {
                    quanzis.addAll(temp);
                }
                // After an append this redraws the grown list; after a refresh it has the new
                // adapter redraw once more.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable, String s, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE switches load-more off so scrolling to the end stops requesting;
                // onRefresh turns it back on. The server message is still toasted in this case.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(AllQuanziListActivity.this, s, Toast
                        .LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the screen in normal (all groups) mode.
     */
    public static void startInstance(Context context) {
        startInstance(context, false);
    }

    public static void startInstance(Context context, boolean isSelect) {
        Intent intent = new Intent(context, AllQuanziListActivity.class);
        intent.putExtra("isSelect", isSelect);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items whose getIs_official() is 2 are not opened; every other item opens its home page
        // by group id.
        if (adapter.getItem(position).getIs_official() != 2) {
            QuanziHomeActivity.startInstance(this, adapter.getItem(position)
                    .getGroup_id() + "");
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables paging in case an earlier load-more hit LOAD_COMMPLETE, since the list
        // restarts from the first page.
        refreshLayout.setLoadEnable(true);
        getData(true, false);
    }

    @Override
    public void onLoad() {
        // Load-more skips the refresh spinner; RefreshLayout manages its own loading state, which
        // onSuccess and onFailure clear.
        getData(false, true);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's ivOption is given this listener, so any click here means search.
        QuanziSearchActivity.startInstance(this);
    }

}
