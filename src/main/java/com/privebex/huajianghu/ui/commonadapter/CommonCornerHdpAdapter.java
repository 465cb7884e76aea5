/*
 * Supplies image pages to a pager and leaves it to subclasses to fill each image through bindData.
 * setData copies the items into the adapter's own list and records their count. getCount and
 * getPosition both use that count, so in infinite-loop mode the pager sees Integer.MAX_VALUE pages
 * that wrap back onto the real items. Each page inflates a fresh layout rather than reusing the
 * recycled view.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.adapter.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonCornerHdpAdapter<T> extends RecyclingPagerAdapter {

    protected Context                   context;
    private   int                       size;
    private   boolean                   isInfiniteLoop;
    private   List<T>                   datas = new ArrayList<>();

    public CommonCornerHdpAdapter(Context context) {
        this.context = context;
        this.isInfiniteLoop = false;
    }

    /**
     * Null or empty input leaves the list empty with size 0, so getCount returns 0 even in loop
     * mode.
     */
    public void setData(List<T> datas) {
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        this.size = this.datas.size();
    }

    /**
     * 绑定数据
     */
    protected abstract void bindData(int position, ImageView imageView, T data);

    @Override
    public View getView(int position, View view, ViewGroup container) {
        view = LayoutInflater.from(context).inflate(R.layout.view_tiezi_pager_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        bindData(getPosition(position), imageView, datas.get(getPosition(position)));
        return view;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With 3 items in loop mode, pager position 7 maps to item 1.
        return isInfiniteLoop ? position % size : position;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public void setInfiniteLoop(boolean isInfiniteLoop) {
        // Issues no refresh, so the page count changes only when the pager next asks for it.
        this.isInfiniteLoop = isInfiniteLoop;
    }
}
