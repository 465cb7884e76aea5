/*
 * Base fragment for a tabbed pager. It inflates a TabHost, a ViewPager, a horizontal scroll strip
 * and a background TextView, then wires them together through a TabsAdapter once the activity
 * exists. Subclasses add their tabs in setSubTabs, which runs after the adapter is built and
 * before any tab is selected. The selected tab's tag is saved and restored across recreation, and
 * on a fresh start the first page is told to load its data directly.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonadapter.TabsAdapter;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;
import com.privebex.huajianghu.utils.ScreenHelper;

public abstract class BaseXuanxiuFragment extends Fragment {
    protected ViewPager mViewPager;
    protected TabHost mTabHost;
    /**
     * Screen width in pixels, captured in onActivityCreated. Before that callback it is 0.
     */
    private int screenwidth;
    private TabsAdapter mTabsAdapter;
    private CustomHorizontalScrollView horizontalScrollView;
    private TextView textView;
    /**
     * Margin for the tab background, 5dp converted to pixels.
     */
    private int tv_bgmargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_base_xuanxiu, container, false);
        mTabHost = (TabHost) v.findViewById(R.id.navigationBars4xuanxiu);
        mViewPager = (ViewPager) v.findViewById(R.id.vp4xuanxiu);
        textView=(TextView)v.findViewById(R.id.channel_bg4xuanxiu);
        horizontalScrollView=(CustomHorizontalScrollView) v.findViewById(R.id.channel_list4xuanxiu);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        screenwidth= ScreenHelper.getScreenWidth(getActivity());

        // TabHost.setup must run before any tab is added, so it comes before the adapter and
        // setSubTabs.
        mTabHost.setup();
        tv_bgmargin=ScreenHelper.dip2px(5);
        mTabsAdapter = new TabsAdapter(getActivity(), horizontalScrollView,mTabHost, mViewPager,textView,tv_bgmargin, 1);
		
		setSubTabs(mTabsAdapter,mTabHost);
        // The offscreen limit is set to the page count after the tabs exist, so every tab page
        // stays loaded. With 4 tabs the limit is 4.
        mViewPager.setOffscreenPageLimit(mTabsAdapter.getCount());

		if (savedInstanceState != null) {
			/* tab 选中状态 */
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabxuanxiuq"));
		} else {
			int currenttab = 0;
			// Selecting tab 0 on a fresh start may not count as a change, so the first page's
			// initData is called here by hand.
			mTabHost.setCurrentTab(currenttab);
			/* 第一次进来默认加载 */
			if (mTabsAdapter.getItem(currenttab) instanceof TabsAdapter.IViewPagerItemListener) {
				((TabsAdapter.IViewPagerItemListener) mTabsAdapter.getItem(currenttab)).initData();
			}
		}
    }

    public int getScreenwidth() {
        return screenwidth;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tab tag is stored under the same key that onActivityCreated reads back.
        outState.putString("tabxuanxiuq",mTabHost.getCurrentTabTag());
    }
	
	/**
     * 设置二级tab
     */
    protected abstract void setSubTabs(TabsAdapter tabsAdapter,TabHost mTabHost);
}
