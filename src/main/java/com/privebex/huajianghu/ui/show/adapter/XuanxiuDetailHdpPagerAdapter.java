package com.privebex.huajianghu.ui.show.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * Pager of a show entry's pictures: page i puts picture i into the i-th of the given image views;
 * a tap on a page goes to the OnItemClickListener with its index.
 */
public class XuanxiuDetailHdpPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    private final Context context;
    private final List<ImageView> views;
    private final List<String> images;
    private final OnItemClickListener listener;

    public XuanxiuDetailHdpPagerAdapter(Context context, List<ImageView> views, List<String> images, OnItemClickListener listener) {
        this.context = context;
        this.views = views;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = views.get(position);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PicassoHelper.load(context, images.get(position), iv, R.drawable.default_auto_icon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
