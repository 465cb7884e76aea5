/*
 * Lists Tiezi posts, each drawn by a TieziItemView that is the root of the inflated row layout.
 * getView hands each view its post and position and registers this adapter as its callback. Option
 * taps come back through onOptionClick and, like row taps, are forwarded to the CallBack set by
 * setListener. Each forward checks for a null listener, so taps before setListener do nothing.
 */
package com.privebex.huajianghu.newworkspace.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

public class TieziListAdapter extends BaseAdapter implements TieziItemView.TieziItemCallBack {

    /**
     * The caller's list object, or an empty list when setData received null.
     */
    private List<Tiezi> tiezis;
    private LayoutInflater inflater;
    private Context context;
    private CallBack listener;

    public TieziListAdapter(Context context, List<Tiezi> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(datas);
    }

    /**
     * 设置数据
     *
     * @param tiezis
     */
    public void setData(List<Tiezi> tiezis) {
        this.tiezis = tiezis == null ? new ArrayList<Tiezi>() : tiezis;
        notifyDataSetChanged();
    }

    public void setListener(CallBack listener) {
        this.listener = listener;
    }

    /**
     * 帖子条目的回调接口
     *
     */
    public interface CallBack {
        /**
         * 投票
         */
        void onVoteClick(int position);

        /**
         * 帖子被点击
         */
        void onItemClick(int position);

        /**
         * 帖子选项被点击
         */
        void onOptionClick(int position);
    }

    @Override
    public int getCount() {
        return tiezis.size();
    }

    @Override
    public Tiezi getItem(int position) {
        return tiezis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // The cast below relies on view_my_tiezi_item's root being a TieziItemView; a recycled
            // view is reused as it is.
            view = inflater.inflate(R.layout.view_my_tiezi_item, null);
        }
        TieziItemView itemView = ((TieziItemView) view);
        // Binding on every call makes a recycled view show the post at its new position.
        itemView.setData(context, tiezis.get(position), 3, position);
        itemView.setCallBack(this);
        // A new click listener on each bind captures the current position, so a recycled view does
        // not report the row it first showed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * 帖子选项被点击接口
     *
     * @param position
     */
    @Override
    public void onOptionClick(Tiezi tiezi, int position) {
        // Only the position is passed on; the Tiezi argument is not used.
        if (listener != null) {
            listener.onOptionClick(position);
        }
    }

}
