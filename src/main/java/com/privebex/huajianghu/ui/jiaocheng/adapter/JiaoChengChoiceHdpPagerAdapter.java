/*
 * Feeds a banner ViewPager with image URLs, one page per URL. Each page loads its image at screen
 * width and half that height, and a tap reports the list index to the listener. With infinite
 * looping on and a non-empty list, the pager reports Integer.MAX_VALUE pages. getPosition then
 * folds any pager position back into the list with a modulo.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.adapter.RecyclingPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

/**
 * 轮播图Adapter
 */
public class JiaoChengChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<String> hdpList;
    private OnPagerItemClickListener mListener;
    private boolean isInfiniteLoop;
    /**
     * Length snapshot taken in the constructor; the looping modulo uses it, while the non-looping
     * count rereads the list each time.
     */
    private int size;

    public JiaoChengChoiceHdpPagerAdapter(Context context, List<String> list, OnPagerItemClickListener mListener) {
        this.context = context;
        this.hdpList = list;
        this.size = ListUtils.getSize(hdpList);
        this.mListener = mListener;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Looping applies only when size > 0, so an empty list yields 0 pages and getPosition
        // never divides by zero.
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : ListUtils.getSize(hdpList);
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_choice_hdp_pager_item, null);
            holder.imageView = view.findViewById(R.id.hdp_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on every bind because a recycled view may now stand for a
        // different position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClicked(getPosition(position));
            }
        });
        // The placeholder is set before loading so a recycled view does not keep its previous
        // banner while the new one loads.
        holder.imageView.setImageResource(R.drawable.default_auto_icon);
        int width = ScreenHelper.getScreenWidth((Activity) context);
        String url = hdpList.get(getPosition(position));
        // The target size is width by width/2, a 2:1 banner: 1080px wide gives 540px high.
        PicassoHelper.load(context, url, holder.imageView, width, (int) (width / 2f));
        return view;
    }

    /**
     * 获取实际数据的下标
     */
    private int getPosition(int position) {
        // With looping, size 4 and pager position 10 give 10 % 4 = 2; without looping the position
        // is used as is.
        return isInfiniteLoop ? position % size : position;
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
    public JiaoChengChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Receives the real list index, already folded by getPosition, not the raw pager position.
     */
    public interface OnPagerItemClickListener {
        public void onItemClicked(int position);
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
