/*
 * Banner pager adapter over a list of HdpModel. RecyclingPagerAdapter hands back old views for
 * reuse. In infinite-loop mode getCount reports Integer.MAX_VALUE and pager positions are mapped
 * back onto the list with a modulo by size; otherwise each position maps to the same list index.
 * Clicks report the mapped list index to the listener.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.HdpModel;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

public class ChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    /**
     * Taken once in the constructor, so the modulo mapping in infinite mode uses the list size at
     * construction time.
     */
    private int size;
    private boolean isInfiniteLoop;
    private List<HdpModel> hdpList;
    private OnPagerItemClickListener mListener;

    public ChoiceHdpPagerAdapter(Context context, List<HdpModel> hdpList, OnPagerItemClickListener listener) {
        this.context = context;
        this.hdpList = hdpList;
        this.size = ListUtils.getSize(hdpList);
        this.mListener = listener;
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(hdpList);
    }

    /**
     * get really position when we have a infinite cycle.
     */
    private int getPosition(int position) {
        // For example, with size 4, pager position 10 maps to 10 % 4 = 2. Infinite mode needs at
        // least one item, because a size of 0 would make this a division by zero.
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

        // A new listener is set on each bind, replacing the one left from the view's previous
        // position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(getPosition(position));
                }
            }
        });
        // The placeholder is set first so that a recycled view does not show the previous banner
        // while the new image loads.
        holder.imageView.setImageResource(R.drawable.default_auto_icon);

        int width = ScreenHelper.getScreenWidth((Activity) context);
        String url = hdpList.get(getPosition(position)).getPicurl();
        // The height is the width divided by 2.206 and truncated; for example, a width of 1080
        // gives (int) 489.57 = 489.
        PicassoHelper.load(context, url, holder.imageView, width, (int) (width / 2.206f));
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so calls can be chained. It does not call notifyDataSetChanged itself.
     */
    public ChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface OnPagerItemClickListener {
        public void onItemClicked(int position);
    }
}
