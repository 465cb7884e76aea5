/*
 * Keeps a stack of page views removed in destroyItem and hands the newest one to getView as
 * convertView when the next page is created.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter whose pages are views made like a ListView's rows: getView(position, convertView,
 * container) gets back a page view that has left the pager, so long or endless banners reuse a
 * few views.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> scrap = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any scrapped view may come back for any position, so getView must rebind all of its
        // content.
        View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Removed from the container first, so a reused view has no parent when addView takes it
        // again.
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
