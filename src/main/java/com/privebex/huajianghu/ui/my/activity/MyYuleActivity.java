/*
 * Screen with a toolbar title and a tab strip over a ViewPager that holds two fragments, the first
 * being MyXuanxiuFragment. ButterKnife.bind has to run after setContentView so that the bound
 * fields are set before they are used.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

public class MyYuleActivity extends BaseActivity {
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    /**
     * fragments and titles are paired by index, so the adapter and tab strip rely on both lists
     * having the same order and length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private CommonFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yule);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("我的娱乐");
        fragments.add(new MyXuanxiuFragment());
        fragments.add(new MyXiaofanFragment());
        titles.add("我的选秀");
        titles.add("我的小番");
        // The adapter uses the support fragment manager, so each page is a fragment of this
        // activity.
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager, so it is attached only after the adapter
        // is set.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Bound by ButterKnife to the back button; the id check limits it to that button, and it
     * closes the screen.
     */
    @OnClick(R.id.imageButtonBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    /**
     * Opens this screen from the given context without any extras.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyYuleActivity.class);
        context.startActivity(intent);
    }
}
