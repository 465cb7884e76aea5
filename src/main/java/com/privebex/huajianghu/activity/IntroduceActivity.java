/*
 * Shows an introduction screen for one title by placing one of four fragments into a container.
 * The intent's dongmanid picks the fragment, and pageIndex is handed to it.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.FragmentBeimotingIntroduce;
import com.privebex.huajianghu.model.FragmentBuliangrenIntroduce;
import com.privebex.huajianghu.model.FragmentLingzhuIntroduce;
import com.privebex.huajianghu.model.FragmentXialanIntroduce;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

/**
 * 番剧介绍页面
 * 
 *
 */
public class IntroduceActivity extends BaseActivity{

	private int mShowIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pageIndex defaults to 0 and is passed unchanged to whichever fragment is created.
		mShowIndex = getIntent().getIntExtra("pageIndex",	0);
		
		setContentView(R.layout.dongman_indroduce);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = null;
		// dongmanid defaults to 1, so an intent without it shows the first fragment; an id other
		// than 1, 9, 21 or 7 leaves fragment null and closes the activity.
		switch (getIntent().getIntExtra("dongmanid",	1))
		{
			case 1:
				fragment = FragmentXialanIntroduce.newInstance(mShowIndex);
				break;
			case 9:
				fragment = FragmentLingzhuIntroduce.newInstance(mShowIndex);
				break;
			case 21:
				fragment = FragmentBeimotingIntroduce.newInstance(mShowIndex);
				break;
			case 7:
				fragment = FragmentBuliangrenIntroduce.newInstance(mShowIndex);
				break;
			
			default:
				break;
		}
		
		if (fragment != null)
		{
			// After recreation the fragment manager restores the earlier fragment itself, so
			// adding it again would stack a second copy; the empty transaction is still committed.
			if (savedInstanceState == null)
				ft.add(R.id.introduce_container, fragment);
			ft.commit();
		} else
		{
			finish();
		}
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

}
