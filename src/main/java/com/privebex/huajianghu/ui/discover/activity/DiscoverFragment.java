/*
 * Hosts a two-page pager with a sliding tab strip above it, plus a search icon that is shown only
 * on the first page. onCreateView inflates the layout, binds the views and sizes a spacer to the
 * status bar. It builds the page fragments once per fragment instance, then rebuilds the adapter,
 * pager listener and tab strip around those same pages every time the view is created. Page
 * changes are reported to analytics, and reselecting a tab forwards to that page's onReSelected.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.jianghu.activity.BaseSelectFragment;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverFragment extends Fragment {

    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    @Bind(R.id.iv_sousuo)
    ImageView ivSousuo;

    private CommonFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);
        // The spacer is as tall as the status bar, so the content below it starts under the bar
        // rather than behind it.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs never
        // recreates either one.
        viewPager.setOffscreenPageLimit(2);

        // The lists are fields and outlive onDestroyView. When the view is recreated, this guard
        // keeps the same two pages instead of appending two more.
        if (fragments.isEmpty()) {
            fragments.add(XiaoshuoFragment.newInstance());
            fragments.add(ZhuantiFragment.newInstance());

            titles.add("小说");
            titles.add("专题");
        }

        // Pages are owned by the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                HashMap<String,String> map = new HashMap<>();
                // Positions are reported one-based: page 0 is sent as type "1" and page 1 as "2".
                map.put("type", (position+1)+"");
                MobclickAgent.onEvent(getActivity(),"read_tab_change",map);
                // Only the first page gets the search icon. Any other page hides it and also
                // records a second event.
                if (position == 0) {
                    ivSousuo.setVisibility(View.VISIBLE);
                } else {
                    ivSousuo.setVisibility(View.GONE);
                    MobclickAgent.onEvent(getActivity(),"novel_zhuanti_click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                ((BaseSelectFragment) fragments.get(position)).onReSelected();
            }
        });

        return rootView;
    }

    public static Fragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so no destroyed views are held.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_sousuo)
    public void onViewClicked() {
        XiaoshuoSearchActivity.startInstance(getActivity());
    }
}
