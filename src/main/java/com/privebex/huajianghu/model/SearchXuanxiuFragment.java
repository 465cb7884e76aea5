/*
 * A fragment that inflates the search layout and, on each showNewSearchFragment call, swaps a new
 * SubSearchXuanxiuFragment built from the given text into R.id.searchcontainer.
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

public class SearchXuanxiuFragment extends Fragment{
	/**
	 * Kept public and without arguments so the framework can recreate the fragment.
	 */
	public SearchXuanxiuFragment(){

	}
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		View view =  inflater.inflate(R.layout.activity_searchxuanxiu, container, false);
		Log.d("wdy", "SearchXuanxiuFragment  onCreateView");
		return view;    
	}
	public static  Fragment newInstance() {
		SearchXuanxiuFragment searchXuanxiuFragment = new SearchXuanxiuFragment();
		Log.d("wdy", "SearchXuanxiuFragment  newInstance");
		return searchXuanxiuFragment;
	}
	
	/**
	 * getFragmentManager is the manager that hosts this fragment, so searchcontainer must be a
	 * view that host can reach. replace removes whatever fragment already sits there.
	 */
	private void showFrament(String strExtre){
		FragmentManager fm = getFragmentManager();  
		Fragment toShowFragment = SubSearchXuanxiuFragment.newInstance(strExtre);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);  
		ft.replace(R.id.searchcontainer, toShowFragment);  
		Log.d("wdy", "SearchXuanxiuFragment  showFrament");
		// This commit still goes through after state is saved, but the change can be lost if the
		// activity is restored.
		ft.commitAllowingStateLoss();
	}
	public void showNewSearchFragment(String strExtre){
		Log.d("wdy", "SearchXuanxiuFragment  showNewSearchFragment:"+strExtre);
		showFrament(strExtre);
	}

}
