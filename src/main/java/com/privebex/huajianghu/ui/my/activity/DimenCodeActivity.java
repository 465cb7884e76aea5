/*
 * A static screen: startInstance launches it, and onCreate sets the layout and title and makes the
 * back button behave like the system back key.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

/**
 * 二维码: the settings' code row opens it. The layout holds the place of the app's code image
 * (iv_dimencode); the tree has no such image.
 */
public class DimenCodeActivity extends BaseActivity {

    /**
     * Takes an Activity so the launch stays in the caller's task without needing extra intent
     * flags.
     */
    public static void startInstance(Activity context) {
        context.startActivity(new Intent(context, DimenCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimen_code);
        ((TextView) findViewById(R.id.tv_toptittle)).setText("二维码");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so any back handling of the
                // activity classes also applies.
                onBackPressed();
            }
        });
    }
}
