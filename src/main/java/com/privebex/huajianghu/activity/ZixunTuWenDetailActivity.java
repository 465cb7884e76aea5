/*
 * Shows the detail page for one Zixun item by replacing the fragment in twzx_frg_container.
 * setData checks the network and puts in either a TuwenZixunDetailFragment for the current item
 * with the spinner showing, or a FragmentCommonLoadingfail whose tip click calls setData again.
 * onLoadFragmentOver receives the loaded item, or null on failure; with an item it hides the
 * spinner and builds the share panel, so the share button does nothing until then. startInstance
 * builds the launching intent, and its isfromjpush flag also changes what back does.
 */
package com.privebex.huajianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.LoadZixunFragmentOverListener;
import com.privebex.huajianghu.custominterface.OnTipViewClickListener;
import com.privebex.huajianghu.model.FragmentCommonLoadingfail;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.TuwenZixunDetailFragment;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;

public class ZixunTuWenDetailActivity extends BaseActivity implements View.OnClickListener, OnTipViewClickListener,LoadZixunFragmentOverListener {
	private TextView btn_back;
	private TextView tv_tittle;
	private Zixun mZiXun;
	private TextView btnshare;
	private CustomLoadingView mLoadingView;
	private ShareGroupView shareGroupView;

	private View parentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because the share panel is shown anchored to it.
		parentView = LayoutInflater.from(this).inflate(R.layout.activity_zixun_tuwen_detail, null);
		this.setContentView(parentView);
		// The item may be absent from the intent; it is passed on to the detail fragment as read.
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
		// When the flag is set, back opens WelcomeActivity and finishes this one instead of simply
		// closing.
		boolean isfromjpush = getIntent().getBooleanExtra("isfromjpush", false);
		if( !isfromjpush ){
			super.onBackPressed();
		}else{
			Intent intent = new Intent(this,WelcomeActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}
	
	
	/**
	 * Copies title, share URL, summary and thumbnail into a ShareEntity; a null item leaves the
	 * entity empty. An existing panel is reused with the new entity instead of being rebuilt.
	 */
	private void initShareGroupView(Zixun zixun){
		ShareEntity shareEntity =  new ShareEntity();
		if( zixun != null ){
			shareEntity.setTitle(zixun.getTitle());
			shareEntity.setRedirect_url(zixun.getNew_shareurl());
			shareEntity.setSummary(zixun.getSummary());
			shareEntity.setImg_url(zixun.getThumburl());
		}
		if( shareGroupView != null ){
			shareGroupView.setEntity(shareEntity);
		}else{			
			shareGroupView = new ShareGroupView(this, shareEntity);
		}
	}

	
	public static void startInstance(Context mContext, Zixun zixun) {
		startInstance(mContext,zixun,false);
	}
	

	public static void startInstance(Context mContext, Zixun zixun,boolean isfromjpush) {
		Intent intent = new Intent(mContext, ZixunTuWenDetailActivity.class);
		intent.putExtra("zixun", zixun);
		intent.putExtra("isfromjpush", isfromjpush);
		// A launch marked isfromjpush gets NEW_TASK and CLEAR_TOP, which also lets a context that
		// is not an Activity start it.
		if( isfromjpush ){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		mContext.startActivity(intent);
	}


	private void initviews() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		btnshare = (TextView) findViewById(R.id.btn_share);
		
		btnshare.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_tittle.setText("资讯详情");
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
	}
	
	
	/**
	 * Hides the spinner, then shows the failure fragment; false means no network and true means
	 * the load itself failed. The activity is set as its tip listener, so a tap retries through
	 * setData.
	 */
	private void doloadfail(boolean loadwhithnetwork){
		if (null != mLoadingView && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		try{
		FragmentManager fm = getSupportFragmentManager();
		Fragment toShowFragment = FragmentCommonLoadingfail.newInstance(loadwhithnetwork);
		((FragmentCommonLoadingfail)toShowFragment).setTipViewClickListener(this);
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.twzx_frg_container, toShowFragment);
		ft.commitAllowingStateLoss();
		}catch( Exception e ){
			
		}
	}

	/**
	 * Replaces the current item and runs the full reload, network check included.
	 */
	public void goToTuijian(Zixun zixun){
		this.mZiXun = zixun;
		setData();
	}
	
	private void setData() {
		if (!NetworkUtils.dataConnected(this)) {
			doloadfail(false);
		} else {
			mLoadingView.show();
			try{
			FragmentManager fm = getSupportFragmentManager();
			Fragment toShowFragment = TuwenZixunDetailFragment.newInstance(mZiXun);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.twzx_frg_container, toShowFragment);
			ft.commitAllowingStateLoss();
			}catch( Exception e ){
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_share:
			// Stays inert until onLoadFragmentOver has created the share panel.
			if (shareGroupView != null) {
				shareGroupView.show(parentView);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onTipViewclick() {
		setData();
	}

	@Override
	public void onLoadFragmentOver(Zixun zixun) {
		// A null item means the fragment could not load content, so the failure fragment is shown
		// in its place.
		if( zixun == null ){
			doloadfail(true);
		}else{
			this.mZiXun = zixun;
			if (null != mLoadingView && mLoadingView.isShowing()) {
				mLoadingView.hide();
			}
			
			initShareGroupView(zixun);
		}
		
	}  
}
