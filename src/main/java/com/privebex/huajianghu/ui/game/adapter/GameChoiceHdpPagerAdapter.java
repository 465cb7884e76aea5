/*
 * Supplies image pages for an auto-scrolling slide pager. Each page inflates an item layout, shows
 * a placeholder drawable, then loads its slide's image URL at screen width by width/2.206 height.
 * With the infinite loop flag on, the count becomes Integer.MAX_VALUE and every pager position is
 * folded back into the list with a modulo. Callers therefore set the flag before giving the
 * adapter to a pager. Clicks report the list index, not the pager position, to the listener.
 */
package com.privebex.huajianghu.ui.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.GameHDP;
import com.privebex.huajianghu.ui.home.adapter.RecyclingPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

/**
 * 自动循环轮播图的适配器
 */
public class GameChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<GameHDP> hdpList;
    /**
     * Captured once in the constructor, so later changes to the list's length are not seen. It
     * must be nonzero while looping is on, because getPosition divides by it.
     */
    private int size;
    private boolean isInfiniteLoop;
    private OnPagerItemClickListener mListener;

    public GameChoiceHdpPagerAdapter(Context context, List<GameHDP> objects, OnPagerItemClickListener listener) {
        this.context = context;
        this.hdpList = objects;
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
     * get really position
     */
    private int getPosition(int position) {
        // With 3 slides, pager position 7 gives 7 % 3 = 1, the second slide.
        return isInfiniteLoop ? position % size : position;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_choice_hdp_pager_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.hdp_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on every bind, so a recycled view reports the position it now
        // shows rather than the one it was created for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(getPosition(position));
                }
            }
        });
        // Resetting to the placeholder keeps a recycled view from showing the previous slide while
        // the new image loads.
        holder.imageView.setImageResource(R.drawable.default_auto_icon);
        // The context is cast to Activity, so the adapter must be built with an Activity.
        int wdith = ScreenHelper.getScreenWidth((Activity) context);
        // For a 1080-pixel-wide screen this gives (int)(1080 / 2.206) = 489.
        int height = (int) (wdith / 2.206f);
        String url = hdpList.get(getPosition(position)).getImageurl();
        PicassoHelper.load(context, url, holder.imageView, wdith, height);

        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor, as GameChoiceHeaderView does.
     */
    public GameChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface OnPagerItemClickListener {
        void onItemClicked(int position);
    }
}
