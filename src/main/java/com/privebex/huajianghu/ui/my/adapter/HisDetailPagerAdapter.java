/*
 * Pages a list of image URLs, one image per page, on top of RecyclingPagerAdapter's view reuse.
 * With infinite loop off, the default, the count equals the list size; with it on, the count is
 * Integer.MAX_VALUE and getPosition folds each pager position back into the list by modulo. Clicks
 * on a page report the folded list index to the listener.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.adapter.RecyclingPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class HisDetailPagerAdapter extends RecyclingPagerAdapter {
    private boolean isInfiniteLoop;
    private Context context;
    private List<String> list;
    /**
     * List size captured once in the constructor; getPosition divides by it, so it does not follow
     * later changes to the list.
     */
    private int size;

    OnPagerItemClickListener mListener;

    public HisDetailPagerAdapter(Context context, List<String> urls, OnPagerItemClickListener listener) {
        this.context = context;
        this.list = urls;
        mListener = listener;
        size = ListUtils.getSize(urls);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With three URLs and looping on, pager position 7 maps to index 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_choice_hdp_pager_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.hdp_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The click handler is replaced on every bind, because a recycled view would otherwise
        // report the position it was first bound to.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClicked(getPosition(position));
                }
            }
        });
        PicassoHelper.load(context, list.get(getPosition(position)), holder.imageView, R.drawable.default_auto_icon);
        return view;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public HisDetailPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public interface OnPagerItemClickListener {
        void onItemClicked(int position);
    }
}
