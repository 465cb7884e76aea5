/*
 * Feeds banner images to a recycling pager. Each page loads its picture through PicassoHelper at
 * the full screen width and a height of width/aFloat. Clicks pass the list index to the listener.
 * Infinite loop is off until setInfiniteLoop(true) is called. When it is on, getCount reports
 * Integer.MAX_VALUE pages and every pager position is mapped back into the list by modulo.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.com.jakewharton.salvage.RecyclingPagerAdapter;
import com.privebex.huajianghu.custominterface.OnPagerItemClickListener;
import com.privebex.huajianghu.model.HdpModel;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

/**
 * 轮播adapter
 */
public class ChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
    private boolean isInfiniteLoop;
    private Context context;
    /**
     * Width-to-height ratio of a banner; the page height is the screen width divided by it.
     */
    private float aFloat;
    private List<HdpModel> hdpList;
    /**
     * List size captured once in the constructor and used only by getPosition. getCount reads the
     * list's current size instead.
     */
    private int size;


    private OnPagerItemClickListener mListener;

    public ChoiceHdpPagerAdapter(Context context, List<HdpModel> hdplist,float aFloat,OnPagerItemClickListener listener) {
        this.context = context;
        hdpList = hdplist;
        size=ListUtils.getSize(hdplist);
        this.aFloat = aFloat;
        mListener = listener;
        this.isInfiniteLoop = false;
    }


    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(hdpList);
    }

    /**
     * get real position when in infinite loop
     * 
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // In loop mode, position 7 with 3 banners maps to 7 % 3 = 1. Loop mode needs a non-empty
        // list, because a size of zero makes the modulo throw ArithmeticException.
        return isInfiniteLoop ? position%size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_hdp, null);
            holder.imageView = (ImageView) view.findViewById(R.id.hdp_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is attached again on every bind, so a recycled view reports the position it
        // currently shows, not the one it was first made for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onItemClicked(getPosition(position));
                    }
            }
        });

        // The placeholder is set first so a recycled page doesn't show the old banner while the
        // new one loads.
        holder.imageView.setImageResource(R.drawable.default_auto_icon);


        int width = ScreenHelper.getScreenWidth((Activity)context);
        // With a 1080-pixel screen and aFloat 2.0, the image is requested at 1080 by 540.
        int height = (int)(width/aFloat);
        String imageUrl = hdpList.get(getPosition(position)).getPicurl();
        PicassoHelper.load(context, imageUrl, holder.imageView,width,height);

        return view;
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
    public ChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
