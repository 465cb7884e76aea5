/*
 * Shows a game's GameGonglue articles in a list that loads further pages as the user scrolls to
 * its end, fetched through GameBusiness for the mClassid given to newInstance. onCreateView binds
 * the views, wires the list, its paging listener and the tap-to-refresh panel, then asks for the
 * first page. initData treats a null article id as that first page and any other id as the cursor
 * for the next one. Results are appended to the adapter's list, whose last item supplies the next
 * cursor. When the network is down or the first page fails, the refresh panel is shown instead;
 * tapping an article opens its page and reports the view.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.GameGonglue;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.EndlessRecyclerOnScrollListener;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GameDetailGonglueFragment extends Fragment {
    @Bind(R.id.lv_game_detail_subfragment)
    RecyclerView lvGameGonglues;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    private GameDetailGonglueAdapter adapter;
    private GameBusiness business;
    private String mClassid;

    /**
     * The id is kept in the arguments bundle so it survives the fragment being recreated; it is
     * stored with putSerializable and read back with getString, which works because the value is a
     * String.
     */
    public static Fragment newInstance(String classid) {
        Fragment fragment = new GameDetailGonglueFragment();
        Bundle args = new Bundle();
        args.putSerializable("classid", classid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail_gonglue, container, false);
        // Binding must come before any use of the view fields below; without arguments mClassid
        // stays null and is still passed to every request.
        ButterKnife.bind(this, view);

        business = new GameBusiness();
        Bundle bundle = getArguments();
        if (bundle != null)
            mClassid = bundle.getString("classid");

        adapter = new GameDetailGonglueAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lvGameGonglues.setLayoutManager(layoutManager);
        lvGameGonglues.setAdapter(adapter);
        lvGameGonglues.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The id of the last loaded article is the cursor for the next page, so with an
                // empty list nothing is requested and paging only starts once the first page has
                // brought items.
                List<GameGonglue> gameGonglueList = adapter.getData();
                if (gameGonglueList.size() != 0) {
                    initData(gameGonglueList.get(gameGonglueList.size() - 1).getId());
                }
            }
        });
        tipRefreshview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(null);
            }
        });
        initData(null);
        return view;
    }

    private void initData(String nextArticleID) {
        // Only the first page hides the refresh panel, checks the network and shows the loading
        // view; later pages load without either. When offline, the first page shows the no-network
        // panel and sends no request.
        if (nextArticleID == null) {
            tipRefreshview.setVisibility(View.GONE);
            if (!NetUtils.isConnected(getActivity())) {
                doNoNetwork();
                return;
            } else {
                loadingview.show();
            }
        }
        business.getGameDetailGonglue(mClassid, nextArticleID, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                hideLoadingview();
                List<GameGonglue> gameGonglueList = (List<GameGonglue>) result;
                // Results are appended, never replacing what is shown, so 20 items followed by a
                // page of 10 gives 30 rows; an empty page adds nothing and shows a short toast,
                // which also happens when the very first page is empty.
                adapter.addData(gameGonglueList);
                if (gameGonglueList.size() == 0) {
                    ToastHelper.shortshow("全部加载完成！");
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, long status) {
                super.onFailure(e, msg, status);
                hideLoadingview();
                Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                // Only a failed first page brings up the load-failed panel; the null check covers
                // a reply that arrives after onDestroyView has cleared the bound fields.
                if (nextArticleID == null && tipRefreshview != null)
                    doLoadfailed();
            }
        });
    }

    /**
     * Called from network callbacks that can run after the view is gone, so a cleared field is
     * skipped and any exception thrown while hiding is discarded.
     */
    private void hideLoadingview() {
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the refresh panel with the no-network picture and text; doLoadfailed below builds the
     * same panel with the no-content picture, and a tap on either calls initData(null).
     */
    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing())
            loadingview.hide();

        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing())
            loadingview.hide();

        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, which is why the callbacks above check
        // loadingview and tipRefreshview before touching them.
        ButterKnife.unbind(this);
    }

    /**
     * Keeps the articles in its own list; getData returns that same list, so the scroll listener
     * sees the rows as they currently stand.
     */
    public class GameDetailGonglueAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<GameGonglue> data = new ArrayList<>();

        public GameDetailGonglueAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_gonglue_list_item, null);
            GameDetailGonglueViewHolder viewHolder = new GameDetailGonglueViewHolder(view);
            return viewHolder;
        }

        /**
         * setData replaces the contents and addData appends; both ignore null or empty input but
         * still call notifyDataSetChanged, which redraws every row.
         */
        public void setData(List<GameGonglue> data) {
            this.data.clear();
            if (data != null && data.size() > 0) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void addData(List<GameGonglue> data) {
            if (data != null && data.size() > 0) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        public List<GameGonglue> getData() {
            return this.data;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameDetailGonglueViewHolder gonglueViewHolder = (GameDetailGonglueViewHolder) holder;
            final GameGonglue item = data.get(position);
            gonglueViewHolder.tvTitle.setText(item.getTitle());
            gonglueViewHolder.tvViewCount.setText(item.getClicks() + "浏览量");
            // The listener is set on each bind so a recycled holder points at its current item; a
            // tap opens the article's file URL with its id and reports the view through
            // HomeBusiness.
            gonglueViewHolder.viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewBrowserActivity.startInstance(mContext, item.getFileurl(), null, false, false, item.getId());
                    new HomeBusiness().postSeeGonglue(item.getId());

                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        private class GameDetailGonglueViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvViewCount;
            View viewRoot;
            View dividerline;

            public GameDetailGonglueViewHolder(View itemView) {
                super(itemView);
                viewRoot = itemView.findViewById(R.id.viewRoot);
                tvTitle = (TextView) itemView.findViewById(R.id.title);
                tvViewCount = (TextView) itemView.findViewById(R.id.viewcount);
                dividerline = itemView.findViewById(R.id.dividerline);
                // The divider is made visible for every row, whatever the item layout declares.
                dividerline.setVisibility(View.VISIBLE);
            }
        }
    }
}
