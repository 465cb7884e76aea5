/*
 * Switches between two child list fragments stacked in one container, showing one and hiding the
 * other when a tab label is tapped. The children are tagged, so a recreated view reuses the ones
 * the child fragment manager already holds instead of adding duplicates.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareBottom;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;

import java.util.List;

public class JianghuDynamicFragment extends Fragment {
    @Bind(R.id.tvGuanzhu)
    TextView tvGuanzhu;
    @Bind(R.id.tvAll)
    TextView tvAll;
    private ShareGroupView shareGroupView;
    private List<ShareBottom> list;//分享
    FragmentManager manager;
    private Fragment fragmentGuanzhu;
    private Fragment fragmentAll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghu_dynamic, null);
        ButterKnife.bind(this, view);
        manager = getChildFragmentManager();
        fragmentGuanzhu = manager.findFragmentByTag("guanzhu");
        fragmentAll = manager.findFragmentByTag("all");
        // If either tag is missing, both children are created and added, with the second hidden so
        // the first starts visible.
        if (fragmentGuanzhu == null || fragmentAll == null) {
            fragmentGuanzhu = GuanzhuListFragment.newInstance();
            fragmentAll = GuanzhuListFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.viewContainer, fragmentGuanzhu, "guanzhu");
            transaction.add(R.id.viewContainer, fragmentAll, "all");
            transaction.hide(fragmentAll);
            // commit is asynchronous, so the children are attached after this view has been
            // returned.
            transaction.commit();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tvGuanzhu, R.id.tvAll})
    public void onViewClicked(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.tvGuanzhu:
                // The tapped label takes 0xffab834b and the other takes 0xff666666, keeping the
                // text colors in step with which child is visible.
                tvGuanzhu.setTextColor(0xffab834b);
                tvAll.setTextColor(0xff666666);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(fragmentAll);
                transaction.show(fragmentGuanzhu);
                // commitAllowingStateLoss lets a tap after the state has been saved go through
                // instead of throwing; the visibility change may then not be kept in the saved
                // state.
                transaction.commitAllowingStateLoss();

                break;
            case R.id.tvAll:
                tvAll.setTextColor(0xffab834b);
                tvGuanzhu.setTextColor(0xff666666);
                FragmentTransaction transactionAll = manager.beginTransaction();
                transactionAll.hide(fragmentGuanzhu);
                transactionAll.show(fragmentAll);
                transactionAll.commitAllowingStateLoss();

                break;
        }
    }

    /**
     * Takes no arguments; the children are set up in onCreateView.
     */
    public static Fragment newInstance() {
        Fragment fragment = new JianghuDynamicFragment();
        return fragment;
    }
}
