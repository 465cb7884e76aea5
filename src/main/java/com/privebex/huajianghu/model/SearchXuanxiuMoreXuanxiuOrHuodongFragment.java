/*
 * A fragment that inflates the more-results search layout and puts a SubSearchXuanxiuMoreFragment,
 * built from a text argument and a tag, into R.id.searchmorexuanxiucontainer on request.
 */
package com.privebex.huajianghu.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;

public class SearchXuanxiuMoreXuanxiuOrHuodongFragment extends Fragment{
	/**
	 * Kept public and without arguments so the framework can recreate the fragment.
	 */
	public SearchXuanxiuMoreXuanxiuOrHuodongFragment(){

	}
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		View view =  inflater.inflate(R.layout.activity_searchmorexuanxiu, container, false);
		Log.d("wdy", "SearchXuanxiuFragment  onCreateView");
		return view;    
	}
	public static  Fragment newInstance() {
		SearchXuanxiuMoreXuanxiuOrHuodongFragment searchXuanxiuFragment = new SearchXuanxiuMoreXuanxiuOrHuodongFragment();
		Log.d("wdy", "SearchXuanxiuFragment  newInstance");
		return searchXuanxiuFragment;
	}
	
	/**
	 * The manager is the one hosting this fragment, and replace drops any fragment already in the
	 * container. Both arguments go unchanged to the new fragment's factory.
	 */
	public void showNewSearchFragment(String strExtre ,String toShowFragmentTag){
		FragmentManager fm = getFragmentManager();  
		Fragment toShowFragment = SubSearchXuanxiuMoreFragment.newInstance(strExtre, toShowFragmentTag);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);  
		ft.replace(R.id.searchmorexuanxiucontainer, toShowFragment);  
		Log.d("wdy", "SearchXuanxiuFragment  showFrament");
		// This commit succeeds even after state is saved, but it can then be lost when the
		// activity is restored.
		ft.commitAllowingStateLoss();
	}

}
