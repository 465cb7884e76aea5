/*
 * Shows a book's fans screen with two tabs, each backed by a fragment built from the book id
 * passed in the launching intent. startInstance packs the id under the key that onCreate reads
 * back. onCreate adds both fragments once to the same container, and the click handler then
 * switches between them by show and hide. It also recolours the two labels so the label of the
 * visible fragment gets the first colour.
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

public class XiaoshuoFansActivity extends BaseActivity {
    private FragmentManager manager;
    private Fragment flowerFragment, dashangFragment;
    @Bind(R.id.tvds)
    TextView tvds;
    @Bind(R.id.tvrecord)
    TextView tvrecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuofuns);
        ButterKnife.bind(this);
        // Null when the activity is started without this extra; the value goes unchanged to both
        // fragments' newInstance.
        String bookid=getIntent().getStringExtra("xiaoshuoid");
        manager = getSupportFragmentManager();
        flowerFragment = manager.findFragmentByTag("flower");
        dashangFragment = manager.findFragmentByTag("dashang");
        // Both fragments are added once (and reused when the activity is recreated), so switching
        // tabs keeps their state instead of recreating them. The flower tab starts visible.
        if (flowerFragment == null || dashangFragment == null) {
            flowerFragment = FansMarkFragment.newInstance(bookid);
            dashangFragment = FansMarkRecordFragment.newInstance(bookid);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.viewContainer, dashangFragment, "dashang");
            transaction.add(R.id.viewContainer, flowerFragment, "flower");
            transaction.show(flowerFragment);
            transaction.hide(dashangFragment);
            transaction.commit();
        }

    }
    public static void startInstance(Context context, String bookid) {
        Intent intent = new Intent(context, XiaoshuoFansActivity.class);
        intent.putExtra("xiaoshuoid",bookid);
        context.startActivity(intent);
    }

    /**
     * A fresh transaction is begun on each click and committed inside the matching case; only the
     * two bound ids reach this method.
     */
    @OnClick({R.id.tvds, R.id.tvrecord})
    public void onViewClicked(View view) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tvds:
                // The first colour marks the label whose fragment is about to be shown and the
                // second marks the other label; the tvrecord case swaps them.
                tvds.setTextColor(Color.parseColor("#FFAB834B"));
                tvrecord.setTextColor(Color.parseColor("#FF666666"));
                transaction.show(flowerFragment);
                transaction.hide(dashangFragment);
                transaction.commit();
                break;
            case R.id.tvrecord:
                tvds.setTextColor(Color.parseColor("#FF666666"));
                tvrecord.setTextColor(Color.parseColor("#FFAB834B"));
                transaction.show(dashangFragment);
                transaction.hide(flowerFragment);
                transaction.commit();
                break;
        }
    }
}
