/*
 * Supplies the pages of an image banner pager built on RecyclingPagerAdapter. Each page shows one
 * image from a list of XiaoshuoHdpModel entries, loaded through PicassoHelper at screen width with
 * a fixed aspect ratio. When infinite looping is on, the pager is told it has Integer.MAX_VALUE
 * pages, and getPosition maps every pager position back into the list by modulo, so swiping wraps
 * around. Taps are passed to an OnPagerItemClickListener with the real list index. A reused view
 * finds its ImageView through a ViewHolder kept in the view's tag.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XiaoshuoHdpModel;
import com.privebex.huajianghu.ui.home.adapter.RecyclingPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

public class XiaoshuoHdpPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<XiaoshuoHdpModel> hdpList;
    private boolean isInfiniteLoop;
    /**
     * Item count, read once at construction and used only by getPosition. Items added to the list
     * later do not change it.
     */
    private int size;
    private OnPagerItemClickListener mListener;

    public XiaoshuoHdpPagerAdapter(Context context, List<XiaoshuoHdpModel> hdpList, OnPagerItemClickListener onPagerItemClickListener) {
        this.context = context;
        this.hdpList = hdpList;
        this.size = ListUtils.getSize(hdpList);
        this.mListener = onPagerItemClickListener;
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // In loop mode the count is Integer.MAX_VALUE, so the pager practically never reaches an
        // end. Otherwise it is the current list size.
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(hdpList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example: with 3 images and looping on, pager position 7 maps to 7 % 3 = 1, the second
        // image. With looping off, the position is used unchanged.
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

        // The listener is set on every bind because a reused view still holds the handler of the
        // page it showed before. The final position is captured so the callback reports this
        // page's index.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClicked(getPosition(position));
                }
            }
        });

        // The placeholder is shown first so a reused view does not keep showing the previous
        // page's image while the new one loads.
        holder.imageView.setImageResource(R.drawable.default_auto_icon);
        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException here.
        int width = ScreenHelper.getScreenWidth((Activity) context);
        String icon_url = hdpList.get(getPosition(position)).getIcon_url();
        // Keeps a width-to-height ratio of 2.206. For example, a 1080 px wide screen gives
        // (int)(1080 / 2.206) = 489 px.
        int height = (int) (width / 2.206f);
        PicassoHelper.load(context,icon_url,holder.imageView,width,height);
        return view;
    }


    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop
     * @return this adapter
     */
    public XiaoshuoHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after construction. getCount reads this flag, so
        // set it before the pager first asks for the count.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }


    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * pager item 点击监听器
     */
    public interface OnPagerItemClickListener {
        /**
         * pos is the index into the image list, already reduced by getPosition.
         */
        void onItemClicked(int pos);
    }
}
