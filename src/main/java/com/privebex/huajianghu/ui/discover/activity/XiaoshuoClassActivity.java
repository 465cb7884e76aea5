/*
 * Hosts two list fragments in one container and switches between them with two tab labels.
 * onCreate either reuses both fragments, found by tag after recreation, or adds fresh ones with
 * the second hidden. Each tab click then commits a transaction that shows one fragment, hides the
 * other and recolours the labels. Both fragments stay added, so switching keeps their state
 * instead of recreating them.
 */
package com.privebex.huajianghu.ui.discover.activity;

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

public class XiaoshuoClassActivity extends BaseActivity {
    @Bind(R.id.tvNew)
    TextView tvNew;
    @Bind(R.id.tvFinish)
    TextView tvFinish;
    /**
     * Kept so that every click can start a new transaction on the same manager.
     */
    private FragmentManager manager;
    private Fragment newFragment;
    private Fragment finishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_class);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragments under the tags new and
        // finish, and reusing them avoids adding a second copy of each.
        if (savedInstanceState != null) {
            newFragment = manager.findFragmentByTag("new");
            finishFragment = manager.findFragmentByTag("finish");
            // If either tag is missing, fresh instances are created and added, and they replace
            // both field values.
            if (newFragment != null && finishFragment != null) {
                return;
            }
        }
        newFragment = NewXiaoshuoFragment.newInstance();
        finishFragment = FinishXiaoshuoFragment.newInstance();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.viewContainer, newFragment, "new");
        transaction.add(R.id.viewContainer, finishFragment, "finish");
        // This initial state matches the tvNew tab being the selected one.
        transaction.show(newFragment);
        transaction.hide(finishFragment);
        transaction.commit();
    }

    @OnClick({R.id.tvNew, R.id.tvFinish})
    public void onViewClicked(View view) {
        // Each click begins a new transaction, because a committed transaction cannot be used
        // again.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvNew:
                // The selected tab gets the colour 0xFFAB834B and the other gets 0xFF666666, both
                // opaque ARGB values.
                tvNew.setTextColor(0xFFAB834B);
                tvFinish.setTextColor(0xFF666666);
                transaction.show(newFragment);
                transaction.hide(finishFragment);
                transaction.commit();
                break;
            case R.id.tvFinish:
                tvFinish.setTextColor(0xFFAB834B);
                tvNew.setTextColor(0xFF666666);
                transaction.show(finishFragment);
                transaction.hide(newFragment);
                transaction.commit();
                break;
        }
    }
}
