/*
 * Hosts one child fragment per radio button ID and switches between them in a container, hiding
 * the previous child instead of removing it so each child keeps its state. initData can arrive
 * before onActivityCreated; the ID is then stored and replayed once the activity exists.
 * showFragmentByCheckedID maps the ID to a tag, finds the child by that tag or creates it, hides
 * or shows through one transaction and then calls the child's onShow. mCurrentShowFragmentTag
 * records which child is visible, so the next switch knows what to hide.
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

public class NewsFragment extends Fragment implements IinitZixunSubNavListener,ZixunChangeSubNavListener {

	private boolean waittoload = false;
	private boolean activityHasCreated = false;
	private int mCheckedRadiobtnId = -1;
	private String mCurrentShowFragmentTag;
	
	private static final String TUWEN_HOTZIXUN_FRAGMENT_TAG="tuwenNewszixunFragment";
	private static final String VEDIO_HOTZIXUN_FRAGMENT_TAG="vedioNewszixunFragment";
	private static final String DEFAULT_HOTZIXUN_FRAGMENT_TAG="defaultNewszixunFragment";
	
	public NewsFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.layout_zixunnewsfragment, container, false);
		return view ;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("onActivityCreated onActivityCreated");
		activityHasCreated = true;
		// waittoload is set only by initData when it ran too early, and -1 means no ID was stored,
		// so this replays the last ID requested before creation.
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
		// Reselecting the visible tab: if that child is still added and can be notified, it only
		// gets onShow and the method returns without committing the begun transaction; otherwise
		// it falls through and is shown again.
		if (toShowFragmentTag.equals(mCurrentShowFragmentTag)) {
			Fragment curFragment = fm.findFragmentByTag(mCurrentShowFragmentTag);
			if (curFragment != null && curFragment.isAdded() &&  curFragment instanceof ZixunSubNavFragmentOnShowListener){
				((ZixunSubNavFragmentOnShowListener)curFragment).onShow();
				return;
			}
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		Fragment toshowFragment = fm.findFragmentByTag(toShowFragmentTag);
		Fragment from = fm.findFragmentByTag(mCurrentShowFragmentTag);
		// A child is created only when no fragment carries its tag yet, so each tab's fragment is
		// built once and reused on later switches.
		if (toshowFragment == null) {
			toshowFragment = getToShowFragmentInstance(checkedid);
		}
		if (!toshowFragment.isAdded()) { // 先判断是否被add过
			if (from != null) {
				ft.hide(from).add(R.id.zixunnews_container, toshowFragment,toShowFragmentTag).commit();
			} else {
				ft.add(R.id.zixunnews_container, toshowFragment,toShowFragmentTag).commit();
			}
		} else if (from != null) {
			ft.hide(from).show(toshowFragment).commit();
		} else {
			ft.show(toshowFragment).commit();
		}
		// commit only schedules the transaction, so a newly added child may not have built its
		// views yet when onShow runs.
		if (toshowFragment instanceof ZixunSubNavFragmentOnShowListener){
			((ZixunSubNavFragmentOnShowListener)toshowFragment).onShow();
		}
		// Recorded only after the commit, so the next switch hides this child.
		mCurrentShowFragmentTag = toShowFragmentTag;
	}

	/**
	 * Returns null for any ID other than the three tab buttons.
	 */
	private Fragment getToShowFragmentInstance(int checkedid) {
		Fragment fragment = null;
		switch (checkedid) {
		case R.id.rbtn_default:
			fragment = DefaultNewszixunFragment.newInstance();
			break;
		case R.id.rbtn_vedio:
			fragment = VedioNewszixunFragment.newInstance();
			break;
		case R.id.rbtn_tuwen:
			fragment = TuwenNewszixunFragment.newInstance();
			break;
		default:
			break;
		}
		return fragment;
	}
	
	/**
	 * Like getToShowFragmentInstance, gives null for an unmatched ID; the two switches must list
	 * the same IDs so that a tag always matches the fragment type.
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
		// Before onActivityCreated only the latest ID is kept, so several early calls collapse
		// into one switch.
		if (!activityHasCreated) {
			waittoload = true;
			mCheckedRadiobtnId = checkedRadiobtnId;
		}else {
			changeToThisFragment(checkedRadiobtnId);
		}
	}

}
