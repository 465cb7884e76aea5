/*
 * Hosts LevelRankFragment in the shared fragment-host layout and sets the toolbar title.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

/**
 * The users' level ranking (home icon "rank"): LevelRankFragment under a title bar.
 */
public class RankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_fragment_host);
        ((ToolBarView) findViewById(R.id.v9_toolbar)).tvTitle.setText(R.string.v9_level_rank);
        // After a recreation the FragmentManager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.v9_fragment_container, LevelRankFragment.newInstance()).commit();
        }
    }
}
