/*
 * Shows the installed app's version name under a fixed title; startInstance launches it, and the
 * back button behaves like the system back key.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

/**
 * 版本信息: the settings' copyright row opens it; it shows the installed version.
 */
public class VersionInfoActivity extends BaseActivity {

    public static void startInstance(Activity context) {
        context.startActivity(new Intent(context, VersionInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        ((TextView) findViewById(R.id.tv_toptittle)).setText("版本信息");
        String version = "";
        try {
            // Read from the package manager for this app's own package, so it matches the
            // installed build.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
