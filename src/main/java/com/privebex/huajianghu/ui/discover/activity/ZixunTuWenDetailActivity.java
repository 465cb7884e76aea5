/*
 * Shows one news item in a fragment container and lets the user share it. setData swaps in a
 * detail fragment for the current item, or a failure fragment when offline. The detail fragment
 * reports back through onLoadFragmentOver: a null item also means failure, while a non-null one
 * hides the loading view and builds the share panel. The failure fragment's tip tap calls setData
 * again, so retries follow the same path. Extras set in startInstance decide where back goes.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.NetUtils;

public class ZixunTuWenDetailActivity extends BaseActivity implements
        View.OnClickListener, CommonLoadingFailFragment.OnTipViewClickListener,
        TuwenZixunDetailFragment.LoadZixunFragmentOverListener, CommonBottomSendView.CloseInputInterface {
    private TextView tv_tittle;
    private TextView btn_back;
    private Zixun mZiXun;
    private ShareGroupView shareGroupView;
    private TextView btnshare;
    private FrameLayout frameclose;
    /**
     * Kept so the share panel can be shown against the screen's root view.
     */
    private View parentView;
    private CustomLoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(
                R.layout.activity_zixun_tuwen_detail, null);
        setContentView(parentView);
        mZiXun = (Zixun) getIntent().getSerializableExtra("zixun");
        initviews();
        setData();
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
        // Opened from a push, back goes to WelcomeActivity; opened from an ad, it goes to
        // MainActivity. In both cases this screen finishes; otherwise the default back runs.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
            finish();
        } else if (getIntent().getBooleanExtra("isFromAd", false)) {
            // 由AD的!引入
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initShareGroupView(Zixun mzixun) {
        final ShareEntity shareEntity = new ShareEntity();
        // A null item still yields a share entity, just with no fields set.
        if (mzixun != null) {
            shareEntity.setTitle(mzixun.getTitle());
            shareEntity.setRedirect_url(mzixun.getNew_shareurl());// 分享出去的URL
            shareEntity.setSummary(mzixun.getSummary());
            shareEntity.setImg_url(mzixun.getThumburl());
        }
        // The panel is built once and only has its entity swapped on later loads.
        if (shareGroupView != null) {
            shareGroupView.setEntity(shareEntity);
        } else {
            shareGroupView = new ShareGroupView(this, shareEntity, null);
        }
    }

    public static void startInstance(Context context, Zixun zixun) {
        startInstance(context, zixun, false);
    }

    public static void startInstance(Context context, Zixun zixun,
                                     boolean isfromjpush) {
        startInstance(context, zixun, isfromjpush, false);
    }

    public static void startInstance(Context context, Zixun zixun,
                                     boolean isfromjpush, boolean isFormAd) {
        Intent intent = new Intent(context, ZixunTuWenDetailActivity.class);
        intent.putExtra("zixun", zixun);
        intent.putExtra("isfromjpush", isfromjpush);
        intent.putExtra("isFromAd", isFormAd);
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an existing
        // instance in the task by closing the activities above it.
        if (isfromjpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);

    }

    private void initviews() {
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        btnshare = (TextView) findViewById(R.id.btn_share);
        btnshare.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_tittle.setText("资讯详情");
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
    }

    private void doloadfail(boolean loadwhithnetwork) {
        // The loading view is hidden before the failure fragment replaces whatever is in the
        // container.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        FragmentManager fm = getSupportFragmentManager();
        // loadwhithnetwork is false when offline and true when the detail fragment reported no
        // item.
        Fragment toShowFragment = CommonLoadingFailFragment
                .newInstance(loadwhithnetwork);
        ((CommonLoadingFailFragment) toShowFragment)
                .setTipViewClickListener(this);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.twzx_frg_container, toShowFragment);
        // commitAllowingStateLoss lets this run even after the activity state is saved, at the
        // cost of losing the change if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces the shown item and reloads; the share panel is refreshed when the new fragment
     * reports back.
     */
    public void goToTuijian(Zixun id) {
        mZiXun = id;
        setData();
    }

    private void setData() {
        if (!NetUtils.isConnected(this)) {
            doloadfail(false);
        } else {
            mLoadingView.show();
            FragmentManager fm = getSupportFragmentManager();
            // Each call builds a fresh fragment for mZiXun; the loading view stays up until
            // onLoadFragmentOver.
            Fragment toShowFragment = TuwenZixunDetailFragment.newInstance(mZiXun);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.twzx_frg_container, toShowFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                // Share does nothing until a successful load has created the panel.
                if (shareGroupView != null)
                    shareGroupView.show(parentView);
                break;
        }
    }

    @Override
    public void onTipViewclick() {
        setData();
    }

    @Override
    public void onLoadFragmentOver(Zixun shareFrom) {
        if (shareFrom == null) {
            doloadfail(true);
        } else {
            // The item the fragment returns replaces the one from the intent, and its fields fill
            // the share entity.
            mZiXun = shareFrom;
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
            initShareGroupView(shareFrom);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the close frame to the bottom send view through its close-input interface.
     */
    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

}
