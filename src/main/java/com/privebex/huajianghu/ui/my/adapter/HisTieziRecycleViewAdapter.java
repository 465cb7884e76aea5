/*
 * Feeds posts to a RecyclerView as TieziItemView rows followed by footerCount extra items. Item
 * count is the post count plus footerCount, and the position equal to the post count gets view
 * type 2, the footer layout; all other positions get type 1, a post row. setData replaces the
 * posts from a QuanziHomeData and setFooterCount changes the trailing count, and each call
 * refreshes the whole list.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

public class HisTieziRecycleViewAdapter extends RecyclerView.Adapter {

    private List<Tiezi> tiezis;
    private Context context;
    // footer 算做一个item
    private int footerCount;
    private LayoutInflater inflater;
    private int pageType;
    private QuanziHomeCallback listener;

    public HisTieziRecycleViewAdapter(Context context, int pageType, boolean isNeedBanner) {
        tiezis = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageType = pageType;
    }

    public void setData(QuanziHomeData data) {
        tiezis.clear();
        if (data != null && data.getList() != null) {
            tiezis.addAll(data.getList());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter
     * without any notification.
     */
    public List<Tiezi> getData() {
        return tiezis;
    }

    public void setFooterCount(int count) {
        footerCount = count;
        notifyDataSetChanged();
    }

    public void setListener(QuanziHomeCallback listener) {
        this.listener = listener;
    }

    public interface QuanziHomeCallback {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates the footer layout and any other type a post row, which TieziViewHolder
        // casts to TieziItemView, so that layout's root must be a TieziItemView.
        if (viewType == 2)
            return new FooterViewHolder(inflater.inflate(R.layout.view_list_footer, null));
        else
            return new TieziViewHolder(inflater.inflate(R.layout.view_my_tiezi_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions past the posts belong to the footer, which has nothing to bind.
        if (position < tiezis.size()) {
            TieziViewHolder holder1 = (TieziViewHolder) holder;
            holder1.itemView.setData(context, tiezis.get(position), pageType);
            holder1.itemView.setGoBig(true);

            // 点击回调，传入位置
            ((TieziViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts and footerCount 1, positions 0 to 9 are posts and position 10 is the
        // footer.
        if (position == tiezis.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return tiezis.size() + footerCount;
    }


    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    private class TieziViewHolder extends RecyclerView.ViewHolder {
        public TieziItemView itemView;

        public TieziViewHolder(View view) {
            super(view);
            this.itemView = (TieziItemView) view;
        }
    }
}
