/*
 * Shows a three-page tab screen: a ViewPager of child fragments linked to a sliding tab strip, a
 * search icon and a status-bar spacer. onCreateView binds the views, builds the pages and wires
 * the page, tab and click listeners; each page selection is reported as an analytics event. The
 * fragment registers with the default EventBus once its activity exists and unregisters on
 * destroy. Skin events, either sticky strings or typed events, are passed to SkinUtils together
 * with the tab strip, spacer and toolbar background so the header can be restyled.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.SkinUtils;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JianghuFragment extends Fragment {

    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;

    @Bind(R.id.iv_sousuo)
    ImageView iv_sousuo;
    /**
     * Not attached by the binder but found by id in onCreateView; every skin handler passes it to
     * SkinUtils.
     */
    RelativeLayout toolbar_bg;

    /**
     * Parallel to titles: titles.get(i) labels fragments.get(i). Both outlive the view, so they
     * must not be refilled when the view is recreated.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private CommonFragmentAdapter adapter;

    public static Fragment newInstance() {
        return new JianghuFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so any earlier registration of this
        // instance is removed first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // This runs after onCreateView, so the bound views already exist when pending sticky
        // events are delivered during registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_jianghuquan,
                container, false);
        ButterKnife.bind(this, rootView);
        toolbar_bg = (RelativeLayout) rootView.findViewById(R.id.toolbar_bg);
        // Makes the spacer exactly as tall as the system status bar.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        // A limit of 2 keeps every one of the three pages alive from any position, e.g. page 0
        // retains pages 1 and 2.
        viewPager.setOffscreenPageLimit(2);

        // Filled only once per instance; without this guard a recreated view would append a
        // duplicate set of three pages and titles.
        if (fragments.isEmpty()) {
            fragments.add(GuanzhuListFragment.newInstance());
            fragments.add(JianghuTieziFragment.newInstance());
            fragments.add(JianghuQuanziFragment.newInstance());
            titles.add("关注");
            titles.add("英雄帖");
            titles.add("盟会");
        }
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> map = new HashMap<String, String>();
                // The type sent is one-based: selecting position 1 sends "2".
                map.put("type", (position + 1) + "");
                MobclickAgent.onEvent(getActivity(), "jianghuquan_tab_change", map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        // Starts on the middle tab, position 1, rather than the first.
        tabLayout.setCurrentTab(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            // Requires every page to be a BaseSelectFragment, since the page at the reselected
            // position is cast to it.
            @Override
            public void onTabReselect(int position) {
                ((BaseSelectFragment) fragments.get(position)).onReSelected();
            }
        });

        iv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongDaoOrGroupSearchActivity.startInstance(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the handlers stop receiving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /*===============--------------- 以下是sticky 事件----------===================*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveSticky(String message) {
        // Stays -1 for any unlisted string, so the second switch matches nothing and no skin
        // changes. Example: "V7SET" maps to 2, which calls updateJianghuFragmentseven with 1.
        int set = -1;
        Log.d("main", "粘性事件走了么");

        switch (message) {
            case "V6CANCEL":
                set = 1;
                break;
            case "V6SET":
                set = 0;
                break;
            case "V7CANCEL":
                set = 3;
                break;
            case "V7SET":
                set = 2;
                break;
            case "V8CANCEL":
                set = 5;
                break;
            case "V8SET":
                set = 4;
                break;
        }
        // Even codes come from SET messages and pass 1; odd codes come from CANCEL messages and
        // pass 0.
        switch (set) {
            case 0:
                SkinUtils.updateJianghuFragmentsix(1, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
            case 1:
                SkinUtils.updateJianghuFragmentsix(0, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
            case 2:
                SkinUtils.updateJianghuFragmentseven(1, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
            case 3:
                SkinUtils.updateJianghuFragmentseven(0, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
            case 4:
                SkinUtils.updateJianghuFragmenteight(1, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
            case 5:
                SkinUtils.updateJianghuFragmenteight(0, getActivity(), tabLayout, viewStatusBar, toolbar_bg);
                break;
        }
    }

    /***************----------- 正常订阅事件 ----------************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSixSkin setVSixskin) {
        // The flag comes directly from the event. Because this handler is not sticky, events
        // posted before registration are not delivered here.
        SkinUtils.updateJianghuFragmentsix(setVSixskin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSevenSkin setVSevenSkin) {
        // Same as the handler above, but routed to the seven variant of the update.
        SkinUtils.updateJianghuFragmentseven(setVSevenSkin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVeightSkin setVeightSkin) {
        // Same pattern again, routed to the eight variant of the update.
        SkinUtils.updateJianghuFragmenteight(setVeightSkin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }
}
