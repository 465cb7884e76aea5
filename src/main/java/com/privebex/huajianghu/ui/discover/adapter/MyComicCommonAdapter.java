/*
 * Serves fragments from a list the caller builds and keeps; the list order is the page order.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the "my comics" pages (approved, waiting, not passed); the tab row above it has its own
 * titles.
 */
public class MyComicCommonAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyComicCommonAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * FragmentPagerAdapter asks only for pages it has not created yet and reuses fragments kept by
     * the manager, so later changes to the list do not replace pages already made.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
