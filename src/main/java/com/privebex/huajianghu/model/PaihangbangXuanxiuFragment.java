/*
 * Container fragment that inflates a layout holding the phbcontainer view and switches which
 * ranking sub-fragment is visible inside it. showNewPHBbyposition builds a tag from the position.
 * showFrament then reuses a fragment found under that tag, or creates a
 * PaihangbangXuanxiuSubFragment for it, hides the one shown before and shows the new one.
 * mCurrentShowFragmentTag carries the visible tag from one call to the next.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;

public class PaihangbangXuanxiuFragment extends Fragment {

	/**
	 * Tag of the sub-fragment shown last; it is null before the first switch, so nothing is hidden
	 * on that call.
	 */
	private String mCurrentShowFragmentTag;

	public PaihangbangXuanxiuFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_paihangbang_xuanxiu,
				container, false);

		return view;
	}

	public static Fragment newInstance() {
		return new PaihangbangXuanxiuFragment();
	}

	/**
	 * 显示排行榜为position 的fragment
	 * 
	 * @param phbitemPosition
	 */
	private void showFrament(String toShowFragmentTag, int phbitemPosition) {
		FragmentManager fm = getFragmentManager();
		Fragment currentShowFragment = fm
				.findFragmentByTag(mCurrentShowFragmentTag);
		Fragment toShowFragment = fm.findFragmentByTag(toShowFragmentTag);
		if (toShowFragment == null) {
			toShowFragment = PaihangbangXuanxiuSubFragment
					.newInstance(phbitemPosition);
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Hiding only when the tag differs keeps a repeated call for the same position from hiding
		// the fragment it is about to show.
		if (!toShowFragmentTag.equals(mCurrentShowFragmentTag)
				&& currentShowFragment != null) {
			ft.hide(currentShowFragment);
		}
		if (!toShowFragment.isAdded()) {
			ft.add(R.id.phbcontainer, toShowFragment, toShowFragmentTag);
		}
		ft.show(toShowFragment);
		// Commits even after the host has saved its state, so a switch made then is not guarded by
		// a state-loss exception.
		ft.commitAllowingStateLoss();
		mCurrentShowFragmentTag = toShowFragmentTag;
	}

	/**
	 * Position 2 gives the tag FragmentPaihangbangXuanxiu2, so each position keeps a single
	 * sub-fragment that later switches reuse.
	 */
	public void showNewPHBbyposition(int phbitemPosition) {
		showFrament("FragmentPaihangbangXuanxiu" + phbitemPosition,
				phbitemPosition);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
