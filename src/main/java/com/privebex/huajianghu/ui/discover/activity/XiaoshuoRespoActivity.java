/*
 * Hosts two XiaoshuoRespoFragment pages in one container and switches between them with two tab
 * labels, showing one and hiding the other rather than replacing them. onCreate creates or reuses
 * both fragments and starts on the vip one. onViewClicked swaps which fragment is visible and
 * which tab is highlighted.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class XiaoshuoRespoActivity extends BaseActivity {
    @Bind(R.id.tvVip)
    TextView tvVip;
    @Bind(R.id.tvFree)
    TextView tvFree;
    @Bind(R.id.viewContainer)
    FrameLayout viewContainer;
    private Fragment vipFragment;
    private Fragment freFragment;
    private FragmentManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_respo);
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        // Fragments are looked up by tag first, so when the fragment manager already holds them
        // they are reused instead of a second copy being added to the container.
        vipFragment = manager.findFragmentByTag("vip");
        freFragment = manager.findFragmentByTag("free");
        FragmentTransaction trans = manager.beginTransaction();
        if (vipFragment == null) {
            // The vip page is built with argument 1 and the free page with argument 0.
            vipFragment = XiaoshuoRespoFragment.newInstance(1);
            trans.add(R.id.viewContainer, vipFragment, "vip");
        }
        if (freFragment == null) {
            freFragment = XiaoshuoRespoFragment.newInstance(0);
            trans.add(R.id.viewContainer, freFragment, "free");
        }
        // The first screen shows the vip page and hides the free one.
        trans.show(vipFragment);
        trans.hide(freFragment);
        trans.commit();

    }

    @OnClick({R.id.tvVip, R.id.tvFree})
    public void onViewClicked(View view) {
        FragmentTransaction trans = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvVip:
                // The chosen tab gets color 0xffab834b and the other gets 0xff666666. Its fragment
                // is then shown and the other hidden in a single commit.
                tvVip.setTextColor(0xffab834b);
                tvFree.setTextColor(0xff666666);
                trans.show(vipFragment);
                trans.hide(freFragment);
                trans.commit();
                break;
            case R.id.tvFree:
                tvFree.setTextColor(0xffab834b);
                tvVip.setTextColor(0xff666666);
                trans.show(freFragment);
                trans.hide(vipFragment);
                trans.commit();
                break;
        }
    }
}
