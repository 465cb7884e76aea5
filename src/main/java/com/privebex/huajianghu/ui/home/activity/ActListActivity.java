/*
 * Shows a pageable list of events. onCreate binds the views, adds ActListHeaderView as the list
 * header and requests the first page. A pull-to-refresh reloads the first page and re-enables
 * paging, and a pull-up appends the next page. Tapping a row opens its file URL in the in-app web
 * view and records a view action for the event. ListAdapter owns the rows, and HomeBusiness
 * fetches both kinds of page.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Act;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.net.response.ActListResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.view.ActListHeaderView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.btn_back)
    TextView btnBack;

    private ListAdapter adapter;
    /**
     * Makes both list requests; gameBusiness is used only to record item views.
     */
    private HomeBusiness business;
    private GameBusiness gameBusiness;
    private ActListHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_list);
        ButterKnife.bind(this);

        tvToptittle.setText("活动");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business = new HomeBusiness();
        gameBusiness = new GameBusiness();
        headerView = new ActListHeaderView(this);
        // The header is added before setAdapter, which older ListView versions require for
        // addHeaderView.
        listView.addHeaderView(headerView);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getData();
    }

    private void getData() {
        business.getActList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // The spinner is stopped first, so it ends even if the data below is empty.
                refreshLayout.setRefreshing(false);
                ActListResponse.Data data = (ActListResponse.Data) response;
                // The header is updated only when exactly five images arrive; any other count
                // keeps what it showed before.
                if (data.getActive_image() != null && data.getActive_image().size() == 5) {
                    headerView.setData(data.getActive_image());
                }

                adapter.setData(data.getActive_list());
                // An empty or missing first page turns off loading more until onRefresh turns it
                // back on.
                if (data.getActive_list() == null || data.getActive_list().size() == 0) {
                    //显示不了更多
                    headerView.setIsShowMore(false);
                    refreshLayout.setLoadEnable(false);
                } else {
                    //显示更多
                    headerView.setIsShowMore(true);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long resultCode) {
                refreshLayout.setRefreshing(false);
                ToastHelper.shortshow(content);
            }
        });
    }

    private void getMoreData() {
        business.getActMoreList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setLoading(false);
                List<Act> list = (List<Act>) response;
                adapter.addData(list);
            }

            @Override
            public void onFailure(Throwable error, String content, long resultCode) {
                refreshLayout.setLoading(false);
                // The end-of-data code disables further loading and shows a completion toast. Any
                // other failure shows the server's message instead.
                if (resultCode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                    ToastHelper.shortshow("已加载完全部数据");
                } else {
                    ToastHelper.shortshow(content);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Paging is re-enabled before reloading because an empty first page or the end of data may
        // have turned it off.
        refreshLayout.setLoadEnable(true);
        getData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        getMoreData();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The header is told whenever the activity finishes, whether by the back button or by any
        // other call to finish.
        headerView.onFinish();
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so rows are shifted by one; for example, position 3 reads
        // adapter item 2.
        if (position > 0) {
            Act act = adapter.getItem(position - 1);
            WebviewBrowserActivity.startInstance(this, act.getFileurl(), act.getTitle());
            //统计游戏行为
            gameBusiness.postViewAction(act.getId());
        }
    }

    /**
     * 活动列表适配器
     */
    private class ListAdapter extends BaseAdapter {
        /**
         * Owned by the adapter: setData and addData copy elements into this list rather than
         * keeping the caller's list.
         */
        private List<Act> data = new ArrayList<>();

        public ListAdapter() {
        }

        /**
         * Replaces all rows; a null or empty argument leaves the list empty.
         */
        public void setData(List<Act> data) {
            this.data.clear();
            if (data != null && data.size() > 0) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void addData(List<Act> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Act getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; otherwise its holder
            // comes back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ActListActivity.this).inflate(R.layout.view_act_list_item, null);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Act act = getItem(position);
            holder.tvTitle.setText(act.getTitle());
            holder.tvContent.setText(act.getSummary());
            return convertView;
        }

        private class ViewHolder {
            TextView tvTitle;
            TextView tvContent;
        }
    }

    /**
     * This is the entry point that GameChoiceHeaderView's event tiles call.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ActListActivity.class);
        context.startActivity(intent);
    }
}
