/*
 * Pager adapter over a fixed list of fragments. The pager asks getItem for a page only when its
 * fragment manager holds none for that position, and getPageTitle gives each tab its title.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fixed fragments with their tab titles (titles may be null: no titles).
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null: with two fragments and one title, page 1 has no title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
