/*
 * Hosts three child fragments in one container and switches among them by the ID of the checked
 * radio button. Each child is kept under a fixed tag, so it is created once and afterwards only
 * hidden or shown. A request from initData that arrives before onActivityCreated is stored in
 * waittoload and mCheckedRadiobtnId and replayed there. Each switch calls onShow on the target
 * child so it can load its data.
 */
package com.privebex.huajianghu.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.IinitZixunSubNavListener;
import com.privebex.huajianghu.custominterface.ZixunChangeSubNavListener;
import com.privebex.huajianghu.custominterface.ZixunSubNavFragmentOnShowListener;
import com.privebex.huajianghu.utils.LogHelper;

public class ZixunTongrenFragment extends Fragment implements
		IinitZixunSubNavListener,  ZixunChangeSubNavListener {

	/**
	 * Tag of the child currently shown. It is null until the first switch, so that switch adds a
	 * fragment without hiding anything.
	 */
	private String mCurrentShowFragmentTag;
	private boolean waittoload = false;
	private boolean activityHasCreated = false;		
	/**
	 * -1 means there is no pending selection to replay.
	 */
	private int mCheckedRadiobtnId = -1;

	private static final String DEFAULT_HOTZIXUN_FRAGMENT_TAG = "defaultTongrenzixunFragment";
	private static final String VEDIO_HOTZIXUN_FRAGMENT_TAG = "vedioTongrenzixunFragment";
	private static final String TUWEN_HOTZIXUN_FRAGMENT_TAG = "tuwenTongrenzixunFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.layout_zixuntongrenfragment,
				container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("onActivityCreated onActivityCreated");
		
		activityHasCreated = true;
		if (waittoload && mCheckedRadiobtnId != -1) {
			changeToThisFragment(mCheckedRadiobtnId);
		}
	}

	public void changeToThisFragment(int curRadioButtonId) {
		showFragmentByCheckedID(curRadioButtonId);
	}

	@Override
	public void showFragmentByCheckedID(int checkedid) {
		String toShowFragmentTag = getToShowFragmentTag(checkedid);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Picking the child already shown only calls its onShow and returns, so the transaction
		// begun above is never committed.
		if (toShowFragmentTag.equals(mCurrentShowFragmentTag)) {
			Fragment curFragment = fm
					.findFragmentByTag(mCurrentShowFragmentTag);
			if (curFragment != null && curFragment.isAdded()
					&& curFragment instanceof ZixunSubNavFragmentOnShowListener) {
				((ZixunSubNavFragmentOnShowListener) curFragment).onShow();
				return;
			}
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		Fragment toshowFragment = fm.findFragmentByTag(toShowFragmentTag);
		Fragment from = fm.findFragmentByTag(mCurrentShowFragmentTag);
		// A child is looked up by tag and kept across switches; a new instance is made only the
		// first time its tag is used.
		if (toshowFragment == null) {
			toshowFragment = getToShowFragmentInstance(checkedid);
		}
		if (!toshowFragment.isAdded()) {
			if (from != null) {
				ft.hide(from).add(R.id.zixuntongren_container, toshowFragment,
						toShowFragmentTag).commit();
			} else {
				ft.add(R.id.zixuntongren_container, toshowFragment,
						toShowFragmentTag).commit();
			}
		} else {
			if (from != null) {
				ft.hide(from);
			}
			ft.show(toshowFragment).commit();
		}
		// commit() only schedules the transaction, so onShow may reach a child whose views are not
		// created yet.
		if (toshowFragment instanceof ZixunSubNavFragmentOnShowListener) {
			((ZixunSubNavFragmentOnShowListener) toshowFragment).onShow();
		}
		// Recorded after the transaction so the next switch knows which child to hide.
		mCurrentShowFragmentTag = toShowFragmentTag;
	}

	private Fragment getToShowFragmentInstance(int checkedid) {
		Fragment fragment = null;
		switch (checkedid) {
		case R.id.rbtn_default:
			fragment = DefaultTongrenzixunFragment.newInstance();
			break;
		case R.id.rbtn_vedio:
			fragment = VedioTongrenzixunFragment.newInstance();
			break;
		case R.id.rbtn_tuwen:
			fragment = TuwenTongrenzixunFragment.newInstance();
			break;

		default:
			break;
		}
		return fragment;
	}

	/**
	 * Tags must pair with the instances that getToShowFragmentInstance makes for the same button
	 * ID, or later lookups by tag would not find the child.
	 */
	private String getToShowFragmentTag(int checkedid) {
		String result = null;
		switch (checkedid) {
		case R.id.rbtn_default:
			result = DEFAULT_HOTZIXUN_FRAGMENT_TAG;
			break;
		case R.id.rbtn_vedio:
			result = VEDIO_HOTZIXUN_FRAGMENT_TAG;
			break;
		case R.id.rbtn_tuwen:
			result = TUWEN_HOTZIXUN_FRAGMENT_TAG;
			break;

		default:
			break;
		}
		return result;
	}

	@Override
	public void initData(int checkedRadiobtnId) {
		// Before onActivityCreated only the ID is remembered, and the switch happens there.
		if (!activityHasCreated) {
			waittoload = true;
			mCheckedRadiobtnId = checkedRadiobtnId;
		} else {
			changeToThisFragment(checkedRadiobtnId);
		}
	}
}
