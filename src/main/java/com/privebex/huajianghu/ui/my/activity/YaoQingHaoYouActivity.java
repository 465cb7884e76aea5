/*
 * Shows the invite-sharing screen. onCreate asks the server for invite data once. The response
 * fills two images and builds a ShareGroupView from the share title, URL and description. The
 * share button stays disabled until the request finishes. After that it opens the share panel only
 * if the panel was built, which needs a non-null response.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.InviteData;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

public class YaoQingHaoYouActivity extends BaseActivity implements View.OnClickListener {

    public static void startInstance(Activity context) {
        Intent intent = new Intent(context, YaoQingHaoYouActivity.class);
        context.startActivity(intent);
    }

    private RoundedAutoHeightImageView share_bg;
    private TextView btn_back;
    private TextView tv_toptittle;
    private MyBusiness business;
    private ImageView music_topimg;
    private CustomLoadingView loadingView;
    private Button bt_share;
    /**
     * Kept as the anchor view passed to shareGroupView.show.
     */
    private View parentView;
    private ShareGroupView shareGroupView;
    /**
     * Assigned from the response; initShareGroupView reads it, so it must be set before that call.
     */
    private InviteData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_yaoqinghaoyou, null);
        setContentView(parentView);
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        share_bg = (RoundedAutoHeightImageView) findViewById(R.id.share_bg);

        tv_toptittle.setText("分享");
        btn_back.setOnClickListener(this);
        loadingView = (CustomLoadingView) findViewById(R.id.loadingView);

        music_topimg = (ImageView) findViewById(R.id.music_topimg);

        bt_share = (Button) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);
        // Enabled again when the request finishes either way. After a failure shareGroupView is
        // still null, so tapping does nothing.
        bt_share.setEnabled(false);

        business = new MyBusiness();
        getData(true);
    }

    private void initShareGroupView() {
        ShareEntity shareEntity = new ShareEntity();
        // Without a share URL, an entity is still created, but its title, URL and summary are
        // never set.
        if (data != null && data.getShare_url() != null) {
            shareEntity.setTitle(data.getShare_title());
            shareEntity.setRedirect_url(data.getShare_url());
            shareEntity.setSummary(data.getShare_desc());
        }
        shareGroupView = new ShareGroupView(this, shareEntity, null);
    }

    private void getData(boolean isFirst) {
        // The only caller passes true, so the loading view is always shown.
        if (isFirst) {
            loadingView.show();
        }
        business.YaoQing(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                bt_share.setEnabled(true);
                // A null response skips the images and the share panel, which leaves the button
                // enabled but inactive.
                data = (InviteData) response;
                if (data != null) {
                    // Each image is loaded only when its URL is non-empty; otherwise its view is
                    // left untouched.
                    if (!TextUtils.isEmpty(data.getShare_img())) {
                        PicassoHelper.load(YaoQingHaoYouActivity.this, data.getShare_img(), share_bg, R.drawable.default_auto_icon, false);
                    }
                    if (!TextUtils.isEmpty(data.getCode_img())) {
                        PicassoHelper.load(YaoQingHaoYouActivity.this, data.getCode_img(), music_topimg, R.drawable.default_auto_icon);
                    }
                    initShareGroupView();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                bt_share.setEnabled(true);
                Toast.makeText(YaoQingHaoYouActivity.this, message, Toast.LENGTH_LONG).show();
                // The message is shown first; then an expired login sends the user to the login
                // screen.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Clears the cached user and closes this screen after opening login.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_share:
                // Null both before the response arrives and after a failed or null response.
                if (shareGroupView != null) {
                    shareGroupView.show(parentView, "app-share", "0");
                }
                break;

            default:
                break;
        }
    }

}
