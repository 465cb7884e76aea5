/*
 * Feeds banner slides to a recycling pager, where each page reuses or inflates one image view,
 * shows a placeholder, loads the slide's cover URL and reports taps by list index. Once looping is
 * switched on, the pager is told there are Integer.MAX_VALUE pages and every pager position is
 * folded back onto the list by modulo, so the listener only ever sees real indices.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class ComicChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<NewComicBean.SlideBean> hdpList;
    /**
     * Slide count taken once in the constructor; getPosition divides by it while looping.
     */
    private int size;
    private boolean isInfiniteLoop;
    private OnPagerItemClickListener mListener;

    public ComicChoiceHdpPagerAdapter(Context context, List<NewComicBean.SlideBean> banners, OnPagerItemClickListener mListener) {
        this.context = context;
        this.hdpList = banners;
        this.size = ListUtils.getSize(hdpList);
        this.mListener = mListener;
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(hdpList);
    }

    /**
     * Maps a pager position to the real list position.
     */
    private int getPosition(int position) {
        // With looping on and three slides, pager position 7 maps to 7 % 3 = 1, the second slide;
        // with looping off the position is already a list index.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // No recycled view was offered, so inflate one and keep its holder in the tag for later
        // reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_comicchoice_hdp_pager_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.hdp_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind so a reused page reports the index it shows now, not the one it showed
        // before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(getPosition(position));
                }
            }
        });
        //默认利用占位图填充
        holder.imageView.setImageResource(R.drawable.default_auto_icon);
        // The cover comes from the folded index, the same one the click reports.
        String imgUrl = hdpList.get(getPosition(position)).getCoverurl();
        PicassoHelper.load(context, imgUrl, holder.imageView);
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ComicChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so it can be chained after the constructor; it changes what getCount
        // reports, from the list size to Integer.MAX_VALUE.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface OnPagerItemClickListener {
        void onItemClicked(int position);
    }
}
