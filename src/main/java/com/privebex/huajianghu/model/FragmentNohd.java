/*
 * Shows only the fixed fragment_nohuodong layout, with no data or behaviour of its own;
 * newInstance creates it without arguments.
 */
package com.privebex.huajianghu.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;

public class FragmentNohd extends Fragment {
	public static Fragment newInstance() {
		return new FragmentNohd();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_nohuodong, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
