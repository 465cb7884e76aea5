/*
 * Shows the invite-a-friend screen. On create it requests invite data through MyBusiness, loads
 * the share background and code images from the reply, and builds the share popup from the reply's
 * share fields. The share button does nothing until a successful reply has created shareGroupView.
 * A failure toasts the message, and an expired login also clears the user and goes to login.
 */
package com.privebex.huajianghu.activity;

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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.net.response.YaoQingResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.RoundedAutoHeightImageView;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

/**
 * 邀请好友
 */
public class YaoQingHaoYouActivity extends BaseActivity implements View.OnClickListener {


    private TextView btn_back;
    private TextView tv_toptittle;
    private View parentView;
    private MyBusiness business;
    /**
     * Invite data from the last successful reply; null before that.
     */
    private YaoQingResponse.YaoQingData data;
    private CustomLoadingView loadingView;
    private Button bt_share;
    private ImageView music_topimg;
    private ShareGroupView shareGroupView;
    private RoundedAutoHeightImageView share_bg;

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
        business = new MyBusiness();
        getData(true);
    }

    /**
     * The share entity gets a title, URL and summary only when the reply has a share URL;
     * otherwise the popup is built with an empty entity.
     */
    private void initShareGroupView() {

        ShareEntity shareEntity = new ShareEntity();

        if (data != null && data.getShare_url() != null) {
            shareEntity.setTitle(data.getShare_title());
            shareEntity.setRedirect_url(data.getShare_url());
            shareEntity.setSummary(data.getShare_desc());
        }

        shareGroupView = new ShareGroupView(this, shareEntity);

    }


    /**
     * 邀请信息请求
     *
     * @param isFirst 是否第一次
     */
    private void getData(boolean isFirst) {
        if (isFirst) {
            loadingView.show();
        }
        business.YaoQing(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // A null response skips image loading and the popup, which leaves the share button
                // inactive.
                data = (YaoQingResponse.YaoQingData) response;
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getShare_img())) {
                        PicassoHelper.load(YaoQingHaoYouActivity.this, data.getShare_img(), share_bg, R.drawable.default_auto_icon,false);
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
                Toast.makeText(YaoQingHaoYouActivity.this, message, Toast.LENGTH_LONG).show();
                // Only an expired login leads to logout; other error codes just show the toast.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * 登出
     */
    private void doLogout() {
        // Starts the login screen, clears the stored user, then closes this screen so back does
        // not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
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
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_share:
                if (shareGroupView != null) {
                    // Shares with type "app-share" and id "0", where the talent detail screen
                    // passes an entry id.
                    shareGroupView.show(parentView, "app-share", "0");
                }
                break;
            default:
                break;
        }

    }


}
