/*
 * Hosts a list screen with a back button. onCreate sets the layout, binds the title view, writes
 * its text and places a ZhuantiFragment into fragment_container, and the back button finishes the
 * activity.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.jianghu.activity.BaseSelectFragment;

public class ZhuantiActivity extends BaseActivity {
    /**
     * Starts the activity with no extras, since onCreate reads nothing from its intent.
     */
    public static void startInstance(Context context){
        Intent mIntent = new Intent(context,ZhuantiActivity.class);
        context.startActivity(mIntent);
    }

    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
        // ButterKnife.bind has to follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        tvToptittle.setText("专题");
        FragmentManager manager = getSupportFragmentManager();
        BaseSelectFragment fragment = ZhuantiFragment.newInstance();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container, so running onCreate again still
        // leaves a single fragment there.
        transaction.replace(R.id.fragment_container,fragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved; in that
        // case the transaction can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
