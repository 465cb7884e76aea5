/*
 * Hosts MyJiangHuFragment under a toolbar titled 我的江湖, with a back button that closes the screen.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class MyJiangHuActivity extends BaseActivity {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jianghu);
        // Binding must follow setContentView so the views exist; the fields are package-visible
        // because the binder assigns them directly.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("我的江湖");
        Fragment mFragment = new MyJiangHuFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment already sits in the container, so re-running
        // onCreate leaves one MyJiangHuFragment there, not a stack of them.
        transaction.replace(R.id.container, mFragment);
        transaction.commit();
    }

    @OnClick(R.id.imageButtonBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with no extras, because it needs no arguments.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyJiangHuActivity.class);
        context.startActivity(intent);
    }
}
