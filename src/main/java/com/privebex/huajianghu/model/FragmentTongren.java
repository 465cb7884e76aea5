/*
 * Shows three tabs in a FragmentTabHost whose pages live in this fragment's child fragment
 * manager, plus a button that opens TongrenTougaoActivity. Each tab gets an inflated indicator
 * with a square icon and a text label. The current tab's tag is saved under "tab" and restored in
 * onCreateView once all three tabs exist.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.TongrenTougaoActivity;
import com.privebex.huajianghu.utils.ScreenHelper;

public class FragmentTongren extends Fragment implements View.OnClickListener {
    private FragmentTabHost mTabHost;
    private Button mBtnTG;

    public FragmentTongren() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tongren_fragment, container, false);
        mBtnTG = (Button) view.findViewById(R.id.btn_tongrentg);
        mBtnTG.setOnClickListener(this);

        mTabHost = (FragmentTabHost) view.findViewById(R.id.tabhost);
        // setup must run before any addTab. It binds tab pages to the child fragment manager so
        // they live and die with this fragment, and places them in realtabcontent.
        mTabHost.setup(view.getContext(), getChildFragmentManager(), R.id.realtabcontent);
        // 14dp converted to pixels. It is used as both width and height of every tab icon, because
        // setCompoundDrawables only draws a drawable with bounds set on it.
        int wh = ScreenHelper.dip2px(14, getActivity());


        View taTab = LayoutInflater.from(view.getContext()).inflate(R.layout.tabview, null);
        TextView taLabel = (TextView) taTab.findViewById(R.id.tab_label);
        Drawable taDrawable = getActivity().getResources().getDrawable(R.drawable.selector_tab_tr_default);
        taDrawable.setBounds(0, 0, wh, wh);
        taLabel.setCompoundDrawables(taDrawable, null, null, null);
        taLabel.setText("默认");

        View weTab = LayoutInflater.from(view.getContext()).inflate(R.layout.tabview, null);
        TextView weLabel = (TextView) weTab.findViewById(R.id.tab_label);
        Drawable weDrawable = getActivity().getResources().getDrawable(R.drawable.selector_tab_tr_vedio);
        weDrawable.setBounds(0, 0, wh, wh);
        weLabel.setCompoundDrawables(weDrawable, null, null, null);
        weLabel.setText("视频");

        View wesdfTab = LayoutInflater.from(view.getContext()).inflate(R.layout.tabview, null);
        TextView wesdfLabel = (TextView) wesdfTab.findViewById(R.id.tab_label);
        View wesdfView = wesdfTab.findViewById(R.id.divider_image);
        // Only the third indicator, which is added last, hides its divider_image.
        wesdfView.setVisibility(View.GONE);
        Drawable wesdfDrawable = getActivity().getResources().getDrawable(R.drawable.selector_tab_tr_tuwen);
        wesdfDrawable.setBounds(0, 0, wh, wh);
        wesdfLabel.setCompoundDrawables(wesdfDrawable, null, null, null);
        wesdfLabel.setText("图文");

        // The tags "default", "vedio" and "tuwen" are the values saved and restored under "tab".
        // The addTab order sets the tab indices.
        mTabHost.addTab(mTabHost.newTabSpec("default").setIndicator(taTab),
                DefaultTongrenzixunFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("vedio").setIndicator(weTab), VedioTongrenzixunFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tuwen").setIndicator(wesdfTab), TuwenTongrenzixunFragment.class, null);

        // This comes after the addTab calls because setCurrentTabByTag can only select a tag that
        // has already been added.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        Log.d("wdy", "syadfl");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads back.
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tongrentg:

                Intent intent = new Intent(getActivity(), TongrenTougaoActivity.class);
                startActivity(intent);
                // Called after startActivity so it applies to the activity just launched, with
                // DIRECTION_RIGHT.
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
                break;

        }

    }

}
