/*
 * Screen titled 特别关注 that hosts TeBieGuanZhuFragment. onCreate inflates the layout, lets
 * ButterKnife fill the annotated fields, installs the toolbar as the action bar and places the
 * fragment in the container; the back image button finishes the activity.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class MyTebieGuanzhuActivity extends BaseActivity {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jianghu);
        // Must run after setContentView; before that the views don't exist and the required
        // lookups fail.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("特别关注");
        TeBieGuanZhuFragment fragment = new TeBieGuanZhuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container; commit is asynchronous, so the
        // fragment is attached when the transaction runs, not on this line.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.imageButtonBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    /**
     * The only way in needs no extras; the title and fragment are fixed in onCreate.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyTebieGuanzhuActivity.class);
        context.startActivity(intent);
    }
}
