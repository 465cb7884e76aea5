/*
 * Hosts two child fragments in a ViewPager driven by a tab strip, and restores the selected tab
 * across instance-state saves. When the menu text view is clicked and a stored user with a
 * non-empty guid exists, it posts a PopCreateTieziEvent on the EventBus; otherwise it opens the
 * login screen.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.jianghu.event.PopCreateTieziEvent;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JianghuquanFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    private SlidingTabLayoutTitleSizeCanChange tabLayout;
    private ViewPager viewPager;
    private CommonFragmentAdapter adapter;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();

    public static Fragment newInstance() {
        JianghuquanFragment fragment = new JianghuquanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghuquan, container, false);
        ButterKnife.bind(this, view);
        tabLayout = (SlidingTabLayoutTitleSizeCanChange) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both alive while swiping, so neither is
        // recreated.
        viewPager.setOffscreenPageLimit(2);

        // onCreateView can run again on the same fragment instance when its view is rebuilt, and
        // these field lists survive that. Clearing them stops the pages and titles from being
        // added twice.
        fragments.clear();
        titles.clear();
        fragments.add(JianghuquanTuijianFragment.newInstance());
        fragments.add(JianghuquanGuanzhuFragment.newInstance());
        titles.add("推荐");
        titles.add("关注");
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        View viewStatusBar = view.findViewById(R.id.viewStatusBar);
        // Restores the tab index that onSaveInstanceState stored under the same key; a fresh start
        // selects the first tab.
        if (savedInstanceState != null) {
            tabLayout.setCurrentTab(savedInstanceState.getInt("tabjianhuquan"));
        } else {
            tabLayout.setCurrentTab(0);
        }
        // Sizes the status-bar spacer to the height held in MainActivity.statuHeight.
        viewStatusBar.getLayoutParams().height = MainActivity.statuHeight;
        textViewMenu.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateView.
        outState.putInt("tabjianhuquan", tabLayout.getCurrentTab());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewMenu:
                XLUser user = SpCache.getUserInfo();
                // A missing user or an empty guid counts as logged out.
                if (user != null && !TextUtils.isEmpty(user.getGuid())) {
                    EventBus.getDefault().post(new PopCreateTieziEvent());
                } else {
                    LoginActivity.startInstance(getActivity());
                }
                break;
        }
    }
}
