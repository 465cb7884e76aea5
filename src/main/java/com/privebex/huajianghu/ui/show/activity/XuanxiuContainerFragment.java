/*
 * Hosts a single child fragment. newInstance stores a "typeid" argument, and onCreateView reads it
 * and places a CommonXuanxiuFragment built with "0" and that typeid into xuanxiu_frg_container
 * through the child fragment manager.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;

public class XuanxiuContainerFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuanxiu_container, container, false);
        // getArguments is only set when the fragment is built through newInstance.
        String typeid=getArguments().getString("typeid");
        showXuanxiuFragment(typeid);
        return view;


    }

    public void showXuanxiuFragment(String typeid){
        FragmentManager fm = getChildFragmentManager();
        Fragment toShowFragment = CommonXuanxiuFragment.newInstance("0",typeid);
        FragmentTransaction ft = fm.beginTransaction();
        // replace leaves only one child in the container even when this method is called again.
        ft.replace(R.id.xuanxiu_frg_container, toShowFragment);
        // Commits even after the host state has been saved, so the change can be lost if that
        // state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    public static Fragment newInstance(String typeid) {

        XuanxiuContainerFragment frangment = new XuanxiuContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeid",typeid);
        frangment.setArguments(bundle);
        return frangment;
    }
}
