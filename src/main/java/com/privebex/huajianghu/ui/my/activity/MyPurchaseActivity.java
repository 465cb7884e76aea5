/*
 * Hosts three purchase list fragments in one container and shows one at a time by hiding the
 * others. onCreate reuses any fragment the manager already holds under its tag, or adds a new one,
 * then starts on the manhua list. Each tab tap recolors the three labels and shows the matching
 * fragment in one transaction.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

/**
 * 我的已购
 */

public class MyPurchaseActivity extends BaseActivity {


    @Bind(R.id.tvManhua)
    TextView tvManhua;
    @Bind(R.id.tvFiction)
    TextView tvFiction;
    @Bind(R.id.tvJiaocheng)
    TextView tvJiaocheng;

    private Fragment manhuaFragment;
    private Fragment fictionFragment;
    private Fragment YiGouJcfragment;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // Looking fragments up by tag first keeps a recreated activity from adding a second copy
        // of each one.
        manhuaFragment = manager.findFragmentByTag("manhua");
        fictionFragment = manager.findFragmentByTag("fiction");
        YiGouJcfragment = manager.findFragmentByTag("jiaocheng");
        FragmentTransaction transaction;
        transaction = manager.beginTransaction();
        // All three are added in the same transaction as the show and hide calls below, so they
        // take effect together on commit.
        if (fictionFragment == null) {
            fictionFragment = FictionPurchaseFragment.newInstance();
            transaction.add(R.id.viewContainer, fictionFragment, "fiction");
        }
        if (manhuaFragment == null) {
            manhuaFragment = ManhuaPurchaseFragment.newInstance();
            transaction.add(R.id.viewContainer, manhuaFragment, "manhua");
        }
        if (YiGouJcfragment == null) {
            YiGouJcfragment = YiGouJiaochengFragment.newInstance();
            transaction.add(R.id.viewContainer, YiGouJcfragment, "jiaocheng");
        }
        // The starting page is manhua every time, whatever state was restored.
        transaction.hide(fictionFragment);
        transaction.hide(YiGouJcfragment);
        transaction.show(manhuaFragment);
        transaction.commit();
    }

    @OnClick({R.id.tvManhua, R.id.tvFiction,R.id.tvJiaocheng})
    public void onViewClicked(View view) {
        // Each branch shows one fragment and hides the other two, so exactly one is visible after
        // commit; the tapped label gets the highlight color and the other two the plain one.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvFiction:
                tvFiction.setTextColor(0xffab834b);
                tvManhua.setTextColor(0xff666666);
                tvJiaocheng.setTextColor(0xff666666);
                transaction.show(fictionFragment);
                transaction.hide(manhuaFragment);
                transaction.hide(YiGouJcfragment);
                transaction.commit();
                break;
            case R.id.tvManhua:
                tvManhua.setTextColor(0xffab834b);
                tvFiction.setTextColor(0xff666666);
                tvJiaocheng.setTextColor(0xff666666);
                transaction.show(manhuaFragment);
                transaction.hide(fictionFragment);
                transaction.hide(YiGouJcfragment);
                transaction.commit();
                break;
            // This is the last case, so the switch ends here without a break.
            case R.id.tvJiaocheng:
                tvFiction.setTextColor(0xff666666);
                tvManhua.setTextColor(0xff666666);
                tvJiaocheng.setTextColor(0xffab834b);
                transaction.hide(manhuaFragment);
                transaction.hide(fictionFragment);
                transaction.show(YiGouJcfragment);
                transaction.commit();
        }
    }
}
