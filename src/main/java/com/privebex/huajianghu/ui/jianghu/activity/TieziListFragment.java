/*
 * A fragment that lists posts in a RecyclerView wrapped in a RefreshLayout, filled with posts
 * built locally rather than fetched. onCreateView binds the views, starts the refresh spinner,
 * attaches the adapter and calls getData. getData, refresh and load-more all append 30 posts after
 * a one-second delay, then notify the adapter and stop both indicators. The inner adapter draws
 * each post with TieziItemView. onDestroyView unbinds the views, and the delayed task checks for
 * that before touching them.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class TieziListFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private RecyclerAdapter adapter;
    /**
     * Never cleared, so a refresh appends like load-more: after the first load and one refresh it
     * holds 60 posts.
     */
    private List<Tiezi> tiezis = new ArrayList<Tiezi>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tiezi_list, null);
        ButterKnife.bind(this, rootView);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Deferred with post so the spinner is switched on after onCreateView returns rather than
        // during view creation.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        getData();

        return rootView;
    }

    private void getData() {

        // The Handler posts to the looper of the thread that creates it, here the main thread,
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // refreshLayout is null once onDestroyView has unbound the views, so a task that
                // fires after that returns without touching them.
                if (refreshLayout == null) {
                    return;
                }
                // Titles run from index 0 to 29 in every batch, so each batch repeats the same
                // titles.
                for (int i = 0; i < 30; i++) {
                    Tiezi tiezi = new Tiezi();
                    tiezi.setAvatar("http://a.hiphotos.baidu.com/image/h%3D300/sign=f177e6b8bf1bb0519024b528067bda77/0df3d7ca7bcb0a46aa1f61a36763f6246b60af6f.jpg");
                    tiezi.setTitle("测试帖子" + i);
                    tiezis.add(tiezi);
                }
                // Refreshes the whole list, since the 30 new rows sit at its end.
                adapter.notifyDataSetChanged();

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public static Fragment getInstance() {
        return new TieziListFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class RecyclerAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of view_my_tiezi_item must be a TieziItemView, because the holder casts its
            // view to that type.
            TieziViewHolder holder = new TieziViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_my_tiezi_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TieziViewHolder tagViewHolder = (TieziViewHolder) holder;
            tagViewHolder.itemView.setData(getActivity(), tiezis.get(position), 1);

            ((TieziViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.shortshow("点击帖子");
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count always matches tiezis, which onBindViewHolder indexes by position.
            return tiezis.size();
        }

        /**
         * Holds its row already cast to TieziItemView, so binding can call setData without casting
         * again.
         */
        private class TieziViewHolder extends RecyclerView.ViewHolder {
            public TieziItemView itemView;
            public TieziViewHolder(View v) {
                super(v);
                itemView = (TieziItemView) v;
            }
        }
    }

}
