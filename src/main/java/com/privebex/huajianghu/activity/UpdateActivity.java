/*
 * Builds the update dialog from the intent extras and waits for the user. Either button dismisses
 * the dialog and closes this screen. Only the update button also hands the url to whatever app
 * handles ACTION_VIEW. A missing url still closes the screen, just without opening anything.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.UpdateDialog;

/**
 * Shows the update that UpdateUtil found (extras "versionName", "updateinfo", "url") in the
 * update dialog; "update" opens the download url, closing leaves the screen.
 */
public class UpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured as final so the anonymous callback can use it after onCreate
        // returns.
        final String url = getIntent().getStringExtra("url");
        final UpdateDialog dialog = UpdateDialog.build(this);
        dialog.setTitle("发现新版本(" + getIntent().getStringExtra("versionName") + ")");
        dialog.setContent(getIntent().getStringExtra("updateinfo"));
        dialog.setListener(new UpdateDialog.UpdateCallback() {
            @Override
            public void onUpdateClick() {
                // The dialog is dismissed before finish, so it does not outlive the activity that
                // owns its window.
                dialog.dismiss();
                if (url != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                finish();
            }

            @Override
            public void onCloseClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
