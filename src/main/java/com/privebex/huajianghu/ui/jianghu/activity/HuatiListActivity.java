/*
 * Hosts two HuatiListMoreFragment pages in a ViewPager, "new" at index 0 and "hot" at index 1,
 * with two text tabs above them. Tapping a tab recolors the tabs and moves the pager. Swiping
 * calls onPageSelected, which recolors the tabs the same way, so the tab colors follow the visible
 * page either way.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class HuatiListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @Bind(R.id.tvNew)
    TextView tvNew;
    @Bind(R.id.tvHot)
    TextView tvHot;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The order of adds fixes the page indices that onViewClicked and onPageSelected rely on: 0 is
     * new, 1 is hot.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_list);
        ButterKnife.bind(this);
        fragments.add(HuatiListMoreFragment.newInstance("new"));
        fragments.add(HuatiListMoreFragment.newInstance("hot"));
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, null);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
    }


    @OnClick({R.id.tvNew, R.id.tvHot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNew:
                switchShow(true);
                // setCurrentItem can also trigger onPageSelected, which applies the same coloring
                // again.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tvHot:
                switchShow(false);
                viewpager.setCurrentItem(1);
                break;
        }
    }


    /**
     * The selected tab gets 0xffab834b and the other gets 0xff666666. isnew true means the tab for
     * page 0.
     */
    private void switchShow(boolean isnew) {
        if (isnew) {
            tvNew.setTextColor(0xffab834b);
            tvHot.setTextColor(0xff666666);
        } else {
            tvNew.setTextColor(0xff666666);
            tvHot.setTextColor(0xffab834b);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights tvNew; any other position highlights tvHot.
        switchShow(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, HuatiListActivity.class);
        context.startActivity(intent);
    }

}
