/*
 * Hosts two download pages in a ViewPager and keeps the title bar's edit button in step with them.
 * Each page reports whether its list is empty through onCacheListChanged. That report, and every
 * page change, goes through updateEditButton, which shows the button only when the current page's
 * list has rows. A tap on the button is forwarded to the current page, and the text the page
 * returns becomes the button's label.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.VedioCacheChangeListener;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline downloads: the finished ones (MyCacheCompleteFragment) and the running ones
 * (MyCacheUnCompleteFragment) in two tabs. The title bar's edit button, shown while the tab's list
 * has rows, switches that tab's delete mode; the running tab opens first when downloads are
 * running.
 */
public class MyCacheActivity extends BaseActivity implements VedioCacheChangeListener {

    private MyCacheCompleteFragment completeFragment = new MyCacheCompleteFragment();
    private MyCacheUnCompleteFragment unCompleteFragment = new MyCacheUnCompleteFragment();
    /**
     * Indexed like the pager, 0 for finished and 1 for running. Both start empty, so the button
     * stays hidden until a page reports rows.
     */
    private final boolean[] listEmpty = {true, true};
    private ViewPager viewPager;
    private ToolBarView toolbar;

    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, MyCacheActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has already restored the pages, and the pager
        // reuses those. The fields are pointed at them; otherwise edit clicks would reach fresh
        // fragments that are never shown.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MyCacheCompleteFragment) {
                    completeFragment = (MyCacheCompleteFragment) f;
                } else if (f instanceof MyCacheUnCompleteFragment) {
                    unCompleteFragment = (MyCacheUnCompleteFragment) f;
                }
            }
        }
        setContentView(R.layout.activity_v9_my_cache);
        toolbar = (ToolBarView) findViewById(R.id.v9_toolbar);
        viewPager = (ViewPager) findViewById(R.id.v9_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(completeFragment);
        fragments.add(unCompleteFragment);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.v9_cache_done));
        titles.add(getString(R.string.v9_cache_running));
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((SlidingTabLayoutTitleSizeCanChange) findViewById(R.id.v9_tabs)).setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEditButton();
            }
        });
        toolbar.tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = viewPager.getCurrentItem() == 0 ? completeFragment.onEditBtnClicked()
                        : unCompleteFragment.onEditBtnClicked();
                // A null result leaves the button's label as it is.
                if (text != null) {
                    toolbar.tvOption.setText(text);
                }
            }
        });
        updateEditButton();
    }

    /** Called by the running-downloads page when there are running downloads. */
    public void doshowuncompleted() {
        // Position 1 is the running page, in the order the fragments were added.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onCacheListChanged(boolean isEmpty, boolean isCachePage) {
        // Example: the running page reporting rows calls (false, false), which sets listEmpty[1]
        // to false; if that page is current, the button appears.
        listEmpty[isCachePage ? 0 : 1] = isEmpty;
        updateEditButton();
    }

    private void updateEditButton() {
        // getCurrentItem is 0 or 1 here, matching the two-entry array.
        toolbar.tvOption.setVisibility(listEmpty[viewPager.getCurrentItem()] ? View.GONE : View.VISIBLE);
    }
}
