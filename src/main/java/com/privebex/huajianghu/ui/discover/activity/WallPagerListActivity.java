/*
 * startInstance writes the two flags into the intent, and onBackPressed reads them back, so the
 * origin chosen at launch decides where back leads. The toolbar arrow goes through the same
 * method. The screen is the shared fragment-host layout with WallPaperFragment added once.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

/**
 * The wallpaper list: WallPaperFragment under a title bar. Opened from a push (isFromJpush) back
 * leads to the start screen, opened from the start screen's ad (isFromAd) it leads to the main
 * screen.
 */
public class WallPagerListActivity extends BaseActivity {

    public static void startInstance(Context context) {
        // A plain launch: both flags are false, so back only finishes.
        startInstance(context, false, false);
    }

    public static void startInstance(Context context, boolean isFromJpush, boolean isFromAd) {
        Intent intent = new Intent(context, WallPagerListActivity.class);
        intent.putExtra("isfromjpush", isFromJpush);
        intent.putExtra("isFromAd", isFromAd);
        if (isFromJpush) {
            // NEW_TASK allows starting from a context that is not an activity; CLEAR_TOP removes
            // screens above an existing instance of this activity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_fragment_host);
        ((ToolBarView) findViewById(R.id.v9_toolbar)).tvTitle.setText(R.string.v9_wallpapers);
        ((ToolBarView) findViewById(R.id.v9_toolbar)).ivBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
        // Only on a fresh start. After re-creation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.v9_fragment_container, WallPaperFragment.newInstance()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The push flag is checked first, so it wins when both flags are set.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
        } else if (getIntent().getBooleanExtra("isFromAd", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs in every case; super.onBackPressed is never called.
        finish();
    }
}
