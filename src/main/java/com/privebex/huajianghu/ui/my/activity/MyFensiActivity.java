/*
 * Screen that hosts a FenSiFragment under a toolbar titled with a fixed string. onCreate inflates
 * the layout, binds views with ButterKnife, installs the toolbar as the action bar, then places
 * the fragment in the container. The back button closes the activity.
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

public class MyFensiActivity extends BaseActivity {

    //调用 ButterKnife.bind(this);
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    /**
     * Only needs a Context and passes no extras, so the screen always opens in the same state.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyFensiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jianghu);

        // Must run after setContentView so the ids resolve, and before setSupportActionBar, which
        // would otherwise receive a null toolbar.
        ButterKnife.bind(this);

        // 设置Toolbar为ActionBar
        setSupportActionBar(toolbar);

        textViewTitle.setText("粉丝");


        FenSiFragment fragment = new FenSiFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.container, so one FenSiFragment is left
        // showing after the commit.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @OnClick(R.id.imageButtonBack)
    void onClick(View button) {
        // Only the back button is bound here, so this check always matches.
        if (button.getId() == R.id.imageButtonBack) {
            finish();
        }
    }

}
