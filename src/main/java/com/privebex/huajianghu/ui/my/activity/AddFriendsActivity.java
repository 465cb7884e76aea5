/*
 * Hosts two friend-list fragments in a swipeable pager with a sliding tab strip, and is opened
 * through startInstance. onCreate binds the views, then fills the fragment and title lists in
 * matching order. Position 0 is the TongxunluFriendsFragment tab and position 1 is the
 * WeiboFriendsFragment tab. Activity results are passed on to the fragment at position 1.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private CommonFragmentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriends);
        ButterKnife.bind(this);
        initFragments();
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((WeiboFriendsFragment) fragments.get(1)).call(requestCode, resultCode, data);
    }

    private void initFragments() {
        fragments.add(TongxunluFriendsFragment.newInstance());
        fragments.add(WeiboFriendsFragment.newInstance());
        titles.add("通讯录好友");
        titles.add("微博好友");
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // The limit equals the fragment count (2), so both pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // The tab strip is attached after setAdapter so that it can build its tabs from the
        // adapter's pages.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
