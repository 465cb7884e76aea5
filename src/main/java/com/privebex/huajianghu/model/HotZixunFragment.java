/*
 * Shows one of three child fragments in hotzixun_container, picked by a radio button id, keeping
 * all added ones and switching by hide and show. initData may arrive before the activity is
 * created; the id is then stored and replayed from onActivityCreated. The current child's tag is
 * saved with the instance state so a restored instance can find the fragment to hide.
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

public class HotZixunFragment extends Fragment implements IinitZixunSubNavListener, ZixunChangeSubNavListener {
	private String mCurrentShowFragmentTag;
	/**
	 * Set with mCheckedRadiobtnId when initData arrives before onActivityCreated; -1 in that field
	 * means nothing is pending.
	 */
	private boolean waittoload = false;
	private boolean activityHasCreated = false;
	private int mCheckedRadiobtnId = -1;
	private static final String DEFAULT_HOTZIXUN_FRAGMENT_TAG = "defaultHotzixunFragment";
	private static final String VEDIO_HOTZIXUN_FRAGMENT_TAG = "vedioHotzixunFragment";
	private static final String TUWEN_HOTZIXUN_FRAGMENT_TAG = "tuwenHotzixunFragment";
	private static final String STATE_CURRENT_SHOW_FRAGMENT_TAG = "currentShowFragmentTag";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_hotzixunfragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogHelper.trace("onActivityCreated onActivityCreated");
		if (savedInstanceState != null)
			this.mCurrentShowFragmentTag = savedInstanceState.getString(STATE_CURRENT_SHOW_FRAGMENT_TAG);
		activityHasCreated = true;
		if (waittoload)
			if (this.mCheckedRadiobtnId != -1)
				changeToThisFragment(this.mCheckedRadiobtnId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_CURRENT_SHOW_FRAGMENT_TAG, this.mCurrentShowFragmentTag);
	}

	public void changeToThisFragment(int curRadioButtonId) {

		showFragmentByCheckedID(curRadioButtonId);

	}

	@Override
	public void showFragmentByCheckedID(int checkedid) {

		String toShowFragmentTag = getToShowFragmentTag(checkedid);
		FragmentManager fm = this.getChildFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();

		// 如果要显示的和现在显示的是同一个fragment
		// 调用此fragment显示的时候onshow
		if (toShowFragmentTag.equals(this.mCurrentShowFragmentTag)) {
			Fragment curFragment = fm.findFragmentByTag(this.mCurrentShowFragmentTag);
			if (curFragment != null && curFragment.isAdded()
					&& curFragment instanceof ZixunSubNavFragmentOnShowListener) {
				((ZixunSubNavFragmentOnShowListener) curFragment).onShow();
				return;
			}
		}

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		Fragment toshowFragment = fm.findFragmentByTag(toShowFragmentTag);
		Fragment from = fm.findFragmentByTag(this.mCurrentShowFragmentTag);
		// A child found by tag, as after a restore, is reused; otherwise a new one is made for the
		// id.
		if (toshowFragment == null)
			toshowFragment = getToShowFragmentInstance(checkedid);
		// A first-time child is added under its tag, hiding the previous child if there is one; a
		// child added before is simply shown and the previous one hidden.
		if (!toshowFragment.isAdded())// 如果fragment还没有被添加到activity
		{
			if (from != null)
				ft.hide(from).add(R.id.hotzixun_container, toshowFragment,
						toShowFragmentTag).commit();
			else
				ft.add(R.id.hotzixun_container, toshowFragment,
						toShowFragmentTag).commit();
		} else {
			ft.hide(from).show(toshowFragment).commit();
		}
		if (toshowFragment instanceof ZixunSubNavFragmentOnShowListener)
			((ZixunSubNavFragmentOnShowListener) toshowFragment).onShow();

		// Recorded last, so the next call hides this child and onSaveInstanceState saves this tag.
		this.mCurrentShowFragmentTag = toShowFragmentTag;

	}

	/**
	 * Maps the three known radio ids to new child instances; any other id gives null.
	 */
	private Fragment getToShowFragmentInstance(int checkedid) {
		Fragment fragment = null;
		switch (checkedid) {
		case R.id.rbtn_default:
			fragment = DefaultHotzixunFragment.newInstance();
			break;
		case R.id.rbtn_vedio:
			fragment = VedioHotzixunFragment.newInstance();
			break;
		case R.id.rbtn_tuwen:
			fragment = TuwenHotzixunFragment.newInstance();
			break;
		default:
			break;
		}
		return fragment;
	}

	/**
	 * Mirrors getToShowFragmentInstance with the tag strings; any other id gives null.
	 */
	private String getToShowFragmentTag(int checkedid) {
		String result = null;
		switch (checkedid) {
		case R.id.rbtn_default:
			result = HotZixunFragment.DEFAULT_HOTZIXUN_FRAGMENT_TAG;
			break;
		case R.id.rbtn_vedio:
			result = HotZixunFragment.VEDIO_HOTZIXUN_FRAGMENT_TAG;
			break;
		case R.id.rbtn_tuwen:
			result = HotZixunFragment.TUWEN_HOTZIXUN_FRAGMENT_TAG;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void initData(int checkedRadiobtnId) {
		if (!activityHasCreated) {
			this.waittoload = true;
			this.mCheckedRadiobtnId = checkedRadiobtnId;
		} else {
			this.changeToThisFragment(checkedRadiobtnId);
		}

	}

}
