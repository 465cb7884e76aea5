/*
 * Hosts a MyJiangHuFragment in R.id.container under a toolbar titled "我的江湖", and closes when the
 * back button is tapped. startInstance is the entry point that opens the screen from any Context.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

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
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.my.activity.MyJiangHuFragment;

public class MyJiangHuActivity extends BaseActivity {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jianghu);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("我的江湖");
        Fragment firstFragment = new MyJiangHuFragment();
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, including one restored after
        // recreation, before adding the new one.
        transaction.replace(R.id.container, firstFragment);
        transaction.commit();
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
     * Opens the screen with a plain Intent that carries no extras.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyJiangHuActivity.class);
        context.startActivity(intent);
    }

}
