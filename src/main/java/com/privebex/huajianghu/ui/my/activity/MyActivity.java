/*
 * Hosts two fragments in one container and switches between them with two text tabs. onCreate
 * reuses fragments the fragment manager already holds under the tags myDress and myTicket, and
 * adds new ones only for tags not found. It starts with the dress fragment shown and the other
 * hidden. onViewClicked shows the chosen fragment, hides the other and recolors both labels.
 */
package com.privebex.huajianghu.ui.my.activity;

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

/**
 * <p>功能描述: 我的界面</p>
 */

public class MyActivity extends BaseActivity {
    @Bind(R.id.tvMyDress)
    TextView tvMyDress;
    @Bind(R.id.tvMyTicket)
    TextView tvMyTicket;
    private Fragment myDressFragment;
    private Fragment myTickedFragment;
    private FragmentManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        manager = this.getSupportFragmentManager();
        // Looking the fragments up by tag first lets a recreated activity reuse the fragments the
        // manager restored, instead of adding duplicates into the container.
        myDressFragment = manager.findFragmentByTag("myDress");
        myTickedFragment = manager.findFragmentByTag("myTicket");
        FragmentTransaction transaction = manager.beginTransaction();
        if (myTickedFragment == null) {
            myTickedFragment = MyTicketFragment.newInstance();
            transaction.add(R.id.viewContainer, myTickedFragment, "myTicket");
        }
        if (myDressFragment == null) {
            myDressFragment = MyDressFragment.newInstance();
            transaction.add(R.id.viewContainer, myDressFragment, "myDress");
        }
        // Both fragments stay added, and only show and hide decide which one is visible, so each
        // keeps its state across switches.
        transaction.show(myDressFragment);
        transaction.hide(myTickedFragment);
        transaction.commit();

    }

    @OnClick({R.id.tvMyDress, R.id.tvMyTicket})
    public void onViewClicked(View view) {

        // A fresh transaction is started for each click, and the default branch leaves it
        // uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvMyDress:
                // #AB834B marks the selected label and #666666 the unselected one.
                tvMyDress.setTextColor(Color.parseColor("#AB834B"));
                tvMyTicket.setTextColor(Color.parseColor("#666666"));
                transaction.show(myDressFragment);
                transaction.hide(myTickedFragment);
                transaction.commit();
                break;
            case R.id.tvMyTicket:
                tvMyTicket.setTextColor(Color.parseColor("#AB834B"));
                tvMyDress.setTextColor(Color.parseColor("#666666"));
                transaction.show(myTickedFragment);
                transaction.hide(myDressFragment);
                transaction.commit();
                break;
            default:
                break;
        }
    }
}
