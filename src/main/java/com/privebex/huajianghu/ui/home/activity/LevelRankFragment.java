/*
 * Shows the power ranking. onCreateView binds the views, adds a RankHeaderView above the list,
 * shows the loading view and requests data through MyBusiness. When the response arrives, the
 * first three ranks go to the header with last week's ranking and the rest fill the list adapter.
 * Tapping a list row opens HisDetailActivity for that user's uid.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.LevelRankData;
import com.privebex.huajianghu.model.Rank;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.view.RankHeaderView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * 战力榜
 */
public class LevelRankFragment extends Fragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private RankHeaderView viewHeader;
    private MyBusiness business;
    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rank, null);
        ButterKnife.bind(this, v);
        business = new MyBusiness();
        viewHeader = new RankHeaderView(getActivity());
        adapter = new ListAdapter();
        // The header is added before setAdapter, so it sits at position 0 and rank rows start at
        // position 1.
        listView.addHeaderView(viewHeader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView.show();
        getData();
        return v;
    }

    private void getData() {
        business.getLevelRankData(new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                // ButterKnife.unbind nulls loadingView in onDestroyView, so a response arriving
                // after the view is gone skips hide().
                if (loadingView != null) {
                    loadingView.hide();
                }
                LevelRankData data = (LevelRankData) o;
                List<Rank> list = data.getPower_rank();
                List<Rank> top = null;
                // With three or more ranks, the first three go to the header and the rest to the
                // list, e.g. 10 ranks give a top of 3 and 7 list rows; with fewer or none, top
                // stays null and the list keeps its earlier data.
                if (list != null && list.size() >= 3) {
                    // Both subLists are views over the returned list, not copies.
                    top = list.subList(0, 3);
                    List<Rank> content_list = list.subList(3, list.size());
                    adapter.setData(content_list);
                }
                viewHeader.setData(data.getPower_last_week_rank(), top, 2);
            }

            @Override
            public void onFailure(Throwable throwable, String msg, long code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report id -1 through the ListView's header wrapper, so header taps are
        // ignored; the id is then used as the index into the adapter's items.
        if (id >= 0) {
            Rank rank = adapter.getItem((int) id);
            HisDetailActivity.startInstance(getActivity(), rank.getUid() + "");
        }
    }

    private class ListAdapter extends CommonAdapter<Rank> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused, so every field, visibility included, is set again
            // on each call because a recycled row may hold another rank.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_rank_level_item, null);
            }
            Rank rank = getItem(position);
            TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            ImageView ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
            TextView tvPowerNum = (TextView) convertView.findViewById(R.id.tvPowerNum);
            ivLevel.setVisibility(View.VISIBLE);
            tvPowerNum.setVisibility(View.VISIBLE);
            tvNum.setText(rank.getRank() + "");
            PicassoHelper.load(getActivity(), rank.getAvatar(),
                    ivAvatar, R.drawable.default_little_icon);
            tvName.setText(rank.getNickname());
            tvPowerNum.setText("战力值" + rank.getPower_value());
            PicassoHelper.load(getActivity(), rank.getR_img(), ivLevel);
            return convertView;
        }
    }

    /**
     * Takes no arguments; all data comes from the request made in onCreateView.
     */
    public static Fragment newInstance() {
        return new LevelRankFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
