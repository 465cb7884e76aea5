/*
 * Hosts two fragments in one container and switches between them like tabs. onCreate adds
 * whichever of MyQuanziPowerFragment and MyPowerFragment is not yet in the FragmentManager, then
 * shows one and hides the other according to pageNum. Each tab click repeats that show and hide in
 * a new transaction and recolors the two labels. Switching only shows and hides, so both fragments
 * stay added for the life of the activity.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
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
import com.privebex.huajianghu.ui.commonview.ToolBarView;

/**
 * 权限页面：圈子权限与等级权限两个页签
 */
public class PowerActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.tvQuanziPower)
    TextView tvQuanziPower;
    @Bind(R.id.tvLevelPower)
    TextView tvLevelPower;
    @Bind(R.id.viewContainer)
    FrameLayout viewContainer;
    private Fragment powerFragment;
    private Fragment quanziPowerFragment;
    private FragmentManager manager;
    /**
     * 0 opens the tvQuanziPower tab with quanziPowerFragment; any other value opens powerFragment.
     */
    private int pageNum;

    public static void startInstance(Context context, int pageNum){
        Intent intent = new Intent(context, PowerActivity.class);
        intent.putExtra("pageNum", pageNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        pageNum = getIntent().getIntExtra("pageNum", 0);
        manager = getSupportFragmentManager();
        // Looking the fragments up by tag first lets a recreated activity reuse the ones the
        // FragmentManager restored, instead of adding a second copy of each to viewContainer.
        powerFragment = manager.findFragmentByTag("powerFragment");
        quanziPowerFragment = manager.findFragmentByTag("quanziPowerFragment");
        FragmentTransaction transaction = manager.beginTransaction();
        if (quanziPowerFragment == null) {
            quanziPowerFragment = MyQuanziPowerFragment.newInstance();
            transaction.add(R.id.viewContainer, quanziPowerFragment, "quanziPowerFragment");
        }
        if (powerFragment == null) {
            powerFragment = MyPowerFragment.newInstance();
            transaction.add(R.id.viewContainer, powerFragment, "powerFragment");
        }
        if (pageNum == 0) {
            transaction.show(quanziPowerFragment);
            transaction.hide(powerFragment);
        } else {
            transaction.show(powerFragment);
            transaction.hide(quanziPowerFragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.tvQuanziPower, R.id.tvLevelPower})
    public void onViewClicked(View view) {
        // A fresh transaction is needed for each click because a committed one cannot be reused;
        // if the id matches neither case, it is dropped uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvQuanziPower:
                // The chosen tab takes the highlight color and the other tab goes back to the
                // plain color.
                tvQuanziPower.setTextColor(0xFFAB834B);
                tvLevelPower.setTextColor(0xFF666666);
                transaction.show(quanziPowerFragment);
                transaction.hide(powerFragment);
                transaction.commit();
                break;
            case R.id.tvLevelPower:
                tvLevelPower.setTextColor(0xFFAB834B);
                tvQuanziPower.setTextColor(0xFF666666);
                transaction.show(powerFragment);
                transaction.hide(quanziPowerFragment);
                transaction.commit();
                break;
        }
    }
}
