/*
 * Shows a game's detail as one list: a header row with the introduction, update notes and
 * screenshot thumbnails, followed by one row per news item. All content comes from the GameDetail
 * passed to newInstance and kept in the arguments, and the fragment makes no request of its own.
 * The adapter maps position 0 to the header and each later position to a news entry. It reads
 * mGameDetail every time it counts or binds rows, so that object, its games_info and its
 * games_news must be present before the list is laid out. Tapping a thumbnail opens the gallery;
 * tapping news opens its page and reports the view.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.model.GameNews;
import com.privebex.huajianghu.net.response.GameDetailDataResponse;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class GameDetailIndexFragment extends Fragment {
    @Bind(R.id.lv_game_detail_subfragment)
    RecyclerView lvGameNews;
    private GameDetailIndexNewsAdapter adapter;
    private GameDetailDataResponse.GameDetail mGameDetail;

    /**
     * Kept as a Serializable argument, so the fragment gets the detail back from getArguments
     * after being recreated.
     */
    public static Fragment newInstance(GameDetailDataResponse.GameDetail gameDetail) {
        Fragment fragment = new GameDetailIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameDetail", gameDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail_commonsub, container, false);
        ButterKnife.bind(this, view);

        // The adapter reads mGameDetail for its item count, so the arguments must contain
        // gameDetail, which newInstance puts there.
        Bundle bundle = getArguments();
        if (bundle != null)
            mGameDetail = (GameDetailDataResponse.GameDetail) bundle.getSerializable("gameDetail");

        adapter = new GameDetailIndexNewsAdapter(getActivity());
        lvGameNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvGameNews.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Has no list of its own: rows come straight from mGameDetail, with one header row ahead of
     * the news items.
     */
    public class GameDetailIndexNewsAdapter extends RecyclerView.Adapter {
        private Context mContext;

        public GameDetailIndexNewsAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only yields type 0 for the header and type 1 for news, so no row of
            // this adapter reaches the null return.
            if (viewType == 0) {
                View headview = LayoutInflater.from(mContext).inflate(R.layout.layout_gamedetail_index_head, null);
                return new GameDetailIndexHeaderViewHolder(headview);
            } else if (viewType == 1) {
                View newsview = LayoutInflater.from(mContext).inflate(R.layout.layout_gamedetail_index_news, null);
                return new GameDetailIndexNewsViewHolder(newsview);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GameDetailIndexHeaderViewHolder) {
                final GameDetailIndexHeaderViewHolder viewHolder = (GameDetailIndexHeaderViewHolder) holder;
                // New listeners replace any left from a previous bind; checked lets the text run
                // to 1000 lines, and unchecked folds it back to 3.
                viewHolder.togglebtnDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            viewHolder.tvSummary.setMaxLines(1000);
                        } else {
                            viewHolder.tvSummary.setMaxLines(3);
                        }
                    }
                });
                viewHolder.togglebtnUpdateinfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            viewHolder.tvUpdateinfo.setMaxLines(1000);
                        } else {
                            viewHolder.tvUpdateinfo.setMaxLines(3);
                        }
                    }
                });

                viewHolder.tvSummary.setText(mGameDetail.getGames_info().getGames_introduce());
                viewHolder.tvUpdateinfo.setText(mGameDetail.getGames_info().getGames_update_text());
                // Thumbnails and the full images are read from separate lists: thumburl fills the
                // row, while a tap hands the gallery games_images with the tapped index, so a
                // thumbnail's index selects the same position in games_images.
                List<String> thumburl = mGameDetail.getGames_info().getGames_thumburl();
                final ArrayList imageList = (ArrayList) mGameDetail.getGames_info().getGames_images();
                if (thumburl != null && thumburl.size() != 0) {
                    viewHolder.ivContainer.setVisibility(View.VISIBLE);
                    int width = ScreenHelper.dip2px(200);
                    int height = ScreenHelper.dip2px(111);
                    int margin = ScreenHelper.dip2px(10);
                    // A recycled header may still hold thumbnails from an earlier bind, so the
                    // container is emptied before new ones are added.
                    viewHolder.ivContainer.removeAllViews();
                    for (int i = 0; i < thumburl.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Each thumbnail is 200 by 111 dp, converted to pixels, with a 10 dp gap
                        // on its right, placed in list order.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                        lp.rightMargin = margin;
                        imageView.setLayoutParams(lp);
                        viewHolder.ivContainer.addView(imageView);
                        PicassoHelper.load(mContext, thumburl.get(i), imageView, R.drawable.default_auto_icon);
                        // The loop index is copied into a final local so the click listener can
                        // capture it; thumbnail 2 opens the gallery at index 2.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SeePicGalleryActivity.startInstance(mContext, finalI, imageList);
                            }
                        });
                    }
                } else {
                    viewHolder.ivContainer.setVisibility(View.GONE);
                }
            } else if (holder instanceof GameDetailIndexNewsViewHolder) {
                GameDetailIndexNewsViewHolder viewHolder = (GameDetailIndexNewsViewHolder) holder;
                final List<GameNews> news = mGameDetail.getGames_news();
                // Row positions are offset by one for the header: with 3 news items the list has 4
                // rows, and row 2 shows news index 1.
                final int newsposition = position - 1;
                viewHolder.tvTitle.setText(news.get(newsposition).getTitle());
                viewHolder.tvViews.setText("浏览" + news.get(newsposition).getClicks());
                viewHolder.tvPublishTime.setText(DatetimeUtil.getShowTime(news.get(newsposition).getDatetime()));
                PicassoHelper.load(mContext, news.get(newsposition).getThumburl(), viewHolder.ivThum);
                // A tap opens the news page by its file URL and sends a view action with its id
                // through a new GameBusiness.
                viewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewBrowserActivity.startInstance(mContext, news.get(newsposition).getFileurl());
                        new GameBusiness().postViewAction(news.get(newsposition).getId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One more than the news count for the header; with no news the list still shows the
            // header alone.
            return mGameDetail.getGames_news().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }


        /**
         * Looks up the thumbnail container, the two folding texts and their toggles once per
         * holder.
         */
        private class GameDetailIndexHeaderViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ivContainer;
            TextView tvSummary;
            ToggleButton togglebtnDetail;
            TextView tvUpdateinfo;
            ToggleButton togglebtnUpdateinfo;

            public GameDetailIndexHeaderViewHolder(View itemView) {
                super(itemView);
                ivContainer = (LinearLayout) itemView.findViewById(R.id.iv_container);
                tvSummary = (TextView) itemView.findViewById(R.id.tv_summary);
                togglebtnDetail = (ToggleButton) itemView.findViewById(R.id.togglebtn_detail);
                tvUpdateinfo = (TextView) itemView.findViewById(R.id.tv_updateinfo);
                togglebtnUpdateinfo = (ToggleButton) itemView.findViewById(R.id.togglebtn_updateinfo);
            }
        }

        /**
         * Looks up the news row's title, view count, time, thumbnail and clickable content area
         * once per holder.
         */
        private class GameDetailIndexNewsViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvViews;
            TextView tvPublishTime;
            ImageView ivThum;
            View content;

            public GameDetailIndexNewsViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_newstitle);
                tvViews = (TextView) itemView.findViewById(R.id.tv_view);
                tvPublishTime = (TextView) itemView.findViewById(R.id.tv_publishtttime);
                ivThum = (ImageView) itemView.findViewById(R.id.iv_news);
                content = itemView.findViewById(R.id.ll_content);
            }
        }
    }
}
