/*
 * Wraps MyJiangHuFragment in a toolbar screen. startInstance puts type and userId in the intent,
 * and onCreate copies them into the fragment's arguments on first creation.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

/**
 * 我的江湖 opened on one tab: "type" 1 my posts, 2 my circles (the 我的话题 and 我的盟会 buttons
 * of the jianghu tab). "userId", when given, shows that user's instead; null means mine.
 */
public class MyJianghuPageActivity extends BaseActivity {

    public static void startInstance(Context context, int type, String userId) {
        Intent intent = new Intent(context, MyJianghuPageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared toolbar-and-container layout, as MyJiangHuActivity uses.
        setContentView(R.layout.activity_my_jianghu);
        // The layout's toolbar becomes the action bar; the title and back button are set on its
        // own views.
        setSupportActionBar((Toolbar) findViewById(R.id.id_tool_bar));
        ((TextView) findViewById(R.id.textViewTitle)).setText("我的江湖");
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = new MyJiangHuFragment();
            Bundle bundle = new Bundle();
            // type falls back to 1 when the intent has none; a missing userId is passed on as
            // null, which the fragment treats as mine.
            bundle.putInt("type", getIntent().getIntExtra("type", 1));
            bundle.putString("userId", getIntent().getStringExtra("userId"));
            fragment.setArguments(bundle);
            // replace clears whatever the container holds before it adds the new fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
