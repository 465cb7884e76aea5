/*
 * Shows the income screen: three fragments (balance, statistics and withdrawal record) stacked in
 * one container, with one label per fragment acting as a tab. onCreate adds all three once and
 * shows balance; on recreation it reuses the fragments that the manager restored under their tags.
 * Each label click commits a transaction that shows its fragment and hides the other two. The
 * click also gives that label the first colour and the others the second.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class XiaoshuoIncomActivity extends BaseActivity {

    @Bind(R.id.tvbalance)
    TextView tvbalance;
    @Bind(R.id.tvrecord)
    TextView tvrecord;
    @Bind(R.id.tvstatistics)
    TextView tvstatistics;
    private FragmentManager manager;
    private Fragment balanceFragment, statisticsFragment, recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_incom);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // Only a restored state can hold earlier fragments. If all three tags are found, the
        // fragments are kept with the visibility the manager restored, and the method returns
        // before adding duplicates.
        if (savedInstanceState != null) {
            balanceFragment = manager.findFragmentByTag("balance");
            statisticsFragment = manager.findFragmentByTag("statistics");
            recordFragment = manager.findFragmentByTag("record");
            if (balanceFragment != null && statisticsFragment != null && recordFragment != null) {
                return;
            }
        }
        // Reached on a fresh start, or after recreation when any tag was missing, in which case
        // all three fragments are built again.
        balanceFragment = XiaoshuoBalanceFragment.newInstance();
        statisticsFragment = XiaoshuoStatisticsFragment.newInstance();
        recordFragment = XiaoshuoWithdrawalRecordFragment.newInstance();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.viewContainer, balanceFragment, "balance");
        transaction.add(R.id.viewContainer, statisticsFragment, "statistics");
        transaction.add(R.id.viewContainer, recordFragment, "record");
        // Balance starts as the visible tab; the other two are added but hidden, so switching tabs
        // keeps their state.
        transaction.show(balanceFragment);
        transaction.hide(statisticsFragment);
        transaction.hide(recordFragment);
        transaction.commit();

    }
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, XiaoshuoIncomActivity.class);
        context.startActivity(intent);
    }
    @OnClick({R.id.tvbalance, R.id.tvrecord, R.id.tvstatistics})
    public void onViewClicked(View view) {
        // The switch relies on the fragment fields set in onCreate, whichever path filled them;
        // each case commits its own transaction.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvbalance:
                tvbalance.setTextColor(Color.parseColor("#FFAB834B"));
                tvrecord.setTextColor(Color.parseColor("#FF666666"));
                tvstatistics.setTextColor(Color.parseColor("#FF666666"));
                transaction.show(balanceFragment);
                transaction.hide(statisticsFragment);
                transaction.hide(recordFragment);
                transaction.commit();
                break;
            case R.id.tvrecord:
                tvrecord.setTextColor(Color.parseColor("#FFAB834B"));
                tvbalance.setTextColor(Color.parseColor("#FF666666"));
                tvstatistics.setTextColor(Color.parseColor("#FF666666"));
                // The tvrecord label maps to the withdrawal record fragment.
                transaction.show(recordFragment);
                transaction.hide(statisticsFragment);
                transaction.hide(balanceFragment);
                transaction.commit();
                break;
            case R.id.tvstatistics:
                tvstatistics.setTextColor(Color.parseColor("#FFAB834B"));
                tvbalance.setTextColor(Color.parseColor("#FF666666"));
                tvrecord.setTextColor(Color.parseColor("#FF666666"));
                transaction.show(statisticsFragment);
                transaction.hide(balanceFragment);
                transaction.hide(recordFragment);
                transaction.commit();
                break;
        }
    }
}
