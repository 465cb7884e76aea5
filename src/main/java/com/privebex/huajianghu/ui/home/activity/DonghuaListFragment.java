/*
 * Shows search results of one kind in a two-column grid with pull-to-refresh and load-more. The
 * kind comes from the "keyword_type" argument that newInstance sets. setKeyword stores a term and
 * posts a first refresh. onRefresh and onLoad both go through getData, which asks HomeBusiness for
 * results and hands them to GridAdapter. The adapter can add one full-width footer row after the
 * items while more data loads. A LOAD_COMMPLETE failure turns load-more off until the next refresh
 * or keyword turns it back on.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.DonghuaSearch;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshLayout reports a pull-down through onRefresh and a load-more request through onLoad.
 */
public class DonghuaListFragment extends BaseSearchFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private GridAdapter adapter;
    /**
     * Starts empty and holds whatever term setKeyword last stored, which every later fetch sends.
     */
    private String keyword = "";
    private HomeBusiness business;
    /**
     * Read from the arguments in onCreateView. "anime" picks the anime item fields and click
     * target in onBindViewHolder, and any other value picks the other branch.
     */
    private String keyword_type;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_donghua_list,null);
        ButterKnife.bind(this, view);
        // Requires arguments. A fragment not created through newInstance has none, and this line
        // throws.
        keyword_type = getArguments().getString("keyword_type");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        // Two columns. The span lookup in GridAdapter and the parity test in ItemDecoration both
        // assume this count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecoration());

        adapter = new GridAdapter();
        // The layout manager has to be set before the adapter, because onAttachedToRecyclerView
        // installs the span lookup only if it already finds a GridLayoutManager.
        recyclerView.setAdapter(adapter);
        business = new HomeBusiness();
        return view;
    }

    /**
     * isLoadMore false asks for results from the start and true asks for the next batch. The
     * keyword and kind are sent as they are when the call is made. Both callbacks stop the refresh
     * and load indicators and remove the footer before doing anything else.
     */
    private void getData(final boolean isLoadMore){
        business.getSearchVideo(isLoadMore, keyword, keyword_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // The view may already be unbound when the response arrives, so refreshLayout can
                // be null here. The adapter outlives the view, which is why it is used without a
                // check.
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                adapter.setFooterCount(0);
                List<DonghuaSearch> list = (List<DonghuaSearch>) result;
                // setData replaces the whole shown list with this result, for refresh and
                // load-more alike.
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable t, String msg, long code) {
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                adapter.setFooterCount(0);
                // LOAD_COMMPLETE marks the end of the results: load-more is switched off and a
                // toast reports that everything is loaded. Any other failure only stops the
                // indicators.
                if(code == ErrorCode.LOAD_COMMPLETE){
                    if(refreshLayout != null){
                        refreshLayout.setLoadEnable(false);
                    }
                    ToastHelper.shortshow("已加载完全部数据");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and refreshLayout, which the asynchronous callbacks in getData check
        // for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // new Handler() uses the calling thread's looper, so setKeyword must run on a looper
        // thread. The posted work runs after the current message and uses refreshLayout without a
        // null check, so the view must be bound by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Load-more is turned back on in case an earlier search ended with LOAD_COMMPLETE.
                refreshLayout.setLoadEnable(true);
                refreshLayout.setRefreshing(true);
                getData(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down starts the list over, so load-more is enabled again after a previous
        // end-of-data.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // The footer is added only if RefreshLayout does not already report loading. getData runs
        // either way, and its callbacks set the footer count back to zero.
        if(!refreshLayout.isLoading()){
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    /**
     * Positions 0 to data.size()-1 hold items with view type 1. The next footerCount positions (0
     * or 1 here) get type 2 and the footer layout. Example: 6 items with footerCount 1 give 7
     * positions, and position 6 is the footer.
     */
    private class GridAdapter extends RecyclerView.Adapter{
        private List<DonghuaSearch> data = new ArrayList<>();
        private int footerCount;
        public void setData(List<DonghuaSearch> list){
            data.clear();
            // A null or empty list leaves the grid empty, apart from any footer.
            if(list != null && list.size() > 0){
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Every change calls notifyDataSetChanged, so the whole grid rebinds.
         */
        public void setFooterCount(int count){
            this.footerCount = count;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is a result card. Any other type, in practice only 2, gets the footer layout.
            if(viewType == 1){
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_search_donghua_grid_item,null));
            }else{
                return new FooterHolder(LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer,null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders are skipped because their position lies past the end of data, where
            // data.get would throw.
            if(holder instanceof ViewHolder){
                ViewHolder viewHolder = (ViewHolder) holder;
                // Final so that the click listeners below capture the item bound at this position.
                final DonghuaSearch item = data.get(position);

                PicassoHelper.load(getActivity(),item.getThumburl(),viewHolder.ivCover, R.drawable.default_auto_icon);
                // Anime cards show the short class name and play count, and open
                // TVVideoPlayerActivity with the class id and item id. Other cards hide the class
                // label, show the view count, and open XiaofanDetailActivity with the article id.
                if(keyword_type.equals("anime")){
                    viewHolder.tvClass.setVisibility(View.VISIBLE);
                    viewHolder.tvClass.setText(item.getShort_class_name());
                    viewHolder.tvPlayNum.setText(item.getPlaycount());
                    viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TVVideoPlayerActivity.startInstance(getActivity(),item.getClassid(),item.getId());
                        }
                    });
                }else{
                    viewHolder.tvClass.setVisibility(View.GONE);
                    viewHolder.tvPlayNum.setText(item.getViews());
                    viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XiaofanDetailActivity.startInstance(getActivity(),item.getAricleid());
                        }
                    });
                }
                // Title and comment count are set the same way for both kinds.
                viewHolder.tvTitle.setText(item.getTitle());
                viewHolder.tvCommentNum.setText(item.getComment_count());
            }
        }

        @Override
        public int getItemCount() {
            return data.size() + footerCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 4 items, positions 0 to 3 return 1 and position 4, the footer, returns
            // 2.
            if(position < data.size()){
                return 1;
            }else{
                return 2;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                // This replaces any span lookup already on the manager. The full-row width of 2
                // must match the span count set in onCreateView.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the footer spans the full row
                        return getItemViewType(position) == 1 ? 1 : 2;
                    }
                });
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            ImageView ivCover;
            TextView tvClass,tvPlayNum,tvCommentNum,tvTitle;
            View viewContent;
            public ViewHolder(View itemView) {
                super(itemView);
                // Each view is looked up once when the holder is created and reused on every bind.
                ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
                tvClass = (TextView) itemView.findViewById(R.id.tvClass);
                tvPlayNum = (TextView) itemView.findViewById(R.id.tvPlayNum);
                tvCommentNum = (TextView) itemView.findViewById(R.id.tvCommentNum);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                viewContent = itemView.findViewById(R.id.viewContent);
            }
        }

        /**
         * The footer layout needs no bound data, so this holder only wraps its view.
         */
        private class FooterHolder extends RecyclerView.ViewHolder{
            public FooterHolder(View itemView) {
                super(itemView);
            }
        }

    }

    private class ItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Even layout positions sit in the left column and get a 1.5dp right inset. Odd
            // positions sit in the right column and get a 1.5dp left inset, which leaves a 3dp gap
            // between columns. Example: position 4 gets a right inset and position 5 a left inset.
            // The full-width footer also gets one inset, decided by its own parity.
            if(parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.right = ScreenHelper.dip2px(1.5f);
            }else{
                outRect.left = ScreenHelper.dip2px(1.5f);
            }
        }
    }

    public static BaseSearchFragment newInstance(String keyword_type){
        BaseSearchFragment frag = new DonghuaListFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads this key, so a fragment must be created through here.
        bundle.putString("keyword_type",keyword_type);
        frag.setArguments(bundle);
        return frag;
    }
}
