/*
 * Shows a searchable list of Zixun items. setKeyword supplies the keyword, and newInstance fixes
 * keyword_type; both go to HomeBusiness.getSearchZixun, and each result replaces the adapter's
 * rows. Pull-to-refresh and setKeyword both ask for a fresh first load with load-more turned back
 * on, and onLoad asks for more when the list bottom is reached. Both response callbacks stop the
 * refresh and load spinners, and they do nothing if onDestroyView has already unbound the views.
 * Tapping a row opens ZixunDetailActivity for that item.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ZixunListFragment extends BaseSearchFragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private HomeBusiness business;
    private ListAdapter adapter;
    private String keyword = "";
    /**
     * Read once from the fragment arguments in onCreateView and sent unchanged with every request.
     */
    private String keyword_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView calls getString on getArguments(), so the fragment needs an arguments
        // Bundle, as newInstance provides.
        View rootview = inflater.inflate(R.layout.fragment_zixun_list, null);
        // The bind must come before the listener setup below, because listView and refreshLayout
        // stay null until it runs.
        ButterKnife.bind(this, rootview);
        //初始化keyword_type
        keyword_type = getArguments().getString("keyword_type");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new HomeBusiness();
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootview;
    }

    /**
     * isLoadMore is passed straight to HomeBusiness. On success, setData clears the adapter before
     * adding, so the rows shown after a load-more are exactly the returned list, not that list
     * added to the old rows.
     */
    private void getData(final boolean isLoadMore) {
        business.getSearchZixun(isLoadMore, keyword, keyword_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // Once onDestroyView has run, ButterKnife.unbind has set refreshLayout to null. A
                // response that arrives after that is dropped instead of touching views that are
                // gone.
                if (refreshLayout == null)
                    return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The cast is unchecked, so a response that is not a List fails here. A null list
                // is fine: setData turns it into an empty list.
                List<Zixun> list = (List<Zixun>) response;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (refreshLayout == null)
                    return;
                refreshLayout.setRefreshing(false);
                // For any failure code other than LOAD_COMMPLETE, only the spinners stop; the rows
                // already shown stay as they are.
                refreshLayout.setLoading(false);
                // 错误码为103，即全部数据加载完毕，不能加载更多
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    // Code 103 turns load-more off until the next pull-to-refresh or new keyword
                    // turns it back on.
                    refreshLayout.setLoadEnable(false);
                    ToastHelper.shortshow("已加载完全部数据");
                }
            }
        });
    }

    /**
     * new Handler() binds to the looper of the calling thread, so setKeyword must be called on a
     * thread that has one, such as the UI thread. The Runnable runs on a later pass of that loop
     * and uses refreshLayout without a null check, so the view must still be bound when it runs.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;

        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Turns load-more back on, since an earlier LOAD_COMMPLETE may have switched it
                // off for the previous keyword. Then it shows the spinner and fetches the first
                // page for the new keyword.
                refreshLayout.setLoadEnable(true);
                refreshLayout.setRefreshing(true);
                getData(false);
            }
        });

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

    /**
     * Keeps its own list, so data is never null and getCount is always valid.
     */
    private class ListAdapter extends BaseAdapter {
        private List<Zixun> data = new ArrayList<>();

        /**
         * A null or empty list leaves the adapter with zero rows.
         */
        public void setData(List<Zixun> list) {
            data.clear();
            if (list != null && list.size() > 0)
                data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Zixun getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A ViewHolder is made only when a row is first inflated and is kept in the view's
            // tag, so later binds skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_zixun_list_item, null);
                viewHolder.ivCover = (ImageView) convertView
                        .findViewById(R.id.ivCover);
                viewHolder.tvTitle = (TextView) convertView
                        .findViewById(R.id.tvTitle);
                viewHolder.tvHot = (TextView) convertView
                        .findViewById(R.id.tvHot);
                viewHolder.tvCommentNum = (TextView) convertView
                        .findViewById(R.id.tvCommentNum);
                viewHolder.tvTime = (TextView) convertView
                        .findViewById(R.id.tvTime);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            Zixun zixun = getItem(position);
            PicassoHelper.load(getActivity(), zixun.getThumburl(),
                    viewHolder.ivCover, R.drawable.default_auto_icon);
            viewHolder.tvTitle.setText(zixun.getTitle());
            viewHolder.tvCommentNum.setText(zixun.getComment_count() + "评");
            viewHolder.tvTime.setText(DatetimeUtil.getShowTime(zixun
                    .getDatetime()));
            // The hot label shows only when is_hot equals "1"; null or any other value hides it.
            // Both branches set visibility because a recycled row may still carry VISIBLE from its
            // previous item.
            if (zixun.getIs_hot() != null && zixun.getIs_hot().equals("1")) {
                viewHolder.tvHot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvHot.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView ivCover;
            TextView tvTitle;
            TextView tvCommentNum;
            TextView tvTime;
            TextView tvHot;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position is used directly as the adapter index, which holds while the list has
        // no header views.
        Zixun zixun = adapter.getItem(position);
        ZixunDetailActivity.startInstance(getActivity(), zixun);
    }

    /**
     * Stores type under "keyword_type", the key onCreateView reads back.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new ZixunListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
