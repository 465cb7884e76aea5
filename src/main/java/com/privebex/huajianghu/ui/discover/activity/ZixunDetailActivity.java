/*
 * Shows the detail of one news item. The Zixun passed in the intent goes to a
 * TuwenZixunDetailFragment in the detail container, and that fragment reports back through
 * onLoadFragmentOver. A null report, or no network, puts a CommonLoadingFailFragment in the same
 * container, and a tap on its tip calls setData again. Only a successful load builds the share
 * popup, so the share button does nothing before that. Back handling depends on the intent extras
 * set at start.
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

public class ZixunDetailActivity extends BaseActivity implements View.OnClickListener, CommonLoadingFailFragment.OnTipViewClickListener, TuwenZixunDetailFragment.LoadZixunFragmentOverListener, CommonBottomSendView.CloseInputInterface {


    private TextView btn_back;
    private TextView tv_tittle;
    private TextView btnshare;

    /**
     * Root of the inflated layout, kept so it can be passed to the share popup as its anchor.
     */
    private View parentView;
    /**
     * Created on the first successful load and only updated after that.
     */
    private ShareGroupView shareGroupView;
    private CustomLoadingView mLoadingView;
    /**
     * The item on screen. It comes from the intent, from a recommended item, or from the
     * fragment's loaded result.
     */
    private Zixun mZiXun;
    private FrameLayout frameclose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        parentView = layoutInflater.inflate(R.layout.activity_zixun_tuwen_detail, null);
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
        //从极光推送打开时返回欢迎页 从广告打开时返回主页
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
            finish();
        } else if (getIntent().getBooleanExtra("isFromAd", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else super.onBackPressed();
    }

    private void initShareGroupView(Zixun zixun) {
        // With a null item the entity keeps its default fields but is still handed to the popup.
        ShareEntity entity = new ShareEntity();
        if (zixun != null) {
            entity.setTitle(zixun.getTitle());
            entity.setRedirect_url(zixun.getNew_shareurl());
            entity.setSummary(zixun.getSummary());
            entity.setImg_url(zixun.getThumburl());
        }
        // Reusing the existing popup keeps one ShareGroupView per activity across reloads and
        // switches to recommended items.
        if (shareGroupView != null) shareGroupView.setEntity(entity);
        else shareGroupView = new ShareGroupView(this, entity, null);

    }


    /**
     * The overloads fill the missing flags with false, so a plain call counts as neither push- nor
     * ad-opened.
     */
    public static void startInstance(Context context, Zixun zixun) {
        startInstance(context, zixun, false);
    }

    public static void startInstance(Context context, Zixun zixun, boolean isfromjpush) {
        startInstance(context, zixun, isfromjpush, false);
    }

    public static void startInstance(Context context, Zixun zixun, boolean isfromjpush, boolean isFromAd) {
        Intent intent = new Intent(context, ZixunDetailActivity.class);
        intent.putExtra("zixun", zixun);
        intent.putExtra("isfromjpush", isfromjpush);
        intent.putExtra("isFromAd", isFromAd);

        //从极光推送打开时需设置Activity FLAG
        if (isfromjpush)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

    /**
     * fromLoadFailure is true when the detail fragment reported a failed load and false for the
     * no-network case; the fail fragment replaces whatever the detail container holds.
     */
    private void doloadfail(boolean fromLoadFailure) {
        if (mLoadingView != null && mLoadingView.isShowing()) mLoadingView.hide();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = CommonLoadingFailFragment.newInstance(fromLoadFailure);
        ((CommonLoadingFailFragment) fragment).setTipViewClickListener(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.twzx_frg_container, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * 跳转至推荐的资讯详情：直接替换当前数据并重新加载
     */
    public void goToTuijian(Zixun mZiXun) {
        // The new item replaces the current one and a fresh detail fragment replaces the old one;
        // the share popup changes only when that fragment reports back.
        this.mZiXun = mZiXun;
        setData();

    }

    private void setData() {
        // Without a connection no detail fragment is created, and the fail fragment is shown
        // instead.
        if (!NetUtils.isConnected(this)) {
            doloadfail(false);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = TuwenZixunDetailFragment.newInstance(mZiXun);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.twzx_frg_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                // The popup exists only after onLoadFragmentOver has received a non-null item, so
                // earlier taps are ignored.
                if (shareGroupView != null) shareGroupView.show(parentView);
                break;


        }
    }

    @Override
    public void onTipViewclick() {
        setData();
    }

    @Override
    public void onLoadFragmentOver(Zixun zixun) {
        // A null item means the fragment failed to load it.
        if (zixun == null) {
            doloadfail(true);
            return;
        }
        mZiXun = zixun;
        if (mLoadingView != null && mLoadingView.isShowing()) mLoadingView.hide();
        initShareGroupView(zixun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

}
