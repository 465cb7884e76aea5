/*
 * Screen that hosts a GuanZhuFragment for one user and uses the same layout as HisFenSiActivity.
 * The id passed to startInstance travels as "to_uid" from the intent into the fragment's
 * arguments. The fragment then replaces whatever is in the container view. The back button
 * finishes the activity.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class HisGuanZhuActivity extends BaseActivity {
    private String to_uid;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jianghu);
        // This must follow setContentView, otherwise the bound toolbar and title would not be
        // found and the calls below would use null fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("Ta的关注");
        // A missing "to_uid" extra yields null, and that null is passed on to the fragment as is.
        to_uid = getIntent().getStringExtra("to_uid");
        GuanZhuFragment gzFragment = new GuanZhuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("to_uid", to_uid);
        gzFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, gzFragment);
        ft.commit();
    }

    @OnClick({R.id.imageButtonBack})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageButtonBack) {
            finish();
        }
    }

    public static void startInstance(Context context, String to_uid) {
        Intent intent = new Intent(context, HisGuanZhuActivity.class);
        intent.putExtra("to_uid", to_uid);
        context.startActivity(intent);
    }
}
