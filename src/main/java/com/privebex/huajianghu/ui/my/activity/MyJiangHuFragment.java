/*
 * Two tab labels switch between a posts fragment and a circles fragment held in one container.
 * onCreateView reads the arguments and either reuses the children the child manager restored or
 * adds both once. showTab then shows one, hides the other and recolours the labels, and a tap on
 * either label calls showTab again.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * 我的江湖: posts (MyTieziFragment) and circles (MyQuanZiFragment) under two tabs. Arguments:
 * "type" 1 opens on the posts (the default), 2 on the circles; a non-empty "userId" shows that
 * user's posts and circles instead of mine.
 */
public class MyJiangHuFragment extends Fragment implements View.OnClickListener {
    private TextView tvTiezi;
    private TextView tvQuanzi;
    private Fragment tieziFragment;
    private Fragment quanziFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_jianghu, container, false);
        tvTiezi = (TextView) view.findViewById(R.id.tvTiezi);
        tvQuanzi = (TextView) view.findViewById(R.id.tvQuanzi);
        tvTiezi.setOnClickListener(this);
        tvQuanzi.setOnClickListener(this);

        Bundle args = getArguments();
        // Missing arguments act like type 1 with no userId; any type other than 2 opens on the
        // posts.
        int type = args == null ? 1 : args.getInt("type", 1);
        String userId = args == null ? null : args.getString("userId");

        FragmentManager manager = getChildFragmentManager();
        tieziFragment = manager.findFragmentByTag("tiezi");
        quanziFragment = manager.findFragmentByTag("quanzi");
        // After a recreation the child manager has put both back; otherwise both are added once
        // and switched with show and hide, so each keeps its list.
        if (tieziFragment == null) {
            // isEmpty treats null and an empty id alike, and both give MyTieziFragment.
            tieziFragment = TextUtils.isEmpty(userId) ? new MyTieziFragment() : HisTieziFragment.newInstance(userId);
            quanziFragment = new MyQuanZiFragment();
            Bundle bundle = new Bundle();
            // The circles fragment always gets the userId key, null included.
            bundle.putString("userId", userId);
            quanziFragment.setArguments(bundle);
            manager.beginTransaction()
                    .add(R.id.viewContainer, tieziFragment, "tiezi")
                    .add(R.id.viewContainer, quanziFragment, "quanzi")
                    .commit();
        }
        // The add was committed before this show and hide, and commits run in order, so both
        // children exist when this transaction applies.
        showTab(type == 2);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the two labels use this listener, so any view but tvQuanzi selects the posts.
        showTab(view.getId() == R.id.tvQuanzi);
    }

    private void showTab(boolean quanzi) {
        // The selected tab uses 0xffab834b and the other 0xff666666, as in MyPublishActivity.
        tvQuanzi.setTextColor(quanzi ? 0xffab834b : 0xff666666);
        tvTiezi.setTextColor(quanzi ? 0xff666666 : 0xffab834b);
        // Showing one and hiding the other in a single transaction keeps both fragments and their
        // state, with only one visible.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(quanzi ? quanziFragment : tieziFragment);
        transaction.hide(quanzi ? tieziFragment : quanziFragment);
        transaction.commit();
    }
}
