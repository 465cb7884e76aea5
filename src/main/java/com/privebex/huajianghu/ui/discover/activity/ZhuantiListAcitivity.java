/*
 * Hosts the topic list for one class. onCreate reads the class id and name that startInstance put
 * into the intent, shows the name as the title, and places a ZhuantiListFragment for that class id
 * in the fragment container. The back button finishes the activity.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.jianghu.activity.ZhuantiListFragment;

public class ZhuantiListAcitivity extends BaseActivity {


    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.btn_back)
    TextView btnBack;
    private String classid;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
        ButterKnife.bind(this);
        // These keys must match the extras written in startInstance; a missing extra gives null.
        classid = getIntent().getStringExtra("classid");
        name = getIntent().getStringExtra("name");
        tvToptittle.setText(name);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = ZhuantiListFragment.newInstance(classid);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the transaction commit even after the activity's state is
        // saved, at the cost that the change may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    public static void startInstance(Context context, String classid, String classname) {

        Intent intent = new Intent(context, ZhuantiListAcitivity.class);
        intent.putExtra("classid", classid);
        intent.putExtra("name", classname);
        context.startActivity(intent);

    }
}
