/*
 * Ranking screen whose radio group picks which StoryRankListFragment fills the content container.
 * onCreate binds the views and calls init, which sets the title, registers the check listener and
 * checks the hot tab. Each check change replaces the container with a fresh fragment for the
 * checked id and logs an analytics event naming the tab.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 排行榜界面
 */

public class StoryRankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.rocen_ranklist_radiogroup)
    RadioGroup mRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_ranklist);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        tvToptittle.setText("小说排行");
        mRadioGroup.setOnCheckedChangeListener(this);
        // Checking after the listener is registered makes onCheckedChanged show the first
        // fragment; in the reverse order the container would start empty.
        RadioButton rbtnHot = (RadioButton) mRadioGroup.findViewById(R.id.rbtn_hot);
        rbtnHot.setChecked(true);
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, StoryRankListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        if (group == null) {
            return;
        }
        showFragment(checkId);
        // Maps the checked id to an analytics label, for example rbtn_flower to gold; an unknown
        // id still logs the event, with an empty label.
        String tabStr = "";
        switch (checkId) {
            case R.id.rbtn_hot:
                tabStr = "hot";
                break;
            case R.id.rbtn_newbook:
                tabStr = "new";
                break;
            case R.id.rbtn_complete:
                tabStr = "finish";
                break;
            case R.id.rbtn_flower:
                tabStr = "gold";
                break;
            case R.id.rbtn_month_ticket:
                tabStr = "month";
                break;
            default:
                break;
        }
        Map<String,String> map = new HashMap<>();
        map.put("tab",tabStr);
        MobclickAgent.onEvent(this,"novel_rank_tab_click",map);
    }

    private void showFragment(int checkId) {
        Fragment rechargeFragment = getRechargeFragment(checkId);
        if (rechargeFragment == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.rocen_ranklist_fragment_layout, rechargeFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the cost of that change being lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    private Fragment getRechargeFragment(int checkId) {
        // A new fragment is created for every check, with the checked id passed in, so switching
        // tabs rebuilds the page rather than reusing one.
        Fragment fragment = StoryRankListFragment.newInstance(checkId);
        return fragment;
    }

}
