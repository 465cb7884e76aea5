/*
 * Hosts two sibling fragments in one container, a post list for the current user and another list,
 * and switches between them by showing one and hiding the other. onCreate picks the starting page
 * from the pageNum extra: 0 for posts, any other value for the second list. Each tab tap runs a
 * transaction that shows the chosen fragment, hides the other and recolors the labels.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.utils.SpCache;

/**
 * 我的发布
 */

public class MyPublishActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.tvTiezi)
    TextView tvTiezi;
    @Bind(R.id.tvXiaofan)
    TextView tvXiaofan;
    @Bind(R.id.viewContainer)
    FrameLayout viewContainer;

    private int pageNum;

    private Fragment tieziFragment;
    private Fragment xiaofanFragment;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);
        // A caller that passes no pageNum gets 0, the posts page.
        pageNum = getIntent().getIntExtra("pageNum", 0);
        manager = getSupportFragmentManager();
        // After recreation the manager already holds the tagged fragments, so they are reused
        // rather than added a second time under the same tags.
        tieziFragment = manager.findFragmentByTag("tiezi");
        xiaofanFragment = manager.findFragmentByTag("xiaofan");
        FragmentTransaction transaction;
        transaction = manager.beginTransaction();
        if (tieziFragment == null) {
            // The post fragment is scoped to the uid of the cached user, so a user must be stored
            // before this screen opens.
            tieziFragment = HisTieziFragment.newInstance(SpCache.getUserInfo().getUid());
            transaction.add(R.id.viewContainer, tieziFragment, "tiezi");
        }
        if (xiaofanFragment == null) {
            xiaofanFragment = MyXiaofanFragment.newInstance();
            transaction.add(R.id.viewContainer, xiaofanFragment, "xiaofan");
        }
        if (pageNum == 0) {
            transaction.show(tieziFragment);
            transaction.hide(xiaofanFragment);
        } else {
            transaction.show(xiaofanFragment);
            transaction.hide(tieziFragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.tvTiezi, R.id.tvXiaofan})
    public void onViewClicked(View view) {
        // A fresh transaction per tap; each branch commits its own, and an id matching neither
        // case leaves it uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()){
            case R.id.tvTiezi:
                // The tapped label takes the highlight color and the other goes back to the plain
                // one.
                tvTiezi.setTextColor(0xffab834b);
                tvXiaofan.setTextColor(0xff666666);
                transaction.show(tieziFragment);
                transaction.hide(xiaofanFragment);
                transaction.commit();
                break;
            case R.id.tvXiaofan:
                tvXiaofan.setTextColor(0xffab834b);
                tvTiezi.setTextColor(0xff666666);
                transaction.show(xiaofanFragment);
                transaction.hide(tieziFragment);
                transaction.commit();
                break;
        }
    }
}
